/*
 * Holds five order counts, all kept as strings that need parsing before arithmetic.
 */
package com.company.ralrotec.ui.mine.entity.response

data class MineOrderTotalCountEntity(
    val all: String,
    val evaluate: String,
    val unconfirmed: String,
    val unpaid: String,
    val waitshipments: String
)
