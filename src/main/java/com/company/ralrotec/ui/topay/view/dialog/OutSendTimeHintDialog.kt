/*
 * Shows a bottom sheet filled with the title, message and confirm text the caller passes in,
 * inflating a new view on every call. Only the confirm label gets a click listener, and it
 * dismisses the sheet.
 */
package com.company.ralrotec.ui.topay.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.company.ralrotec.R
import com.google.android.material.bottomsheet.BottomSheetDialog

object OutSendTimeHintDialog {
    fun start(context: Context, title: String, content: String, confirm: String) {
        val viewDialog =
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_out_send_time_hint, null)

        BottomSheetDialog(context, R.style.BottomSheetDialog).apply dialog@{
            setContentView(
                viewDialog
            )
            viewDialog.findViewById<TextView>(R.id.tv_title).text = title
            viewDialog.findViewById<TextView>(R.id.tv_message).text = content
            viewDialog.findViewById<TextView>(R.id.tv_confirm).apply {
                text = confirm
                setOnClickListener {
                    // this@dialog refers to the BottomSheetDialog, because a plain this inside the
                    // inner apply is the TextView. The isShowing check makes a repeated tap do
                    // nothing.
                    if (this@dialog.isShowing) {
                        this@dialog.dismiss()
                    }
                }
            }
            show()
        }
    }
}
