package com.company.ralrotec.ui.topay.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * @describe    配送费获取
 */
class SendInfoBean(var userId: String = UserInfoManager.getUserId(), var shopId: String = ShopInfoManager.getShopId(), var distance: String)
