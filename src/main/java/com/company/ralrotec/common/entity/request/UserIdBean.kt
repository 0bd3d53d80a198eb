package com.company.ralrotec.common.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

/**
 * @desc 用户id参数
 */
class UserIdBean(var userId: String = UserInfoManager.getUserId())
