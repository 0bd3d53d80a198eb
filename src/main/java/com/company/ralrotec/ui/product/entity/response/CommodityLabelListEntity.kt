/*
 * Response wrapper; each nested CommodityLabel pairs a label with its value and an isNewRecord
 * flag.
 */
package com.company.ralrotec.ui.product.entity.response

/**
 * 商品标签列表
 */
data class CommodityLabelListEntity (
    val commodityLabelList: List<CommodityLabel>
){
    class CommodityLabel (
        val isNewRecord: Boolean,
        val label: String,
        val value: String
    )
}
