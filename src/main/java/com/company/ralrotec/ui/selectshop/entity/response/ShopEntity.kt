/*
 * Holds one shop's details as plain values, with coordinates, distance and scores kept as strings
 * rather than numbers.
 */
package com.company.ralrotec.ui.selectshop.entity.response

/**
 * isDefault is the only mutable field and starts as false unless given; openVipBiz is the only
 * field that may be null.
 */
data class ShopEntity(
    val communityScore: String,
    val isNewRecord: Boolean,
    val kilometer: String,
    val latitude: String,
    val logisticsScore: String,
    val longitude: String,
    val shopAddress: String,
    val shopCityId: String,
    val shopId: String,
    val shopName: String,
    val storesScore: String,
    val synthesizeScore: String,
    val tel: String,
    val startTime: String,
    val endTime: String,
    val shopType: String,
    val openVipBiz: String?,
    var isDefault: Boolean = false
)
