/*
 * Holds a non-null list of collected items, each linking a commodity id to its joined commodity
 * details.
 */
package com.company.ralrotec.ui.mine.entity.response

data class MyCollectListEntity(
    val items: List<Item>
) {
    /**
     * Prices, labels and thumbnails are strings, while end, sort and str are integers.
     */
    class Item(
        val commodityId: String,
        val commodityJoin: CommodityJoin,
        val commodityLabel: String,
        val commodityThumb: String,
        val end: Int,
        val id: String,
        val isNewRecord: Boolean,
        val originalPrice1: String,
        val sort: Int,
        val str: Int
    ) {
        /**
         * Quantity and retail price are strings, so parse them before any calculation.
         */
        class CommodityJoin(
            val commodityName: String,
            val commoditySize: String,
            val isNewRecord: Boolean,
            val qty: String,
            val retailPrice: String
        )
    }
}
