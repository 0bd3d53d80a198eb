/*
 * One coupon entry in CommitOrderBean's coupon list, with its discount amount held as text.
 */
package com.company.ralrotec.ui.topay.entity.request

data class CouponInfo(
    var code:String,
    var name:String,
    var discountMoney:String
)
