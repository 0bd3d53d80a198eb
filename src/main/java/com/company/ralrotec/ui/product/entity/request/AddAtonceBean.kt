/*
 * Request body whose userId and shopId are filled from the managers when omitted.
 */
package com.company.ralrotec.ui.product.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * Omitted ids are read each time an instance is built, not once.
 */
class AddAtonceBean (var userId: String = UserInfoManager.getUserId(),
	var shopId: String = ShopInfoManager.getShopId(),
	var number: String,
	var returnMoneyUserId: String = "",
	var commodityId: String,
	var frozenCount: Int = 0)
