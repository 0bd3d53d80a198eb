/*
 * VIP info request; userId defaults from UserInfoManager when the bean is built.
 */
package com.company.ralrotec.ui.vip.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

data class VipInfoBean(
    var userId: String = UserInfoManager.getUserId(),
    var vipType: String
)
