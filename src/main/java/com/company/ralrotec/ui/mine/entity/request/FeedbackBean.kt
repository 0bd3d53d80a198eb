package com.company.ralrotec.ui.mine.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 用户反馈
 */
class FeedbackBean (
    var userName: String = UserInfoManager.getNickname(),
    var mobile: String = UserInfoManager.getPhone(),
    var content: String,
    var type: String = "3"
)
