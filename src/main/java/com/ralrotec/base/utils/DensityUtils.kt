/*
 * Converts dp to pixels and reads the screen width in pixels, using the system resources when the
 * context is null.
 */
package com.ralrotec.base.utils

import android.content.Context
import android.content.res.Resources

object DensityUtils {

    /**
     * dp 转 px
     */
    fun dp2px(context: Context?, dpValue: Float): Int {
        val scale = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest; 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 屏幕宽度（px）
     */
    fun screenWidth(context: Context?): Int {
        return (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels
    }
}
