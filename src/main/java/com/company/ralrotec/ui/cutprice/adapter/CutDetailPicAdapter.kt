/*
 * Shows each image URL string as one picture per item_cut_detail_pic row. Glide loads it and shows
 * a placeholder until the image is ready.
 */
package com.company.ralrotec.ui.cutprice.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.ralrotec.base.utils.DensityUtils

class CutDetailPicAdapter constructor() : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_cut_detail_pic) {


    override fun convert(helper: BaseViewHolder, item: String?) {
        val iv_pic = helper.getView<ImageView>(R.id.iv_pic)
        val layoutParams = iv_pic?.layoutParams
        if (layoutParams != null) {
            // Only the width is set, to the screen width. The height stays as the layout gives it,
            // and fitCenter scales the image within those bounds.
            layoutParams.width = DensityUtils.screenWidth(mContext)
        }
        iv_pic?.layoutParams = layoutParams
        Glide.with(mContext).load(item).placeholder(R.mipmap.gift_bg).fitCenter().into(iv_pic!!)
    }
}
