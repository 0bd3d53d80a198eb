/*
 * Helpers for images: finding a drawable id by name, saving a bitmap to the gallery as JPEG,
 * drawing a view into a bitmap and decoding Base64 into a bitmap. Each helper stands alone, and
 * failures come back as 0, false or null instead of exceptions.
 */
package com.ralrotec.base.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.provider.MediaStore
import android.util.Base64
import android.view.View

object ImageUtils {

    /**
     * 按名称取图片资源 id（先 mipmap 后 drawable），找不到返回 0
     */
    fun getDrawableId(context: Context, name: String?): Int {
        if (name.isNullOrEmpty()) {
            return 0
        }
        val resources = context.resources
        // getIdentifier returns 0 when nothing matches, so a name present in both folders resolves
        // to the mipmap, and a name in neither folder returns 0.
        val mipmapId = resources.getIdentifier(name, "mipmap", context.packageName)
        if (mipmapId != 0) {
            return mipmapId
        }
        return resources.getIdentifier(name, "drawable", context.packageName)
    }

    /**
     * 保存图片到系统相册
     */
    fun saveFile(context: Context, bitmap: Bitmap): Boolean {
        return try {
            val values = ContentValues()
            // The millisecond timestamp in the name keeps saves made at different moments from
            // sharing one display name.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IllegalStateException("insert image failed")
            context.contentResolver.openOutputStream(uri)?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            ToastUtils.showToast(context, "图片已保存到相册")
            true
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(context, "图片保存失败")
            false
        }
    }

    /**
     * 把 View 绘制成 Bitmap
     */
    fun createBitmap(view: View): Bitmap {
        // A view that has not been laid out is measured UNSPECIFIED, so it takes its wanted size,
        // and is then laid out at the origin.
        if (view.width <= 0 || view.height <= 0) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        // Bitmap.createBitmap rejects zero sizes, so each side is raised to at least 1 pixel.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A white fill comes first, so transparent parts of the view come out white instead of
        // transparent.
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Base64 字符串（可带 data:image/...;base64, 前缀）转 Bitmap
     */
    fun base64ToBitmap(base64: String?): Bitmap? {
        if (base64.isNullOrEmpty()) {
            return null
        }
        return try {
            // substringAfter returns the whole string when "base64," is missing, so plain Base64
            // and data-URL input both decode. Bad Base64 throws IllegalArgumentException, and
            // bytes that are not an image make decodeByteArray return null.
            val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            null
        }
    }
}
