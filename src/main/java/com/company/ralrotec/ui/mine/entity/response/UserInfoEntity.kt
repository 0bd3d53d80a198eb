/*
 * Holds a user's profile details, all as strings except hobby, which is typed Any and, unlike the
 * rest, can be reassigned.
 */
package com.company.ralrotec.ui.mine.entity.response

data class UserInfoEntity(
	val birthday: String,
	val area: String,
	val gender: String,
	val mail: String,
	var hobby: Any,
	val info: String
)
