/*
 * Request parameters naming one pub; shopId defaults to the current shop.
 */
package com.company.ralrotec.ui.winehouse.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

data class PubsBean(
    val shopId: String = ShopInfoManager.shopId,
    val pubsId: String

)
