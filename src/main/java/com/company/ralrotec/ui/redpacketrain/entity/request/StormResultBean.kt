/*
 * Request for a red packet rain result. User fields default from UserInfoManager, and activityId
 * must be supplied.
 */
package com.company.ralrotec.ui.redpacketrain.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

data class StormResultBean(
    var userId: String = UserInfoManager.userId,
    var userMobile: String = UserInfoManager.phone,
    var activityId: String
)
