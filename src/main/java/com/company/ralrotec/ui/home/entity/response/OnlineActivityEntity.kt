/*
 * Carries two independent on/off flags, one for each display switch.
 */
package com.company.ralrotec.ui.home.entity.response

data class OnlineActivityEntity(
    //是否显示优惠券广场
    val buyCouponInfoState: Boolean,
    //是否显示秒杀抢购
    val saleInfoState: Boolean
)
