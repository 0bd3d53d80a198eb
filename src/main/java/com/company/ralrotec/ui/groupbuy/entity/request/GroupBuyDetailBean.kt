package com.company.ralrotec.ui.groupbuy.entity.request

/**
 * description ：拼单活动详情请求参数
 * @param storeId 商家id
 * @param activityId 拼单活动id
 */
data class GroupBuyDetailBean(
    val storeId: String,
    var activityId: String
)
