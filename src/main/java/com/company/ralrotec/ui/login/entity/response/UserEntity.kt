package com.company.ralrotec.ui.login.entity.response

/**
 * desc     : 用户信息
 */
data class UserEntity(
    // 用户头像
    val avatarUrl: String,
    // 会员
    val member: String,
    // 手机号
    val mobile: String,
    // 用户昵称
    val nickname: String?,
    // 用户 session
    val session: String,
    // 用户 id
    val userId: String,
    // 用户 code
    val userCode: String,
    // 认证状态
    val authState: String?

)
