/*
 * Pairs a list of CommodityX items with a list of FullPresent groups; neither list is nullable.
 */
package com.company.ralrotec.ui.shoppingcar.entity.response

data class Commodity(
    val commodityList: List<CommodityX>,
    val fullPresentList: List<FullPresent>
)
