package com.company.xiaojiuwo.ui.vip.entity.response

data class VipCouponEntity(
    val couponType: String,
    val couponImage: String
)
