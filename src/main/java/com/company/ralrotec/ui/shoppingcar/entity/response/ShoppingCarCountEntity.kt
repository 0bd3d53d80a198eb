/*
 * Wraps a cart count that arrives as a String, so callers must parse it before doing arithmetic.
 */
package com.company.ralrotec.ui.shoppingcar.entity.response

data class ShoppingCarCountEntity(
    val number: String
)
