/*
 * Request holding the one card identifier, kept in a mutable cardId.
 */
package com.company.ralrotec.ui.discountscard.entity.request

data class DiscountsCardRulesBean (
    var cardId:String
)
