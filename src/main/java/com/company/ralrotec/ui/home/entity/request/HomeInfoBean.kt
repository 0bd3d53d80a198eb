package com.company.ralrotec.ui.home.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 首页数据请求参数
 */
data class HomeInfoBean(var cityId: String = ShopInfoManager.getShopCityId(),
                        var shopId: String = ShopInfoManager.getShopId(),
                        var userId: String = UserInfoManager.getUserId(),
                        var platform: String = "1",
                        var distance: String = "0")
