/*
 * Carries balance, frozen balance and two integer states; only state is reassignable.
 */
package com.company.ralrotec.ui.mine.entity.response

data class WalletInfoEntity(
    val balance: Float,
    val passwordState: Int,
    val frozenBalance:Float,
    var state:Int
)
