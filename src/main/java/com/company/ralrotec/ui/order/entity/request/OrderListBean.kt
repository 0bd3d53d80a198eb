package com.company.ralrotec.ui.order.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 订单列表
 */
data class OrderListBean(
    var userId: String? = UserInfoManager.userId,
    var state: String = "all",
    var pageNo: Int = 1,
    var pageSize: Int = 10
)
