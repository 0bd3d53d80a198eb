package com.company.ralrotec.ui.topay.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * @describe    优惠券自领——request
 */
class DiscountsSelfGetBean(var userId: String = UserInfoManager.getUserId(),
                           var stationId: String = ShopInfoManager.getShopId())
