package com.company.ralrotec.ui.promotesales.entity.request

import com.company.ralrotec.App
import com.company.ralrotec.common.manager.UserInfoManager

//网络营销商品下单
data class PromoteSalesCommitOrderBean(
    //营销商品所需参数
    var userId: String = UserInfoManager.userId,
    var userName: String = UserInfoManager.nickname,
    var userMobile: String = UserInfoManager.phone,
    var consigneeName: String = UserInfoManager.nickname,
    var shopType: String = "3",
    //外卖平台订单标记
    var deliveryType: String,
    //商品id
    var commodityId: String,
    var skuQuantity: String,
    var activityId: String,
    //站点id
    var stationId: String,
    //站点名字
    var stationName: String,
    //备注
    var remake: String,
    // 邀请码
    var orderReferee: String = App.inviteCode
)
