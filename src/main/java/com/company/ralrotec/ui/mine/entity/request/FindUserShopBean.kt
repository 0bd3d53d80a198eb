/*
 * Request carrying user and shop IDs, which default to the manager values read when each instance
 * is built.
 */
package com.company.ralrotec.ui.mine.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

class FindUserShopBean(
    var userId: String = UserInfoManager.getUserId(),
    var shopId: String = ShopInfoManager.getShopId()
)
