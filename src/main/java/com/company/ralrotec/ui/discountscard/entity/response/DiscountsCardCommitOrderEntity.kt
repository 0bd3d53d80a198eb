/*
 * Pairs an order id string with its WeChatPayBean payment data.
 */
package com.company.ralrotec.ui.discountscard.entity.response

import com.company.ralrotec.common.manager.platform.wechat.entity.request.WeChatPayBean

data class DiscountsCardCommitOrderEntity(
    val orderId: String,
    val payData: WeChatPayBean
)
