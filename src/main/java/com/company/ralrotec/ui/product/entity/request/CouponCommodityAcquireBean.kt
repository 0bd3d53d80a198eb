/*
 * Request naming an activity and a commodity; userId defaults from UserInfoManager at
 * construction.
 */
package com.company.ralrotec.ui.product.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

data class CouponCommodityAcquireBean (  var userId: String = UserInfoManager.getUserId(),
	var commodityId: String,
	var activityId: String)
