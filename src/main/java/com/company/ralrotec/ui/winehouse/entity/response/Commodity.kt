/*
 * Describes one commodity held by Activities; prices and sort are kept as strings, while inventory
 * is an integer count.
 */
package com.company.ralrotec.ui.winehouse.entity.response

data class Commodity(
    val commodityId: String,
    val commodityLabel: String,
    val commodityLabels: List<String>,
    val commodityName: String,
    val commoditySize: String,
    val commodityUrl: String,
    val inventory: Int,
    val isNewRecord: Boolean,
    val originalPrice: String,
    val retailPrice: String,
    val sort: String,
    val synopsis: String
)
