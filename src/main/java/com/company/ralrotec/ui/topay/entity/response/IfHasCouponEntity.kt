/*
 * Holds one page of coupon results with paging counts and a nullable coupon list.
 */
package com.company.ralrotec.ui.topay.entity.response

import java.util.ArrayList

data class IfHasCouponEntity(
    val page: Int,
    val page_size: Int,
    val total: Int,
    val total_page: Int,
    val coupons: ArrayList<Coupon>?
) {
    /**
     * Plain class rather than data class, so Coupons compare by identity and get no generated copy
     * or toString.
     */
    class Coupon(
        val activity_id: String,
        val begin_date: String,
        val code: String,
        val coupon_count: Int,
        val coupon_expired_has_refund: Boolean,
        val end_date: String,
        val face_value: Double,
        val fav_amount: Double,
        val looked: Boolean,
        val name: String,
        val platform_id: String,
        val platform_name: String,
        val send_platform_id: String,
        val useable: Boolean
    )
}
