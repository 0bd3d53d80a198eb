package com.company.xiaojiuwo.utils

import com.company.xiaojiuwo.App

object ToastUtils {

    fun showToast(text: String) {
        com.ralrotec.base.utils.ToastUtils.showToast(App.context, text)
    }

    fun showShort(text: String) {
        com.ralrotec.base.utils.ToastUtils.showShort(App.context, text)
    }

    fun showLong(text: String) {
        com.ralrotec.base.utils.ToastUtils.showLong(App.context, text)
    }
}
