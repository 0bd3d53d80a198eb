package com.company.ralrotec.ui.vip.entity.response

//判断是否领取生日优惠券
data class VipBirthdayCouponCheckEntity(
    var birthdayCoupon: Boolean
)
