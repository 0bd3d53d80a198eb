package com.company.ralrotec.ui.mygiftcard.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

/**
 *
 * Description:我的礼品卡 列表 Bean 入参
 */

data class MyGiftCardListBean (
        var sendCardUserId: String = UserInfoManager.userId,
        var state: String,
        var pageNo: Int = 1,
        var pageSize: Int = 10
)
