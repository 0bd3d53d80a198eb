/*
 * Card response record nesting its Coupon list; price, days and dates are all Strings, only
 * isNewRecord is Boolean.
 */
package com.company.ralrotec.ui.discountscard.entity.response

data class MouthCard(
    val activityId: String,
    val cardDays: String,
    val cardName: String,
    val cardPrice: String,
    val cardRemarks: String,
    val cardType: String,
    val createDate: String,
    val id: String,
    val isNewRecord: Boolean,
    val isValid: String,
    val listCoupon: List<Coupon>,
    val sort: String,
    val updateDate: String
)
