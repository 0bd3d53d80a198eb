/*
 * Response model pairing a total count with the listed VIP invite users, each also carrying a
 * storeId.
 */
package com.company.ralrotec.ui.invite.entity.response

data class MyVipInventEntity(
        val total: Int,
        val list: List<User>
) {
    class User(
        val date: String,
        val mobile: String,
        val nickname: String,
        val avatar: String,
        val storeId: String
    )
}
