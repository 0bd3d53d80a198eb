/*
 * Holds one gift entry with goods id, name and integer num, embedding its non-null
 * SaleActivityRules.
 */
package com.company.ralrotec.ui.product.entity.response

import java.io.Serializable

data class SaleActivityRulesGift(
        val column1: String,
        val createDate: String,
        val goodId: String,
        val goodName: String,
        val id: String,
        val num: Int,
        val saleActivityRules: SaleActivityRules,
        val updateDate: String
) : Serializable
