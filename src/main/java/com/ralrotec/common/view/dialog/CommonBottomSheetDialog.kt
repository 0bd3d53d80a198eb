/*
 * Builds and shows a Material bottom sheet with a title, a scrollable message and up to two
 * buttons, all from one inflated layout. Every overload forwards to the nine-argument start and
 * fills in an empty message or cancel label, the centring flag and cancelability. An empty string
 * hides its view. Each button runs the caller's listener, if there is one, and then dismisses the
 * sheet.
 */
package com.ralrotec.common.view.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrotec.common.R

object CommonBottomSheetDialog {

    /**
     * Full form that the other overloads call. Only "" counts as empty, so a blank such as " " is
     * still shown. Listeners may be null, and the button then only dismisses.
     */
    fun start(
        context: Context, title: String, message: String,
        confirm: String, cancel: String,
        isMessageCenter: Boolean, cancelable: Boolean,
        onConfirmClickListener: View.OnClickListener?,
        onCancelClickListener: View.OnClickListener?
    ) {
        // Inflated without a parent, so the root's own layout attributes are dropped and the sheet
        // container decides its size.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_common_bottom_sheet, null, false)

        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val nsvMessage = view.findViewById<NestedScrollView>(R.id.nsv_message)
        val tvMessage = view.findViewById<TextView>(R.id.tv_message)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        val vDivider = view.findViewById<View>(R.id.view_divider)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)

        // 标题
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
        }

        // 内容
        if (!TextUtils.isEmpty(message)) {
            tvMessage.text = message
            tvMessage.visibility = View.VISIBLE
            // The scroll container is hidden with the text, so an empty message leaves no blank
            // scroll area.
            nsvMessage.visibility = View.VISIBLE
        } else {
            tvMessage.visibility = View.GONE
            nsvMessage.visibility = View.GONE
        }

        // 确定
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.text = confirm
            tvConfirm.visibility = View.VISIBLE
            // The divider shown here can still be hidden by the cancel check below. It ends
            // visible only when both labels are non-empty: confirm "OK" with cancel "" gives GONE.
            vDivider.visibility = View.VISIBLE
        } else {
            tvConfirm.visibility = View.GONE
            vDivider.visibility = View.GONE
        }
        // 取消
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.text = cancel
            tvCancel.visibility = View.VISIBLE
        } else {
            tvCancel.visibility = View.GONE
            // This must come after the confirm block to override its VISIBLE. Swapping the two
            // checks would let a lone confirm button keep its divider.
            vDivider.visibility = View.GONE
        }

        // 内容居中
        tvMessage.gravity = if (isMessageCenter) Gravity.CENTER else Gravity.LEFT

        // 弹窗
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        dialog.setContentView(view)
        // With false, the back key and outside taps do not close the sheet, so only the buttons
        // can dismiss it.
        dialog.setCancelable(cancelable)

        // The listener runs before dismiss, so it still sees the sheet open. A null listener still
        // closes it.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onConfirmClickListener?.onClick(it)
            dialog.dismiss()
        }

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onCancelClickListener?.onClick(it)
            dialog.dismiss()
        }
        // Shown only after both click handlers are in place.
        dialog.show()
    }

    /**
     * Left-aligned message, cancelable, and the cancel button closes without a callback.
     */
    fun start(context: Context, title: String, message: String, confirm: String, cancel: String, onConfirmClickListener: View.OnClickListener?) {
        start(context, title, message, confirm, cancel, false, true, onConfirmClickListener, null)
    }

    /**
     * No message, so the centring flag has no visible effect because the message view is gone.
     */
    fun start(context: Context, title: String, confirm: String, cancel: String, onConfirmClickListener: View.OnClickListener?) {
        start(context, title, "", confirm, cancel, true, true, onConfirmClickListener, null)
    }

    /**
     * One confirm button with no callback. The empty cancel label also hides the divider.
     */
    fun start(context: Context, title: String, confirm: String) {
        start(context, title, "", confirm, "", true, true, null, null)
    }

    fun start(context: Context, title: String, message: String, confirm: String) {
        start(context, title, message, confirm, "", false, true, null, null)
    }

    fun start(context: Context, title: String, confirm: String, onConfirmClickListener: View.OnClickListener?) {
        start(context, title, "", confirm, "", true, true, onConfirmClickListener, null)
    }

    /**
     * The only short form that takes a cancel callback. Unlike the overload at the top, it centres
     * the message.
     */
    fun start(
        context: Context, title: String, message: String,
        confirm: String, cancel: String,
        onConfirmClickListener: View.OnClickListener?, onCancelClickListener: View.OnClickListener?
    ) {
        start(context, title, message, confirm, cancel, true, true, onConfirmClickListener, onCancelClickListener)
    }
}
