/*
 * Holds a product detail response with commodity info, size entries and two string flags; only
 * isAddShop can be reassigned.
 */
package com.company.ralrotec.ui.product.entity.response

import java.io.Serializable

data class ProductDetailEntity(
    val commodityInfo1: ProductDetailCommodityEntity,
    val sizeList: List<Size>,
    var isAddShop: String,
    val rebateSwitch: String
) : Serializable {

    /**
     * Size also implements Serializable because each entry in sizeList is serialized along with
     * the enclosing entity.
     */
    class Size(
        val commodityId: String,
        val commodityLabel: String,
        val commoditySize: String,
        val end: Int,
        val isNewRecord: Boolean,
        val sort: Int,
        val str: Int
    ) : Serializable
}
