package com.company.ralrotec.ui.mine.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 我的收藏列表
 */
data class MyCollectListBean (
    var userId: String = UserInfoManager.getUserId(),
    var merchantId: String = ShopInfoManager.getShopId(),
    var typeStr: String

    )
