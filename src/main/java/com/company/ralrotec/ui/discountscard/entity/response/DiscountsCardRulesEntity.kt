/*
 * Response holding a single rules String and nothing else.
 */
package com.company.ralrotec.ui.discountscard.entity.response

data class DiscountsCardRulesEntity(
    val rules: String
)
