/*
 * Request body whose stationId defaults to the current ShopInfoManager shop id.
 */
package com.company.ralrotec.ui.home.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

data class OnlineActivityBean(var stationId: String = ShopInfoManager.shopId)
