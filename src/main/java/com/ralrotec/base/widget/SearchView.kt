/*
 * Compound search bar that inflates its layout into itself and applies two optional styled
 * attributes: searchText as the title's hint and bg as the root background. setText later changes
 * the shown text, not the hint.
 */
package com.ralrotec.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralrotec.base.R

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.search_view,this,true)
        // With null attrs neither attribute is found, so the layout's defaults stay. The array is
        // recycled once both values are read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.searchview)
        val searchText = array.getString(R.styleable.searchview_searchText)
        searchText?.let {
            findViewById<TextView>(R.id.tv_search_title).hint = it
        }
        val bg = array.getDrawable(R.styleable.searchview_bg)
        bg?.let {
            findViewById<RelativeLayout>(R.id.root_view).background = it
        }
        array.recycle()
    }

    fun setText(s: String) {
        findViewById<TextView>(R.id.tv_search_title).text = s
    }
}
