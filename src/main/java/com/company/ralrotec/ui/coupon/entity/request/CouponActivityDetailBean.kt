/*
 * Holds only the activity id; it is immutable once constructed.
 */
package com.company.ralrotec.ui.coupon.entity.request

data class CouponActivityDetailBean(
        val activityId: String
)
