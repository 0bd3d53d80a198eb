package com.company.ralrotec.ui.promotesales.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * @description 推广服务-列表参数
 */
data class PromoteSalesListBean(
    val stationId: String = ShopInfoManager.getShopId(),

    // 页码
    val pageNo: Int,

    // 每页显示条数
    val pageSize: Int = 10
)
