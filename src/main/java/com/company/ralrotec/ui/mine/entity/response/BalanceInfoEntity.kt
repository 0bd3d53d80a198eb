/*
 * Holds an account balance as a Float, which stores decimal amounts only approximately.
 */
package com.company.ralrotec.ui.mine.entity.response

data class BalanceInfoEntity(
    val balance: Float
)
