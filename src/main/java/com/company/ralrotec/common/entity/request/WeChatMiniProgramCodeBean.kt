package com.company.ralrotec.common.entity.request

/**
 * 微信小程序码异曲同工之妙(获取二维码)
 * @param userId    不可空，该用户所关联邀请码所对应的门店id
 * @param page      不可空，对应小程序跳转页面(示例：pages/index/index)
 * @param width     不可空，设置二维码尺寸(280-1280)
 * @param hyaline   可空，设置二维码背景，示例：true表示透明底、false表示白底
 * @param autoColor 可空，设置二维码样色，示例：true表示自定义颜色、false表示黑色
 * @param r         从0-255选取，若autoColor为true(自定义颜色)的时候必填
 * @param g         从0-255选取，若autoColor为true(自定义颜色)的时候必填
 * @param b         从0-255选取，若autoColor为true(自定义颜色)的时候必填
 */
class WeChatMiniProgramCodeBean(
    var userId: String,
    var page: String,
    var width: Int,
    var hyaline: Boolean = true,
    var autoColor: Boolean = false,
    var r: Int = 255,
    var g: Int = 255,
    var b: Int = 255
)
