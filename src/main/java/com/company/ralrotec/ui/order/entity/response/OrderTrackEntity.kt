/*
 * Holds station and consignee coordinates as Strings, the carrier's name and phone, a nullable
 * current position and predicted time, and a list of route entries.
 */
package com.company.ralrotec.ui.order.entity.response

data class OrderTrackEntity(
    val stationLongitude: String,
    val stationLatitude: String,
    val consigneeLongitude: String,
    val consigneeLatitude: String,
    val carrierName: String,
    val carrierPhone: String,
    val latitude: String?,
    val longitude: String?,
    val predictTime: String?,
    val carrierRouteList: List<TrackEntity>
) {
    class TrackEntity(
        val occurredAtDate: String,
        val stateMsg: String
    )
}
