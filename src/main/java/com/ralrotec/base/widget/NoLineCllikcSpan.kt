/*
 * Clickable span base that keeps ClickableSpan's link color but removes the underline; subclasses
 * supply onClick.
 */
package com.ralrotec.base.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * 没有下划线的可点击文字
 */
abstract class NoLineCllikcSpan : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
