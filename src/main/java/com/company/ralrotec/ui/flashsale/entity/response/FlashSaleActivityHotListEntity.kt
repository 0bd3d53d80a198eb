/*
 * Describes one flash sale session with its time window and current time, plus the activities in
 * it; each ListBean pairs a flash price with the commodity's original price and stock counts.
 */
package com.company.ralrotec.ui.flashsale.entity.response

/**
 * list is nullable, so callers must handle both null and an empty list.
 */
data class FlashSaleActivityHotListEntity(
        val beginTime: String,
        val endTime: String,
        val phaseId: String, // 场次id
        val nowTime: String,
        val list: List<ListBean>?
) {

    /**
     * Prices here are Double, while the detail entity's activityPrice is Float.
     */
    data class ListBean(
            val activityId: String,
            val activityImage: String,
            val activityInfo: String,
            val activityPrice: Double, // 闪购价
            val commodityId: String,
            val commodityName: String,
            val commodityPrice: Double, // 原始价
            val commodityThumb: String,
            val saleVolume: Int, // 已抢商品数量
            val totalVolume: Int, // 商品总数量
            val userLimit: String // 活动限购
    )
}
