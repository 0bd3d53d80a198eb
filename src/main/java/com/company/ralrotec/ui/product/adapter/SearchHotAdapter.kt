/*
 * Supplies hot search terms to a FlowLayout, inflating one TextView per term and showing its
 * seekContent.
 */
package com.company.ralrotec.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.entity.response.HotAndrHistorySearchEntity
import com.ralrotec.base.widget.flow.FlowLayout
import com.ralrotec.base.widget.flow.TagAdapter

//热门
class SearchHotAdapter(datas: List<HotAndrHistorySearchEntity.Hot>) : TagAdapter<HotAndrHistorySearchEntity.Hot>(datas) {

    override fun getView(parent: FlowLayout?, position: Int, t: HotAndrHistorySearchEntity.Hot?): View {
        // Passing the parent with attachToRoot false gives the TextView the parent's layout params
        // and returns the TextView itself, so the cast requires item_search_hot's root to be a
        // TextView.
        val mTextView = LayoutInflater.from(parent?.context).inflate(R.layout.item_search_hot, parent, false)
                as TextView
        mTextView.text = t?.seekContent
        return mTextView
    }
}
