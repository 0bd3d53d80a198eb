/*
 * Response model holding the invited users and a count; userSize is its own field, not derived
 * from userList.
 */
package com.company.ralrotec.ui.invite.entity.response

data class MyInventEntity(
        val userList: List<User>,
        val userSize: Int
) {
    class User(
            val createDate: String,
            val isNewRecord: Boolean,
            val mobile: String,
            val wxAvatarUrl: String,
            val wxNickname: String
    )
}
