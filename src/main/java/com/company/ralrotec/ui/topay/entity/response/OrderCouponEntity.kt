/*
 * Pairs a coupon amount string with a non-null boolean named coupon.
 */
package com.company.ralrotec.ui.topay.entity.response

data class OrderCouponEntity(
    val couponAmt: String,
    val coupon: Boolean
)
