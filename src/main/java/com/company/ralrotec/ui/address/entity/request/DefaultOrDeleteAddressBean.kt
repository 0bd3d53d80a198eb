package com.company.ralrotec.ui.address.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

/**
 * @Description: 设置或者删除默认地址
 */
data class DefaultOrDeleteAddressBean(
    var userId: String = UserInfoManager.userId,
    var addressId: String,
    var defaultType: Int = 1
)
