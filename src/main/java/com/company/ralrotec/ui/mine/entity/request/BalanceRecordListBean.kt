package com.company.ralrotec.ui.mine.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 余额记录列表
 */
data class BalanceRecordListBean (
    val userId: String = UserInfoManager.getUserId(),
    val pageNo: Int,
    val pageSize: Int = 10,
    val recordType: String
)
