/*
 * Immutable response record that groups a named activity with its Commodity items.
 */
package com.company.ralrotec.ui.winehouse.entity.response

data class Activities(
    val activityName: String,
    val commodityList: List<Commodity>,
    val id: String,
    val isNewRecord: Boolean,
    val photo1: String
)
