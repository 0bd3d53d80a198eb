/*
 * Describes promotions as a total price plus a map of PromotionDetail entries; these plain classes
 * compare by reference, not by value.
 */
package com.company.ralrotec.ui.shoppingcar.entity.response

class PromotionInfo(
    val promotionTotalPrice: String,
    val promotionDetailMap: Map<String, PromotionDetail>
) {
    class PromotionDetail(
        val saleActivityType: String,
        val promotionPrice: String
    ) {
        class ActivityAbComm(
            val commId: String,
            val commName: String,
            val commNum: String,
            val commPhoto: String,
            val commsize: String,
            val isNewRecord: Boolean,
            val isUseNum: String,
            val qty: String
        )
    }
}
