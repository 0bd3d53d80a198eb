/*
 * Shows a bottom sheet with a title, a message that may be styled text, and a close icon; start
 * inflates, fills and shows it in one call and returns nothing.
 */
package com.ralrotec.common.view.dialog

import android.content.Context
import android.view.LayoutInflater

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrotec.common.R
import kotlinx.android.synthetic.main.dialog_text_bottom_sheet.view.*

object TextBottomSheetDialog {
    fun start(context: Context, title: String, content: CharSequence) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_text_bottom_sheet, null)
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        dialog.setContentView(view)
        view.tv_title.text = title
        view.tv_message.text = content

        // The close icon dismisses the sheet only while it is still showing.
        view.iv_close.setOnClickListener { if (dialog.isShowing) dialog.dismiss() }

        dialog.show()
    }
}
