/*
 * Shows one row per OrderCouponEntity: the coupon value goes to tv_discount_amount, and the price
 * goes to tv_discount_name with "-￥" in front.
 */
package com.company.ralrotec.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.order.entity.response.OrderCouponEntity

/**
 * 优惠券数据
 */
class OrderDetailDiscountsAdapter : BaseQuickAdapter<OrderCouponEntity, BaseViewHolder>(R.layout.item_order_discounts) {
    override fun convert(helper: BaseViewHolder?, item: OrderCouponEntity) {
        helper?.setText(R.id.tv_discount_amount, item.coupon.toString())//优惠卷单数
        // For example, a price of 5 gives "-￥5".
        helper?.setText(R.id.tv_discount_name, "-￥" + item.price)//优惠卷总价

    }

}
