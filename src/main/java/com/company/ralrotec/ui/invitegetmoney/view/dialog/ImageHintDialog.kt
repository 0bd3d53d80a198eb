/*
 * Shows one image as a tappable modal hint. Tapping the image passes the image view to the
 * caller's listener and then dismisses the dialog, so the listener runs while the dialog is still
 * open.
 */
package com.company.ralrotec.ui.invitegetmoney.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.company.ralrotec.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.base.listener.OnConfirmClickListener

object ImageHintDialog {

    fun start(context: Context, imageRes: Int, onConfirmClickListener: OnConfirmClickListener<View>) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_image_hint, null, false)
        val ivContent = view.findViewById<ImageView>(R.id.iv_content)
        ivContent.setImageResource(imageRes)
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(view)
            .show()

        // This runs after show(), when the dialog window is available; the transparent background
        // leaves only the inflated layout visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        ivContent.setOnClickListener {
            onConfirmClickListener.onConfirmClick(it)
            dialog.dismiss()
        }

    }

}
