/*
 * Renders text as a black-on-white QR code bitmap of the requested size.
 */
package com.ralrotec.base.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object ZXingUtils {

    /**
     * 生成二维码图片
     */
    fun createQRImage(content: String, width: Int, height: Int): Bitmap {
        // Pixels start white, so if encoding throws, a blank white bitmap of the same size is
        // returned.
        val pixels = IntArray(width * height) { Color.WHITE }
        try {
            // Uses level H error correction and a one-module margin, with UTF-8 so that non-ASCII
            // text encodes.
            val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
                EncodeHintType.MARGIN to 1
            )
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (matrix.get(x, y)) {
                        // Row-major index: pixel (x, y) sits at y * width + x, so (3, 2) in a
                        // 100-wide image is 203.
                        pixels[y * width + x] = Color.BLACK
                    }
                }
            }
        } catch (e: WriterException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
