/*
 * Request for one page of the activity's commodities, defaulting to page 1 of 10 items for the
 * current user and shop.
 */
package com.company.ralrotec.ui.newuser.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

data class NewUserCommodityListBean(
    var userId: String = UserInfoManager.getUserId(),
    var storeId: String = ShopInfoManager.getShopId(),
    var activityId: String = "d8ca6247e0f34c6e910a9516805e45c6",
    var pageNo: Int = 1,
    var pageSize: Int = 10,
    var fromType: String = "2"
)
