/*
 * Request body for hot flash-sale activities; storeId defaults to ShopInfoManager.shopId.
 */
package com.company.ralrotec.ui.flashsale.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

data class FlashSaleActivityHotListBean(
    val storeId: String = ShopInfoManager.shopId
)
