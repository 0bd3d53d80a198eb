package com.company.xiaojiuwo.ui.groupbuyorder.entity.request

import com.company.xiaojiuwo.common.manager.ShopInfoManager

data class GroupOrderDetailBean(
    var storeId: String = ShopInfoManager.shopId,
    var orderId: String    //	订单ID
)
