/*
 * Plain data holder with one field, availableQuantity, kept as text.
 */
package com.company.ralrotec.ui.vip.entity.response

data class VipPaySuccessSummaryEntity(
    val availableQuantity: String
)
