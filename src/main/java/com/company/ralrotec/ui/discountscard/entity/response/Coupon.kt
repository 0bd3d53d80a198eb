/*
 * Response record whose fields, dates, sort and isValid included, are all Strings except the
 * Boolean isNewRecord.
 */
package com.company.ralrotec.ui.discountscard.entity.response

data class Coupon(
    val activityId: String,
    val cardId: String,
    val cardType: String,
    val column1: String,
    val column2: String,
    val couponId: String,
    val createDate: String,
    val id: String,
    val isNewRecord: Boolean,
    val isValid: String,
    val sort: String,
    val updateDate: String
)
