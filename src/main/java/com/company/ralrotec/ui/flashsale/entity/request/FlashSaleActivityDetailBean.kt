/*
 * Request body that names one flash-sale activity, by id, for its details.
 */
package com.company.ralrotec.ui.flashsale.entity.request

data class FlashSaleActivityDetailBean(
    val activityId: String
)
