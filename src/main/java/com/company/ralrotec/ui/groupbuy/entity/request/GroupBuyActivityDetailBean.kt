package com.company.ralrotec.ui.groupbuy.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * description ：拼单活动详情请求参数
 * @param storeId 商家id
 * @param activityId 拼单活动id
 */
data class GroupBuyActivityDetailBean(
    val storeId: String = ShopInfoManager.getShopId(),
    val activityId: String
)
