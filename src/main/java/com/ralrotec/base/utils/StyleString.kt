/*
 * Wraps text in a SpannableString; each style setter spans the whole text and returns this for
 * chaining, and StyleStringBuilder appends the spannable.
 */
package com.ralrotec.base.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan

/**
 * 带样式的一段文字，配合 StyleStringBuilder 使用
 */
class StyleString(text: String) {

    internal val spannable = SpannableString(text)

    fun setTextColor(color: Int): StyleString {
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either end outside the span.
        spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setClickable(clickableSpan: ClickableSpan): StyleString {
        spannable.setSpan(clickableSpan, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
