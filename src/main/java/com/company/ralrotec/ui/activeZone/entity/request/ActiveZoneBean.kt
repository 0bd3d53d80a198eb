/*
 * Activity-zone paging request; userId and storeId are read from the managers when constructed,
 * with page 1 of 10.
 */
package com.company.ralrotec.ui.activeZone.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

data class ActiveZoneBean(
    var userId: String = UserInfoManager.getUserId(),
    var storeId: String = ShopInfoManager.getShopId(),
    var activityId: String,
    var pageNo: Int = 1,
    var pageSize: Int = 10,
    var fromType: String = "2"
)
