/*
 * Writes debug log lines, logging a null message as an empty string.
 */
package com.company.ralrotec.utils

import android.util.Log

object LogUtils {

    fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }
}
