/*
 * Response carrying a single userType value, held as a string.
 */
package com.company.ralrotec.ui.invitegetmoney.entity.response

data class UserActivityStateEntity(
    val userType: String
)
