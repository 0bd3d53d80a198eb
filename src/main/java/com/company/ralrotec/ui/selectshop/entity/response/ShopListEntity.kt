/*
 * Wraps a non-null list of ShopEntity values in one response object.
 */
package com.company.ralrotec.ui.selectshop.entity.response

data class ShopListEntity(
    val shopList: List<ShopEntity>
)
