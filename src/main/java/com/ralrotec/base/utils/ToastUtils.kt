/*
 * Shows centred toasts through one shared reference, cancelling the previous toast before showing
 * the next so they replace rather than queue.
 */
package com.ralrotec.base.utils

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * @desc 吐司工具类
 */
object ToastUtils {

    private const val DURATION_DEFAULT = Toast.LENGTH_SHORT
    /**
     * Holds the last toast shown so the next call can cancel it.
     */
    private var toast: Toast? = null


    private fun showToast(context: Context?, text: String, duration: Int) {
        // A null context shows nothing and leaves any current toast on screen.
        if(context==null) {
            return
        }

        toast?.cancel()
        toast = Toast.makeText(context, text, duration)
        toast?.setGravity(Gravity.CENTER,0,0)
        toast?.show()
    }

    fun showToast(context: Context?, text: String) {
        showToast(context, text, DURATION_DEFAULT)
    }

    fun showShort(context: Context?, text: String) {
        showToast(context, text, DURATION_DEFAULT)
    }

    fun showLong(context: Context?, text: String) {
        showToast(context, text, Toast.LENGTH_LONG)
    }
}
