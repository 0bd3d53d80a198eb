/*
 * Coupon request; userId is read from UserInfoManager at construction unless passed.
 */
package com.company.ralrotec.ui.vip.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

data class VipCouponAcquireBean(
    val userId: String = UserInfoManager.getUserId(),
    val couponType: String
)
