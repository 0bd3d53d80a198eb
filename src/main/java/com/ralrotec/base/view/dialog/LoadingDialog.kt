/*
 * Shows a bare spinning ProgressBar in a title-less dialog with a transparent window background. A
 * null context fails fast in the constructor. Outside taps do not dismiss it, though Back still
 * can.
 */
package com.ralrotec.base.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * 加载中弹窗：透明背景上的一个转圈进度条
 */
class LoadingDialog(context: Context?) : Dialog(requireNotNull(context) { "LoadingDialog needs a context" }) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(getContext()))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }
}
