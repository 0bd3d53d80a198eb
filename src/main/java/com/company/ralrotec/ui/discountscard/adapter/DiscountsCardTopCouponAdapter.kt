/*
 * Shows one Coupon, as its amount and its name, inside the two-column grid of a discount card.
 */
package com.company.ralrotec.ui.discountscard.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.discountscard.entity.response.Coupon

class DiscountsCardTopCouponAdapter :
    BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.item_discounts_card_top_coupon) {
    override fun convert(helper: BaseViewHolder?, item: Coupon) {
        // If column2 is null, toString turns it into the literal text null.
        helper?.setText(R.id.tv_coupon_money,item.column2.toString())
        helper?.setText(R.id.tv_coupon_name,item.column1)
    }
}
