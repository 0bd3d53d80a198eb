package com.company.ralrotec.ui.mine.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 账号注销
 */
class AccountDestroyBean(
    val userId: String = UserInfoManager.getUserId(),
    val code: String,
    val type: Int
    )
