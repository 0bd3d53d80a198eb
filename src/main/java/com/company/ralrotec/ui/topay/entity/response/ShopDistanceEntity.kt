/*
 * Pairs a distance and an isBeyond flag, both Strings, with a list of shops.
 */
package com.company.ralrotec.ui.topay.entity.response

import com.company.ralrotec.ui.selectshop.entity.response.ShopEntity

data class ShopDistanceEntity (
    val isBeyond: String,
    val distance: String,
    val shopList: List<ShopEntity>
)
