package com.company.ralrotec.ui.topay.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

/**
 * @describe    是否有优惠券返回扣减金额——request
 */
data class IfHasCouponBean(
    val userId: String = UserInfoManager.getUserId(),
    val store_id: String = ShopInfoManager.getShopId(),
    val page_size: Int = 10,
    val tran: Tran,
    val page: Int
)
