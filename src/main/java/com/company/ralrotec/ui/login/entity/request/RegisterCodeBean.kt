package com.company.ralrotec.ui.login.entity.request

/**
 * desc     :注册获取验证码
 */
class RegisterCodeBean(
    //手机号
    var mobile: String,
    //当前手机号验证会话
    var session: String
)
