package com.company.ralrotec.ui.home.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * banner请求参数
 */
data class BannerBean(var type: String, var cityId: String = ShopInfoManager.getShopCityId())
