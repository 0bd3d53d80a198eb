/*
 * Response holding a mutable list of entries, each pairing money and mobile strings.
 */
package com.company.ralrotec.ui.invitegetmoney.entity.response

data class FinishListEntity(val list: MutableList<ListBean>) {

    class ListBean(
        val money: String,
        val mobile: String
    )
}
