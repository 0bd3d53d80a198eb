/*
 * Ranking reply: a list of Users, each with countNum, model, num and wxName.
 */
package com.company.ralrotec.ui.inventgift.entity.response

data class InvitedUsersRankingListEntity(
    val list: List<Users>
) {
    class Users(
        val countNum: Int,
        val model: String,
        val num: Int,
        val wxName: String
    )
}
