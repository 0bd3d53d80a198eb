/*
 * Read-only holder for one record: a price string, a user's id, name, mobile and avatar, an order
 * id, validity flags, and a creation time given both as a Long and as a String.
 */
package com.company.ralrotec.ui.cutprice.entity.response

/**
 * A plain class rather than a data class, so two instances compare by reference and have no
 * generated copy or toString.
 */
class ActivityHelpRecord constructor(
        val column1: String,
        val createTime: Long,
        val create_time:String,
        val helpPrice: String,
        val id: String,
        val isNewRecord: Boolean,
        val isValid: String,
        val orderId: String,
        val userId: String,
        val userMobile: String,
        val userName: String,
        val wxAvatarUrl: String
)
