package com.company.ralrotec.ui.news.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

//通知列表
data class NotificationListBean(
    var channel: String = "android",
    var userId: String = UserInfoManager.userId,
    var state: String = "",
    var pageNo: String,
    var pageSize: String = "10"
)
