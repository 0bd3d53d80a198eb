package com.company.ralrotec.ui.order.entity.response

/**
 * 适用优惠券
 * @param coupon 优惠券金额
 * @param price 满减限制金额
 */
class OrderCouponEntity(
    val coupon: String,
    val price: String
)
