package com.company.ralrotec.ui.shoppingcar.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 购物车个数 请求入参
 */
class ShoppingCarCountBean (
        var userId:String = UserInfoManager.getUserId(),
        var shopId:String = ShopInfoManager.getShopId(),
        var fromType:String = "2"  //1 会员2 官方
)
