package com.company.xiaojiuwo.ui.groupbuyorder.entity.request

import com.company.xiaojiuwo.common.manager.UserInfoManager

data class GroupOrderListBean(
    var userId: String = UserInfoManager.getUserId(),
    var orderType: String,  //	订单状态
    var pageNo: Int,
    var pageSize: Int
)
