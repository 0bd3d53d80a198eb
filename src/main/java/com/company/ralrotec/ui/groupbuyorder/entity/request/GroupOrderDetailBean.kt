/*
 * Request for one group order's detail. `storeId` defaults to `ShopInfoManager.shopId`, which is
 * read when the bean is built.
 */
package com.company.ralrotec.ui.groupbuyorder.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

data class GroupOrderDetailBean(
    var storeId: String = ShopInfoManager.shopId,
    var orderId: String    //	订单ID
)
