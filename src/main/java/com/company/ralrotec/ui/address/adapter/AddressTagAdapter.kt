/*
 * Builds one TextView per tag from item_address_tag, showing the pair's first string, and styles
 * the tag at currentPosition as selected and every other tag as unselected. The Int in each pair
 * is not read here. Styling is decided only when getView runs, so views already built keep their
 * look until they are rebuilt.
 */
package com.company.ralrotec.ui.address.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.company.ralrotec.R
import com.ralrotec.base.widget.flow.FlowLayout
import com.ralrotec.base.widget.flow.TagAdapter

/**
 *    desc   : TagAdapter 选择标签
 */

class AddressTagAdapter(datas: Array<Pair<String, Int>>) : TagAdapter<Pair<String, Int>>(datas) {
    /**
     * Index of the highlighted tag, 0 by default so the first tag starts selected; an out-of-range
     * value highlights none.
     */
    var currentPosition = 0
    override fun getView(parent: FlowLayout?, position: Int, t: Pair<String, Int>?): View {
        // Inflated unattached; the cast requires the layout root to be a TextView.
        val tv =
            LayoutInflater.from(parent?.context).inflate(R.layout.item_address_tag, parent, false) as TextView
        tv.text = t?.first
        if (currentPosition == position) {
            // With a null parent the text colour is left unchanged, but the background is still
            // set.
            parent?.context?.resources?.let { tv.setTextColor(it.getColor(R.color.white)) }
            tv.setBackgroundResource(R.drawable.address_tag_bg)
        } else {
            parent?.context?.resources?.let { tv.setTextColor(it.getColor(R.color.color_999999)) }
            tv.setBackgroundResource(R.drawable.address_tag_unselect_bg)
        }
        return tv
    }
}
