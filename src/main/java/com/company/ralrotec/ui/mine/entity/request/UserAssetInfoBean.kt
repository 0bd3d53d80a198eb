/*
 * Request for user asset info, whose IDs default to the current user and shop when each instance
 * is built.
 */
package com.company.ralrotec.ui.mine.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

class UserAssetInfoBean (
    //用户id
    var userId: String = UserInfoManager.getUserId(),
    //商户id
    var storeId: String = ShopInfoManager.getShopId()
    )
