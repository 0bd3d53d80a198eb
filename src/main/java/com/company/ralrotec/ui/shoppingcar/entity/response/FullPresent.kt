/*
 * Groups CommodityX items in fulllist with a list of Gift entries; activityTitle is the only
 * nullable field.
 */
package com.company.ralrotec.ui.shoppingcar.entity.response

data class FullPresent(
    val activityTitle: String?,
    val fulllist: List<CommodityX>,
    val giftId: String,
    val giftList: List<Gift>,
    val giftName: String
)
