/*
 * Holds a response of received coupons, plus the total and total_page counts sent beside the list;
 * every property is a val.
 */
package com.company.ralrotec.ui.coupon.entity.response

/**
 * 领券中心
 * 购物商城_领券中心_已领取_获取数据
 */

data class MyCouponEntity(
    val coupons: List<Coupon>,
    val total: Int,
    val total_page: Int
) {
    /**
     * A plain class rather than a data class, so it gets no generated equals, copy or component
     * functions; every field is a val and dates stay as unparsed strings, so a coupon is never
     * changed once built.
     */
    class Coupon(
        val activity_id: String,
        val begin_date: String,
        val code: String,
        val conditionValue: Double,
        val coupon_count: Int,
        val coupon_expired_has_refund: Boolean,
        val coupon_image: String,
        val created: String,
        val end_date: String,
        val face_value: Double,
        val goods_remark: String,
        val looked: Boolean,
        val member_code: String,
        val member_id: String,
        val modified: String,
        val name: String,
        val platform_id: String,
        val platform_name: String,
        val remark: String,
        val send_platform_id: String,
        val send_platform_name: String,
        val status: String,
        val type: String,
        val type_code: String,
        val type_name: String,
        val use_rule: String,
        val within_validity_period: Boolean
    )
}
