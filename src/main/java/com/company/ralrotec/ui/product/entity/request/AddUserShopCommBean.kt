/*
 * Pairs a commodityId with a userId taken from UserInfoManager when omitted.
 */
package com.company.ralrotec.ui.product.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

class AddUserShopCommBean(
	var userId: String = UserInfoManager.getUserId(),
	var commodityId: String
)
