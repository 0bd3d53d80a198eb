/*
 * Holds a response as a list of coupon activities, each carrying its dates, face value, totals and
 * fetch flags.
 */
package com.company.ralrotec.ui.coupon.entity.response

/**
 * 领券中心
 * 购物商城_领券中心_可领取_获取数据，user_enable_fetch字段：领过什么券了
 */

data class CouponListEntity(
    val activities: List<Activity>
) {
    /**
     * A plain class, not a data class, so instances compare by identity; only user_enable_fetch is
     * var and can change after construction.
     */
    class Activity(
        val activity_id: String,
        val activity_total: Int,
        val begin_date: String,
        val coupon_image: String,
        val coupon_name: String,
        val coupon_remark: String,
        val coupon_type: String,
        val dispatch_total: Int,
        val dispatch_total_rate: Double,
        val enable_fetch: Boolean,
        val end_date: String,
        val face_value: Double,
        val surplus: Boolean,
        val use_rule: String,
        var user_enable_fetch: Boolean
    )
}
