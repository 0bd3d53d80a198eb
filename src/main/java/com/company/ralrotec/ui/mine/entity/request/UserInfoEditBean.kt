/*
 * Carries profile edits; userId is read from UserInfoManager each time a bean is built without
 * one.
 */
package com.company.ralrotec.ui.mine.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

data class UserInfoEditBean(
    var userId: String = UserInfoManager.userId,
    var birthday: String,
    var area: String,
    var gender: String,
    var mail: String,
    var hobby: List<String>,
    var info: String
)
