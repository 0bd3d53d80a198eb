/*
 * Carries user and store ids from the managers, a coupon type and paging fields, all mutable.
 */
package com.company.ralrotec.ui.coupon.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

data class MyCouponBean(
        var userId: String = UserInfoManager.userId,
        var store_id: String = ShopInfoManager.shopId,
        var couponType: Int = 0,
        var pageNo: Int = 0,
        var pageSize: Int = 10
)
