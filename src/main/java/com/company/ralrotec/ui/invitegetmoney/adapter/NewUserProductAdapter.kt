/*
 * Binds each new-user commodity into a product cell showing its thumbnail and price.
 */
package com.company.ralrotec.ui.invitegetmoney.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.newuser.entity.response.NewUserCommodityListEntity

class NewUserProductAdapter : BaseQuickAdapter<NewUserCommodityListEntity.Commodity, BaseViewHolder>(R.layout.item_new_user_product) {
    override fun convert(helper: BaseViewHolder?, item: NewUserCommodityListEntity.Commodity) {
        // commodityThumb is appended to a fixed host prefix to form the image address, and Glide
        // rounds the image's corners with a 30-pixel radius.
        Glide.with(mContext).load("http://mall.shop.example" + item.commodityThumb).apply(RequestOptions.bitmapTransform(RoundedCorners(30))).into(helper!!.getView<ImageView>(R.id.iv_good_icon))
        // The price is shown as astrictPrice after a full-width yen sign, with no number
        // formatting.
        helper.setText(R.id.tv_good_price, "￥" + item.astrictPrice)
    }
}
