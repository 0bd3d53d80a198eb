/*
 * Immutable holder for a single activity id, with no defaults.
 */
package com.company.ralrotec.ui.coupon.entity.request

data class CouponConfigBean(
    val activityId: String
)
