/*
 * Shows a Material alert dialog whose whole body is a custom view holding a title, a message and a
 * close icon, in place of the builder's own title and buttons.
 */
package com.ralrotec.common.view.dialog

import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.common.R
import kotlinx.android.synthetic.main.dialog_text.view.*

object TextDialog {
    fun start(context: Context, title: String, content: CharSequence) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_text, null)
        view.tv_title.text = title
        view.tv_message.text = content
        val ivClose = view.iv_close

        // show() both builds and displays the dialog, so the close handler is attached afterwards
        // and reaches the dialog through this variable.
        var dialog: AlertDialog?
        dialog = MaterialAlertDialogBuilder(context)
            .setView(view)
            .show()
        ivClose.setOnClickListener {
            if (dialog?.isShowing == true)
                dialog.dismiss()
        }
    }
}
