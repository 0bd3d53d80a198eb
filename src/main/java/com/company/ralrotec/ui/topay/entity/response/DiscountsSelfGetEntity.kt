/*
 * Carries one nullable amount string, so readers must handle its absence.
 */
package com.company.ralrotec.ui.topay.entity.response

data class DiscountsSelfGetEntity(
    val derateAmt: String?
)
