package com.company.ralrotec.ui.login.entity.request

/**
 * Every field must be passed; none has a default, and this is no data class.
 */
class LoginBean(
    var mobile: String,
    var code: String,
    var store_id: String,
    var refereeId:String,
    var channel: String,
    var activityFrom: String
)
