/*
 * Holds the values for saving an address; longitude and latitude are kept as strings rather than
 * numbers.
 */
package com.company.ralrotec.ui.address.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

data class AddressEditBean(
    var userId: String = UserInfoManager.userId,
    var name: String,
    var gender: Int = 1,
    var phoneNum: String,
    var address: String,
    var detailAddress: String,
    var longitude: String,
    var latitude: String,
    var addressClassify: Int,
    var addressId: String = ""
)
