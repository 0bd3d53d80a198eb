/*
 * Holds one group-buy activity's details, pairing commodity fields with the activity's price,
 * remark and personnel limit; images arrive as three fixed carousel slots and five fixed detail
 * slots rather than lists.
 */
package com.company.ralrotec.ui.groupbuy.entity.response

data class GroupBuyDetailEntity (
    val commoditySize: String,
    val carouselPhoto3: String,
    val carouselPhoto2: String,
    val activityImage: String,
    val personnelLimit: Int,
    val commodityId: String,
    val activityInfo: String,
    val soldOut: Int,
    val commodityPrice: Float,
    val detailPhoto3: String,
    val activityId: String,
    val detailPhoto4: String,
    val detailPhoto1: String,
    val detailPhoto2: String,
    val activityPrice: Float,
    val detailPhoto5: String,
    val carouselPhoto1: String,
    val activityRemark: String,
    val commodityName:String
)
