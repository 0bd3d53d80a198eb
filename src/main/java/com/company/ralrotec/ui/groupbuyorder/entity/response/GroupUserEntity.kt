/*
 * One participant of a group-buy instance, linked to it by instanceId.
 */
package com.company.ralrotec.ui.groupbuyorder.entity.response

data class GroupUserEntity(
    val instanceId: String,
    val avatarUrl: String,
    val creater: Int,
    val default: Int
)
