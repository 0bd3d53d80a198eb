package com.company.ralrotec.ui.address.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

/**
 *    desc   : 添加修改用户地址资料 Bean
 */

data class AddAddressBean(
    var userId: String = UserInfoManager.userId,
    var name: String,
    var gender: Int = 1,
    var phoneNum: String,
    var province: String,
    var city: String,
    var district: String,
    var detailAddress: String,
    var addressClassify: Int,
    var addressId: String = ""
)
