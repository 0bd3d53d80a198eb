/*
 * Writes non-empty messages to the error log under a fixed tag, only while the shared isDebug
 * switch, on by default, is true.
 */
package com.common.updatalibrary.utils

import android.text.TextUtils
import android.util.Log

class LogUtils {

    companion object {
        @JvmStatic
        fun log(msg: String?) {
            if (TextUtils.isEmpty(msg)) {
                return
            }
            if (isDebug) {
                Log.e("【AppUpdateUtils】", msg!!)
            }
        }

        var isDebug = true
    }
}
