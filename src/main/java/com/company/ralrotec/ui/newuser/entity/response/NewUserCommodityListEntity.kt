/*
 * Response for one page of activity commodities, holding the activity image, paging counts and the
 * commodity list.
 */
package com.company.ralrotec.ui.newuser.entity.response

data class NewUserCommodityListEntity(
    val activityPhoto: String,
    val column2: String,
    val commodityList: List<Commodity>,
    val count: Int,
    val pageNo: Int,
    val pageSize: Int
) {
    /**
     * One listed commodity; the adapter shows astrictPriceApp as the new-user price and price as
     * the regular or struck-through price.
     */
    data class Commodity(
        val activityDescribe: String,
        val astrictPrice: String,
        val astrictQty: String,
        val commodityId: String,
        val commodityLabel: String,
        val commodityLabels: List<String>,
        val commodityName: String,
        val commoditySize: String,
        val commodityThumb: String,
        val end: Int,
        val isNewRecord: Boolean,
        val originalPrice1: String,
        val price: String,
        val qty: String,
        val sort: Int,
        val str: Int,
        val summary: String,
        val proPrice: String,
        val astrictPriceApp: String
    )
}
