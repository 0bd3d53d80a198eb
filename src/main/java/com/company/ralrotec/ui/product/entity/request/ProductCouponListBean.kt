/*
 * Coupon list request for one commodity; userId defaults from UserInfoManager at construction.
 */
package com.company.ralrotec.ui.product.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

class ProductCouponListBean(
    var userId: String = UserInfoManager.userId,
    var commodityId : String,
)
