package com.company.ralrotec.ui.groupbuy.entity.request

import com.company.ralrotec.App
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * description ：抢单 - 参数
 * @param activityId 活动id
 * @param userId  用户id
 * @param storeId 店铺id
 * @param storeName 店铺名称
 * @param orderReferee 推荐码
 * @param payType 支付渠道
 */
data class GroupBuyCreateInstanceBean(
    val activityId: String,
    val userId: String = UserInfoManager.getUserId(),
    val storeId: String = ShopInfoManager.getShopId(),
    val storeName: String = ShopInfoManager.getShopName(),
    var orderReferee: String = App.inviteCode,
    val payType: String = "0"
)
