package com.company.ralrotec.common.entity.response

/**
 * @description 微信小程序码异曲同工之妙(获取二维码)-解密
 * @param base64Image base64加密后的二维码
 * @param url        页面跳转链接
 */

data class WeChatMiniProgramCodeEntity(val base64Image: String, var url: String)
