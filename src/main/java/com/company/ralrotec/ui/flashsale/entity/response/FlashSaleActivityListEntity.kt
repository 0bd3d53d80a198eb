/*
 * Holds a flash-sale response as immutable data: time phases, sale activities for commodities, and
 * the current time, with all times kept as unparsed strings.
 */
package com.company.ralrotec.ui.flashsale.entity.response

data class FlashSaleActivityListEntity(
    val phase: List<Phase>,
    val activity: List<Activity>,
    val nowTime: String
) {
    data class Phase(
        val beginTime: String,
        val endTime: String,
        val phaseId: String
    )

    /**
     * An activity refers to its phase only through a phaseId string; no lookup into Phase happens
     * here.
     */
    data class Activity(
        val activityId: String,
        val activityImage: String,
        val activityInfo: String,
        val activityPrice: Double,
        val commodityId: String,
        val commodityName: String,
        val commodityPrice: Double,
        val commoditySize: String,
        val commodityThumb: String,
        val phaseId: String,
        val saleRate: Float,
        val saleVolume: Int,
        val totalVolume: Int,
        val userLimit: String
    )
}
