package com.company.ralrotec.ui.groupbuy.entity.request

import com.company.ralrotec.App
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * description ：参团请求参数
 * @param userId 用户id
 * @param storeId 店铺id
 * @param storeName 店铺名称
 * @param instanceId 拼单实例id
 * @param orderReferee 推荐码
 * @param payType 支付渠道
 */
data class GroupBuyJoinInstanceBean(
    val userId: String = UserInfoManager.getUserId(),
    val storeId: String = ShopInfoManager.getShopId(),
    val storeName: String = ShopInfoManager.getShopName(),
    val instanceId: String,
    var orderReferee: String = App.inviteCode,
    val payType: String = "0"
)
