package com.company.ralrotec.ui.promotesales.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 查询商家
 */
data class MerchantListByTinyShopBean(
    val userId: String = UserInfoManager.userId,
    val shopCityId: String,
    val longitude: String,
    val latitude: String,
    val commodityId: String,
    val activityId: String,
    val commNum: String
)
