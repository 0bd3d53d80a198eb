/*
 * Immutable data holder with six strings: page, id, returnMoneyUserId, title, desc and pic.
 */
package com.company.ralrotec.common.entity.web

data class ReturnAppEntity(
    val page: String, val id: String, val returnMoneyUserId: String,
    val title: String, val desc: String, val pic: String
)
