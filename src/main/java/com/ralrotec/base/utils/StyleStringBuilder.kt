/*
 * Joins StyleString spannables while keeping their spans; build returns the same mutable builder
 * rather than a copy.
 */
package com.ralrotec.base.utils

import android.text.SpannableStringBuilder

/**
 * 拼接多段 StyleString
 */
class StyleStringBuilder {

    private val builder = SpannableStringBuilder()

    fun append(styleString: StyleString): StyleStringBuilder {
        builder.append(styleString.spannable)
        return this
    }

    fun build(): CharSequence {
        return builder
    }
}
