package com.company.ralrotec.ui.login.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * store_id takes ShopInfoManager.shopId when each instance is built, and channel defaults to
 * "android".
 */
data class BindPhoneBean(
    var mobile: String,
    var code: String,
    var session: String,
    var store_id: String = ShopInfoManager.shopId,
    var channel: String= "android",
    var activityFrom: String
)
