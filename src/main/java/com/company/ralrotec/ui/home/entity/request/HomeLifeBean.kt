/*
 * Request body for a home second-level entry; shopId is read from ShopInfoManager whenever no
 * value is passed.
 */
package com.company.ralrotec.ui.home.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

data class HomeLifeBean(
        val shopId: String = ShopInfoManager.shopId,//	当前门店id（必传）
        var activityId: String, //		二级入口id
        var activityClassifyId: String = ""
)
