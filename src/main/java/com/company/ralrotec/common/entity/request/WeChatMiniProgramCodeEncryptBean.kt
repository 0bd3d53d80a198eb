package com.company.ralrotec.common.entity.request

/**
 * 微信小程序码参数加密
 * @param scene 不可空，小程序码参数（示例：userId,shopId,1）
 */
class WeChatMiniProgramCodeEncryptBean(var scene: String)
