/*
 * Binds avatar URL strings into item_head_image cells as circle-cropped images; GroupBuyTopAdapter
 * uses it for member rows, where empty strings mark unfilled slots.
 */
package com.company.ralrotec.ui.groupbuy.adapter

import android.text.TextUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R

class HeadImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_head_image) {

    override fun convert(helper: BaseViewHolder?, item: String) {
        // Null or empty entries load the icon_person resource instead, so placeholder slots still
        // show a default face.
        if (!TextUtils.isEmpty(item)) {
            Glide.with(mContext).load(item)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(helper!!.getView(R.id.iv_head_image))
        } else {
            Glide.with(mContext).load(R.mipmap.icon_person)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(helper!!.getView(R.id.iv_head_image))
        }
    }

}
