/*
 * Holds one page of results: the items in list, with the page number, page size, total item count
 * and total page count.
 */
package com.company.ralrotec.ui.cutprice.entity.response

/**
 * Data-class equality compares list element by element, but Datas is a plain class, so two
 * entities match only when they hold the same Datas instances.
 */
data class CutActiveEntity(
        val list: List<Datas>,
        val page: Int,
        val page_size: Int,
        val total: Int,
        val total_page: Int
) {
    /**
     * Every field, counts and prices included, is typed String, so numeric use needs parsing
     * first.
     */
    class Datas constructor(
            val activityId: String,
            val activityName: String,
            val activityPhoto: String,
            val browseNum: String,
            val commActivityName: String,
            val commActivityPhoto: String,
            val commClass: String,
            val commFloorPrice: String,
            val commId: String,
            val commName: String,
            val commOriginalPrice: String,
            val id: String,
            val joinNum: String,
            val orderId: String
    )
}
