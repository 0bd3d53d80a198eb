package com.company.ralrotec.ui.shoppingcar.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 加入购物车入参
 */
class AddShoppingCarBean (
        var userId:String = UserInfoManager.getUserId(),
        var shopId:String = ShopInfoManager.getShopId(),
        var commodityId:String,
        var returnMoneyUserId:String = "",
        var amount:Int = 0,
        var frozenCount:Int = 0
)
