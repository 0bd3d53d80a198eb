/*
 * Request body whose userId, if omitted, is read from UserInfoManager at each construction.
 */
package com.company.ralrotec.ui.invitegetmoney.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

data class OrderActivityRecordListBean(var userId: String = UserInfoManager.getUserId())
