/*
 * Request for the red packet rain list. Its defaults come from the current user and shop managers,
 * read when the object is created.
 */
package com.company.ralrotec.ui.redpacketrain.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

data class StormListBean(
    var userId: String = UserInfoManager.userId,
    var userMobile: String = UserInfoManager.phone,
    var cityId: String = ShopInfoManager.shopCityId
)
