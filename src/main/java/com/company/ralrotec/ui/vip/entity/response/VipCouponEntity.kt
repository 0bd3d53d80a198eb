/*
 * Pairs a coupon type string with a coupon image string.
 */
package com.company.ralrotec.ui.vip.entity.response

data class VipCouponEntity(
    val couponType: String,
    val couponImage: String
)
