/*
 * Shows a dialog with an image taken either from inline data or from an http(s) URL, and offers
 * save and close. The local bitmap is shared between the loader and the save button. It is set
 * immediately for inline data, or later by the Glide callback. Until it is set, the save button
 * only shows a toast. Saving goes through ImageUtils.saveFile after the dialog closes.
 */
package com.company.ralrotec.common.view.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.company.ralrotec.R
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.base.utils.ImageUtils

/**
 * 图片保存弹窗（H5 海报）
 */
object ImageSaveDialog {

    /**
     * @param url 图片地址，或 base64 图片数据（data:image/...;base64,...）
     */
    fun start(activity: Activity, url: String) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_image_save, null, false)
        val ivContent = view.findViewById<ImageView>(R.id.iv_content)

        // 图片
        var bitmap: Bitmap? = null
        if (isBase64(url)) {
            bitmap = ImageUtils.base64ToBitmap(url)
            ivContent.setImageBitmap(bitmap)
        } else {
            // The image is loaded asynchronously while the dialog is already showing. A failed
            // load leaves bitmap null, because onLoadFailed is not overridden, so saving keeps
            // showing the loading toast.
            Glide.with(activity).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    bitmap = resource
                    ivContent.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }

        val dialog = MaterialAlertDialogBuilder(activity)
            .setView(view)
            .show()
        // A transparent window background leaves only the inflated layout visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 保存到相册
        view.findViewById<TextView>(R.id.tv_image_save).setOnClickListener {
            // Copied into a local val so that the null check and the save use the same value.
            val image = bitmap
            if (image == null) {
                ToastUtils.showToast("图片加载中，请稍后")
                return@setOnClickListener
            }
            dialog.dismiss()
            ImageUtils.saveFile(activity, image)
        }

        // 关闭
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun isBase64(url: String) = url.startsWith("data:image") || !(url.startsWith("http://") || url.startsWith("https://"))
}
