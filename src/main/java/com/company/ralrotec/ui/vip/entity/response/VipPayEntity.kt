/*
 * Wraps ret, errcode and errmsg around the WeChatPayBean carried in data.
 */
package com.company.ralrotec.ui.vip.entity.response

import com.company.ralrotec.common.manager.platform.wechat.entity.request.WeChatPayBean

data class VipPayEntity(
    val ret: Int,
    val errcode: Int,
    val errmsg: String,
    val data: WeChatPayBean
)
