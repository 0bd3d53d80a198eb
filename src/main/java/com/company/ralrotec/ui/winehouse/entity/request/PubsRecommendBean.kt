/*
 * Paged request for recommendations under one pub activity; userId and shopId default to the
 * current values when the object is built, and each page holds ten items.
 */
package com.company.ralrotec.ui.winehouse.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

data class PubsRecommendBean(
    val userId: String = UserInfoManager.userId,
    val pubsActivityId: String,
    val shopId: String = ShopInfoManager.shopId,
    val pageNo: Int,
    val pageSize: Int = 10
)
