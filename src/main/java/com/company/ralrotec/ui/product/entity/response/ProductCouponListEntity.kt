/*
 * Holds one coupon activity from a product's coupon list; only enable_fetch can be changed after
 * construction.
 */
package com.company.ralrotec.ui.product.entity.response

data class ProductCouponListEntity(
    val activityId: String,
    var enable_fetch: Boolean,
    val activityFaceValue: String,
    val activityUseRule: String,
    val activityName: String,
    val activityImage: String,
    val commodityId: String,
    val activityType: String
)
