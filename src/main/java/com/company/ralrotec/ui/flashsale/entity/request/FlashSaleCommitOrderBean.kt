/*
 * Order-submission body for a flash-sale purchase, prefilled from UserInfoManager, ShopInfoManager
 * and App.inviteCode.
 */
package com.company.ralrotec.ui.flashsale.entity.request

import com.company.ralrotec.App
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * Defaults are read when an instance is built, and consigneeName reuses the nickname;
 * deliveryType, commodityId, activityId, unitPrice and remake must be supplied.
 */
data class FlashSaleCommitOrderBean(
    var userId: String = UserInfoManager.userId,
    var userName: String = UserInfoManager.nickname,
    var userMobile: String = UserInfoManager.phone,
    var consigneeName: String = UserInfoManager.nickname,
    var stationId: String = ShopInfoManager.shopId,
    var shopType: String = "3",
    var deliveryType: String,

    var commodityId: String,
    var activityId: String,
    var unitPrice: String,
    var remake: String,
    var orderReferee: String = App.inviteCode

)
