/*
 * Loads each string item with Glide as the image source for the round circle_head_img view in an
 * item_has_invent_head row.
 */
package com.company.ralrotec.ui.inventgift.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.ralrotec.base.widget.CircleImageView

class InventGiftHasInventAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_has_invent_head) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        // The !! means a null helper throws here instead of skipping the row.
        Glide.with(mContext).load(item).into(helper?.getView<CircleImageView>(R.id.circle_head_img)!!)
    }
}
