package com.company.ralrotec.ui.mine.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 认证信息
 */
class RealNameAuthBean (
    var userId: String = UserInfoManager.getUserId(),
    var realName: String,
    var identityCard: String
)
