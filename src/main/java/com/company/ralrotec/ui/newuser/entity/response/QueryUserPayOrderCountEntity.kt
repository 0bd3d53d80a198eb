/*
 * Holds the single boolean result returned by the order count query.
 */
package com.company.ralrotec.ui.newuser.entity.response

data class QueryUserPayOrderCountEntity(
    val data: Boolean
)
