/*
 * Holds one page of product-list results, with the page's commodities and integer counters for the
 * total count, page number, page size and page total.
 */
package com.company.ralrotec.ui.product.entity.response

data class ProductListEntity(
        val commodityList: List<Commodity>,
        val count: Int,
        val pageNo: Int,
        val pageSize: Int,
        val totalPage: Int
) {
    /**
     * Commodity is a plain class, not a data class, so instances compare by identity and have no
     * copy(). originalPrice1 and commodityIconFrameThumb are var and can be reassigned after
     * construction, and the nullable fields may be null.
     */
    class Commodity(
            val activityDescribe: String,
            val activityDescribes: List<String>,
            val commodityId: String,
            val commodityLabel: String,
            val commodityLabels: List<String>,
            val commodityName: String,
            val commoditySize: String,
            val commodityThumb: String,
            val cumulativeNum: String,
            val end: Int,
            val isNewRecord: Boolean,
            var originalPrice1: String?,
            val price: String,
            val qty: String,
            val sort: Int,
            val str: Int,
            val summary: String,
            val proPrice: String,
            val freeShipping: String,
            val defaultCommodity: String?,
            val defaultImage: String,
            val defaultUrlAndroid: String,
            val commodityIconThumb: String?,
            var commodityIconFrameThumb: String?,
            val frozenCount:String?


    )

}
