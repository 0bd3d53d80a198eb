package com.company.ralrotec.ui.discountscard.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

//使用优惠卡参数
data class DiscountsCardCommitOrderBean (
    var userId:String= UserInfoManager.getUserId(),
    var stationId:String= ShopInfoManager.getShopId(),
    var stationName:String= ShopInfoManager.getShopName(),
    var appType:String="3",
    var cardId:String

)
