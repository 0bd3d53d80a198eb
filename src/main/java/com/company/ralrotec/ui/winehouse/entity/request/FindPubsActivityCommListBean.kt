/*
 * Request parameters for listing one pub activity's commodities; shopId defaults to the current
 * shop.
 */
package com.company.ralrotec.ui.winehouse.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

data class FindPubsActivityCommListBean(
    val shopId: String = ShopInfoManager.shopId,
    val pubsActivityId: String //酒吧主题活动id
)
