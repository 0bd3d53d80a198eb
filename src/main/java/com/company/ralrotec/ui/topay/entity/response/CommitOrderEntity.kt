/*
 * Carries a single non-null order identifier string as a value-equal data class.
 */
package com.company.ralrotec.ui.topay.entity.response

data class CommitOrderEntity(
    val orderId: String
)
