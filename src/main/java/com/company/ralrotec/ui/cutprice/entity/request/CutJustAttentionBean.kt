/*
 * Pairs an activity and SKU with user details from UserInfoManager and station details from
 * ShopInfoManager, all read as defaults at construction. shopType is the fixed string "3" unless
 * the caller passes another value.
 */
package com.company.ralrotec.ui.cutprice.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

class CutJustAttentionBean constructor(
    var activityId: String, var skuId: String, var userId: String = UserInfoManager.userId,
    var userName: String = UserInfoManager.nickname,
    var userMobile: String = UserInfoManager.phone, var stationId: String = ShopInfoManager.shopId,
    var stationName: String = ShopInfoManager.shopName,
    var shopType: String = "3",

    ) {

}
