/*
 * Models a response holding a status code, nullable error message and payload.
 */
package com.company.ralrotec.common.entity.response

/**
 * 微信小程序码异曲同工之妙(获取二维码)-加密
 */
data class WeChatMiniProgramCodeEncryptEntity(
    val ret: Int,
    val errmsg: String?,
    val data: Data
) {
    /**
     * The url is a var, so it can be reassigned.
     */
    data class Data(
        var url: String
    )
}
