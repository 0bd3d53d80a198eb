package com.company.ralrotec.ui.groupbuy.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * description ：拼单活动实例详情
 * @param storeId 商家id
 * @param instanceId 活动实例id
 */
data class GroupBuyInstanceDetailBean(
    val storeId: String = ShopInfoManager.getShopId(),
    val instanceId: String
)
