/*
 * Carries an activity id with store and user ids that default to the managers' current values.
 */
package com.company.ralrotec.ui.coupon.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

data class CouponACquireBean(
        //优惠券id
        var activity_id: String,
        var store_id: String = ShopInfoManager.shopId,
        var userId: String = UserInfoManager.userId
)
