package com.company.ralrotec.ui.coupon.entity.response

/**
 * 领券中心
 *购物商城_领券中心_优惠券详情_获取数据
 */
data class CouponDetailEntity(
    val end_date: String,
    val goods_remark: String,
    val begin_date: String,
    val name: String,
    val remark: String,
    val use_rule: String,
    val image: String
)
