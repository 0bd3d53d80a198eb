/*
 * Shows a QR code generated on the device from the given text as a 600 by 600 bitmap, with two
 * buttons that close the dialog. Both handlers share the nullable dialog variable. After the save
 * button clears it, later taps on either button do nothing.
 */
package com.company.ralrotec.ui.invitegetmoney.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.company.ralrotec.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.base.utils.ZXingUtils

object InviteQrCodeImageDialog {

    fun start(context: Context, qrCodeInfo: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_qr_code_image, null, false)
        val ivCode = view.findViewById<ImageView>(R.id.iv_code)
        setQrCodeInfo(ivCode, qrCodeInfo)
        var dialog: AlertDialog? = MaterialAlertDialogBuilder(context)
            .setView(view)
            .show()

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        val tvImageSave = view.findViewById<TextView>(R.id.tv_image_save)
        // This handler only dismisses the dialog and clears the shared variable; it writes no
        // file.
        tvImageSave.setOnClickListener {
            dialog?.let {
                it.dismiss()
                dialog = null
            }
        }

        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            dialog?.let {
                it.dismiss()
            }
        }

    }

    private fun setQrCodeInfo(ivCode: ImageView, qrCodeInfo: String) {
        // The bitmap is built synchronously on the calling thread, before the dialog is shown.
        val createQRImage = ZXingUtils.createQRImage(qrCodeInfo, 600, 600)
        ivCode.setImageBitmap(createQRImage)
    }


}
