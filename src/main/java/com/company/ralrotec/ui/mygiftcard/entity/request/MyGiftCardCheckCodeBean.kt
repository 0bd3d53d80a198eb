/*
 * Holds a gift card id plus a user id that defaults to UserInfoManager.userId, read each time an
 * instance is built.
 */
package com.company.ralrotec.ui.mygiftcard.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

class MyGiftCardCheckCodeBean (
        var id: String,
        var userId: String = UserInfoManager.userId
)
