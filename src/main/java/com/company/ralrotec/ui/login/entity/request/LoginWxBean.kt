package com.company.ralrotec.ui.login.entity.request

/**
 * desc     :微信登录
 */
data class LoginWxBean(
    //微信授权码
    var code : String,
    //门店id
    var store_id:String,
    //推荐人id
    var refereeId:String,
    //分享方式传值
    var channel:String,
    //分享活动参数
    var activityFrom:String
)
