/*
 * Reads a whole asset file as UTF-8 text and returns an empty string when opening or reading
 * throws.
 */
package com.ralrotec.base.utils

import android.content.Context

/**
 * 读取 assets 下的文本文件
 */
object AssetsReadUtils {

    fun getText(context: Context, fileName: String): String {
        return try {
            // use closes the reader even when reading fails.
            context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
