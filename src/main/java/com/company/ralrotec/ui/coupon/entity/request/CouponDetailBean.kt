/*
 * Immutable value holding a single coupon code; as a data class it compares by value.
 */
package com.company.ralrotec.ui.coupon.entity.request

data class CouponDetailBean(
        val couponCode: String
)
