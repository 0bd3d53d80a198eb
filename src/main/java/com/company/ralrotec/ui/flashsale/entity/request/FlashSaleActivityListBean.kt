/*
 * Request body listing flash-sale activities of one phase in a store.
 */
package com.company.ralrotec.ui.flashsale.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * Because defaulted storeId comes first, callers keeping that default must pass phaseId by name.
 */
data class FlashSaleActivityListBean(
    val storeId: String = ShopInfoManager.shopId,
    val phaseId: String
)
