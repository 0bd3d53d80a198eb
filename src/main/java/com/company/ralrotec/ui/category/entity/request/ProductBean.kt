package com.company.ralrotec.ui.category.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * @desc  类别-获取商品列表入参
 */
data class ProductBean(
    var firstClassifyId: String = "",
    var secondClassifyId: String = "",
    var isHaveGoods: String = "",
    var priceRank: String = "",
    var discountRank: String = "",
    var labelingId: String = "",
    var pageNo: Int = 1, //默认是从第一页开始
    var pageSize: Int = 10,
    var content: String = "",
    var storeId: String = ShopInfoManager.getShopId(),
    var userId: String = UserInfoManager.getUserId(),
    var isProPrice: String = "",
)
