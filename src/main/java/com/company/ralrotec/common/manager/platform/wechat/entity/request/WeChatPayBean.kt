package com.company.ralrotec.common.manager.platform.wechat.entity.request

import java.io.Serializable

/**
 * 微信支付参数（服务器下单后返回，交给微信 SDK 发起支付）
 */
data class WeChatPayBean(
    val orderId: String = "",
    val appId: String = "",
    val partnerId: String = "",
    val prepayId: String = "",
    val packageValue: String = "",
    val nonceStr: String = "",
    val timeStamp: String = "",
    val sign: String = ""
) : Serializable
