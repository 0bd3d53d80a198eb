/*
 * Request listing Item lines for a user and a station, where stationId defaults to
 * ShopInfoManager's shop id.
 */
package com.company.ralrotec.ui.product.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

import java.util.ArrayList

data class LimitCommNumBean (
	var userId: String = UserInfoManager.getUserId(),
	var stationId: String = ShopInfoManager.getShopId(),
	var items:ArrayList<Item>
)
