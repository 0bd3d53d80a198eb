/*
 * Describes the shops tied to a gift code, each with its location, contact details and scores, all
 * stored as strings.
 */
package com.company.ralrotec.ui.mygiftcard.entity.response

/**
 * Only shopList takes part in equals and hashCode, and Shop is not a data class, so two lists
 * match only when they hold the same Shop instances.
 */
data class MyGiftCodeDetailEntity(
    val shopList: List<Shop>
) {
    class Shop(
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
        val tel: String
    )
}
