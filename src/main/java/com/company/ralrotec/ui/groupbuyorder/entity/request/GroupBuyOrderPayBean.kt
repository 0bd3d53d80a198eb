package com.company.ralrotec.ui.groupbuyorder.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 拼团支付
 */
data class GroupBuyOrderPayBean(
    val userId: String = UserInfoManager.getUserId(),//用户Id
    val orderId: String,//订单Id
    val column1: String,
    val code: String = "",
)
