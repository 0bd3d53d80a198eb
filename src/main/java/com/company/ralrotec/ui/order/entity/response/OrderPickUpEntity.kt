/*
 * Groups a station name, address, phone and code as one value.
 */
package com.company.ralrotec.ui.order.entity.response

data class OrderPickUpEntity(
    val address: String,
    val code: String,
    val stationName: String,
    val tel: String
)
