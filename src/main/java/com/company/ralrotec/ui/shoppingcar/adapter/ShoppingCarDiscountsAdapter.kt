/*
 * Lists each promotion detail of the cart as a row showing its activity type, converted with
 * toString, and the promotion amount prefixed with a minus and a yuan sign.
 */
package com.company.ralrotec.ui.shoppingcar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.shoppingcar.entity.response.PromotionInfo

/**
 * des: 适配器
 */
class ShoppingCarDiscountsAdapter : BaseQuickAdapter<PromotionInfo.PromotionDetail, BaseViewHolder>(R.layout.item_shopping_car_discounts) {

    override fun convert(helper: BaseViewHolder?, item: PromotionInfo.PromotionDetail) {
        helper?.setText(R.id.tv_title, item.saleActivityType.toString())
        helper?.setText(R.id.tv_money, "-￥" + item.promotionPrice)
    }

}
