package com.company.ralrotec.ui.home.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * 欢乐趴
 */
data class HomeJpBean(var shopId: String = ShopInfoManager.getShopId(), var type: String, var pageSize: Int = 7)
