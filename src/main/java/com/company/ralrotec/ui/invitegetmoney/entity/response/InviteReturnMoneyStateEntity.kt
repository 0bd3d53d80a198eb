/*
 * Response carrying a single activityType value, held as a string.
 */
package com.company.ralrotec.ui.invitegetmoney.entity.response

data class InviteReturnMoneyStateEntity(val activityType: String)
