package com.company.ralrotec.common.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 用户id与门店id参数，默认取当前登录用户与当前门店
 */
class UserIdStoreIdBean(
    var userId: String = UserInfoManager.getUserId(),
    var storeId: String = ShopInfoManager.getShopId()
)
