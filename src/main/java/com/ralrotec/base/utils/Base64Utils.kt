/*
 * Converts between UTF-8 strings or file bytes and Base64 text. It returns empty strings instead
 * of throwing for null, empty, missing or malformed input.
 */
package com.ralrotec.base.utils

import android.util.Base64
import java.io.File

object Base64Utils {

    /**
     * 字符串编码为 Base64
     */
    fun encodeToString(text: String): String {
        // NO_WRAP keeps the output on one line with no inserted newlines.
        return Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    /**
     * Base64 解码为字符串
     */
    fun decodeToString(base64: String?): String {
        if (base64.isNullOrEmpty()) {
            return ""
        }
        return try {
            String(Base64.decode(base64, Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 文件（图片）内容编码为 Base64
     */
    fun decodeToString(file: File?): String {
        if (file == null || !file.exists()) {
            return ""
        }
        // Reads the entire file into memory before encoding.
        return Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
    }
}
