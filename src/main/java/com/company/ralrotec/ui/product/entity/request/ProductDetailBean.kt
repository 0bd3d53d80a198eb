package com.company.ralrotec.ui.product.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 商品中心->商品详情列表
 */
class ProductDetailBean (
    var commodityId: String,
    var shopId: String = ShopInfoManager.shopId,
    var userId: String = if (UserInfoManager.userId.isNullOrEmpty()) "123" else UserInfoManager.userId,
)
