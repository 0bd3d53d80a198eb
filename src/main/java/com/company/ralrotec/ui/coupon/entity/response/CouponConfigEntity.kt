package com.company.ralrotec.ui.coupon.entity.response

/**
 * 领券中心弹屏广告
 */
data class CouponConfigEntity(
    val activityId: String,
    val android: String
)
