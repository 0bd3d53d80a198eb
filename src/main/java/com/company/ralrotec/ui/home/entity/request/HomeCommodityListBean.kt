package com.company.ralrotec.ui.home.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 首页商品列表
 */
data class HomeCommodityListBean(val userId: String = UserInfoManager.getUserId(),
                                 val shopId: String = ShopInfoManager.getShopId(),
                                 val pageSize: Int = 10,
                                 val precinctInfoId: String,
                                 val pageNo: Int)
