/*
 * Holds one page of a promotional-sales commodity list: paging counts plus commodity entries, each
 * with a nested joined-commodity record. Only the entry types implement Serializable, so an entry
 * can be serialized on its own but the page wrapper cannot.
 */
package com.company.ralrotec.ui.promotesales.entity.response

import java.io.Serializable

data class PromoteSalesListEntity(
    val count: Int,
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Int,
    val commList: List<Comm>
) {
    /**
     * All fields are non-null with no defaults, and prices are kept as String.
     */
    data class Comm(
        val activityPrice: String,
        val carouselPhoto1: String,
        val carouselPhoto2: String,
        val carouselPhoto3: String,
        val commLimit: Int,
        val commodityId: String,
        val commodityJoin: CommodityJoin,
        val commodityJoinActivityId: String, //活动和商品Id
        val commodityLabel: String,
        val commodityThumb: String,
        val createTime: String,
        val detailsPhoto1: String,
        val detailsPhoto2: String,
        val detailsPhoto3: String,
        val detailsPhoto4: String,
        val detailsPhoto5: String,
        val end: Int,
        val isNewRecord: Boolean,
        val isValid: String,
        val originalPrice1: String,
        val prental: String,
        val productDesc: String,
        val sort: Int,
        val str: Int,
        val summary: String,
        val yetCommLimit: Int,
        val type: String
    ) : Serializable {

        /**
         * Must stay Serializable because Comm holds one in a field, and serializing a Comm would
         * otherwise fail.
         */
        data class CommodityJoin(
            val commodityName: String,
            val commoditySize: String,
            val isNewRecord: Boolean,
            val retailPrice: String
        ) : Serializable
    }
}
