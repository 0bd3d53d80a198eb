/*
 * Forwards toast calls to the base library's ToastUtils and supplies App.context, so callers need
 * no Context of their own.
 */
package com.company.ralrotec.utils

import com.company.ralrotec.App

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
