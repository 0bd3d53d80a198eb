package com.company.ralrotec.ui.topay.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * @describe    订单结算 request
 */
class SettlementInfoBean(var userId: String = UserInfoManager.getUserId(), var shopId: String = ShopInfoManager.getShopId(),
                         //是外卖和堂食
                         var type: String,
                         //是点餐还是购物车 暂时写死为2
                         var fromType: String = "2",
                         var addressId: String = "", var appointmentTime: String = "")
