/*
 * Holds three flags; backticks allow digit names, which plain identifiers forbid.
 */
package com.company.ralrotec.ui.home.entity.response

data class ShopCanUsedActivityEntity(
    val `1`: Boolean,
    val `2`: Boolean,
    val `3`: Boolean
)
