package com.company.ralrotec.ui.groupbuy.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * description ：拼团列表请求参数
 * @param storeId 商家id
 * @param activityId 拼单活动id
 * @param pageNo 页码
 * @param pageSize 每页大小
 */
data class GroupBuyInstanceBean(
    val storeId: String = ShopInfoManager.getShopId(),
    val activityId: String,
    val pageNo: Int,
    val pageSize: Int
)
