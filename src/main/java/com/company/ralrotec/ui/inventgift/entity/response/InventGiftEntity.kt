/*
 * Holds one invite-gift activity reply, with counts, times and ranking kept as strings and the
 * content lines and user list kept as string lists.
 */
package com.company.ralrotec.ui.inventgift.entity.response

data class InventGiftEntity(
        val activityType: String,
        val activtyName: String,
        val avtivityContent: List<String>,
        val couponNum: String,
        val endTime: String,
        val explain: String,
        val ranking: String,
        val stageNum: String,
        val startTime: String,
        val userHaveCoupon: String,
        val userList: List<String>,
        val userNum: String,
        val userNumNext: String
)
