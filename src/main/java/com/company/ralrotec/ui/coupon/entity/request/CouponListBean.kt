/*
 * Carries user and store ids defaulted from the managers at construction, and a goods category.
 */
package com.company.ralrotec.ui.coupon.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

data class CouponListBean(
    var userId: String = UserInfoManager.userId,
    var store_id: String = ShopInfoManager.shopId,
    var goods_category: Int = 0
)
