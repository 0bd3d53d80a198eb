/*
 * Shows an invitation card whose QR image is loaded from a URL, with a save button that captures
 * the card into a file. Both click handlers share the nullable dialog variable. The save handler
 * sets it to null, so further taps on either button do nothing and the card is saved only once.
 */
package com.company.ralrotec.ui.invitegetmoney.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.company.ralrotec.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.utils.ImageUtils

object InviteImageSaveDialog {

    fun start(context: Context, qrCodeInfo: String, qrCodeUrl: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_invite_image_save, null, false)
        
        val rlContent = view.findViewById<View>(R.id.rl_content)
        val ivCode = view.findViewById<ImageView>(R.id.iv_code)
        setQrCodeInfo(context, ivCode, qrCodeInfo, qrCodeUrl)

        var dialog: AlertDialog? = MaterialAlertDialogBuilder(context)
            .setView(view)
            .show()

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        
        val tvImageSave = view.findViewById<TextView>(R.id.tv_image_save)
        tvImageSave.setOnClickListener {
            dialog?.let {
                it.dismiss()
                dialog = null
                // The bitmap is drawn from rl_content, the card container, so the saved image
                // holds the whole card and not just the QR image.
                val bitmap = ImageUtils.createBitmap(rlContent)
                ImageUtils.saveFile(context, bitmap)
            }
        }

        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            dialog?.let {
                it.dismiss()
            }
        }

    }

    /**
     * When the URL is empty, no load is requested and the image view keeps whatever the layout
     * gives it.
     */
    private fun setQrCodeInfo(context: Context, ivCode: ImageView, qrCodeInfo: String, qrCodeUrl: String) {
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            ImageLoadManager.loadImage(context, qrCodeUrl, ivCode)
        }
    }


}
