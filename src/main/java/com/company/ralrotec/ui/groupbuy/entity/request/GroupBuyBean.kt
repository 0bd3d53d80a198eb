package com.company.ralrotec.ui.groupbuy.entity.request

/**
 * description ：拼单活动列表请求参数
 * @param storeId 商家id
 * @param activityType 拼单活动类型
 * @param pageNo  页码
 * @param pageSize 每页大小
 */
data class GroupBuyBean(
    val storeId: String,
    val activityType: String,
    val pageNo: Int,
    val pageSize: Int
)
