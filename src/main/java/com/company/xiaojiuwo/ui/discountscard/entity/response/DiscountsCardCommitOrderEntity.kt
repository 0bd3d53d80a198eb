package com.company.xiaojiuwo.ui.discountscard.entity.response

import com.company.xiaojiuwo.common.manager.platform.wechat.entity.request.WeChatPayBean

data class DiscountsCardCommitOrderEntity(
    val orderId: String,
    val payData: WeChatPayBean
)
