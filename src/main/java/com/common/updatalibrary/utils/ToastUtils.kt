/*
 * Shows short toasts, either at the default position or centred on screen; a null context makes
 * either call return without showing anything.
 */
package com.common.updatalibrary.utils

import android.content.Context
import android.view.Gravity
import android.widget.Toast

object ToastUtils {
    fun showShort(context: Context?, msg: String?) {
        context?: return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

    }

    fun showCenterShort(context: Context?, msg: String?) {
        context?: return
        val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
