/*
 * Opens the dialer with a number filled in, and copies text to the clipboard with a toast
 * confirmation.
 */
package com.ralrotec.base.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

object SystemUtils {

    /**
     * 打开系统拨号页
     */
    fun callPhonePage(context: Context, phone: String) {
        // ACTION_DIAL only fills in the number; the user still places the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 复制到剪贴板
     */
    fun copyToClipboard(context: Context, text: String) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
        ToastUtils.showToast(context, "已复制")
    }
}
