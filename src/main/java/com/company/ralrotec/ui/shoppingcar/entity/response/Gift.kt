/*
 * Describes one gift good; goodNum is an Int, unlike the String counts used by the other records.
 */
package com.company.ralrotec.ui.shoppingcar.entity.response

data class Gift(
    val goodId: String,
    val goodNames: String,
    val goodNum: Int
)
