/*
 * Fills one Comm product row: Glide loads its image, and the name and the limited-time, original
 * and coupon amounts are set as text, each amount with a ￥ prefix.
 */
package com.company.ralrotec.ui.discountscard.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.discountscard.entity.response.Comm

class DiscountsCardBottomItemProductAdapter :
    BaseQuickAdapter<Comm, BaseViewHolder>(R.layout.item_discounts_card_bottom_item_product) {

    override fun convert(helper: BaseViewHolder?, item: Comm) {
        // column2 supplies only the path part of the image URL, which is appended to a fixed host.
        Glide.with(mContext).load("http://shop.example${item.column2}")
            .into(helper!!.getView(R.id.iv_product) as ImageView)
        helper.setText(R.id.tv_product_name, item.column1)
        helper.setText(R.id.tv_limited_time_price, "￥" + item.activityPrice)
        helper.setText(R.id.tv_original_price, "￥" + item.price)
        helper.setText(R.id.tv_original_price_2, "￥" + item.price)
        helper.setText(R.id.tv_discounts_price, "券抵￥" + item.column3)
        // Taps on rl_confirm go to this adapter's item-child click listener, which
        // DiscountsCardBottomItemAdapter passes on to its own listener.
        helper.addOnClickListener(R.id.rl_confirm)
    }
}
