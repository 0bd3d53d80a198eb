/*
 * Paged request for the group order list, filtered by `orderType`. `userId` defaults to
 * `UserInfoManager.getUserId()`, which is read at construction.
 */
package com.company.ralrotec.ui.groupbuyorder.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

data class GroupOrderListBean(
    var userId: String = UserInfoManager.getUserId(),
    var orderType: String,  //	订单状态
    var pageNo: Int,
    var pageSize: Int
)
