/*
 * Holds a rule id with its first and last variates, as Serializable.
 */
package com.company.ralrotec.ui.product.entity.response

import java.io.Serializable

data class SaleActivityRules(
        val firstVariate: String,
        val id: String,
        val lastVariate: String
):Serializable
