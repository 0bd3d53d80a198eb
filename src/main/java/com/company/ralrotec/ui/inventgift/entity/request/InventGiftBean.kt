/*
 * Request holder whose userId is read from UserInfoManager when an instance is built, with type
 * defaulting to "1".
 */
package com.company.ralrotec.ui.inventgift.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

class InventGiftBean (
     var userId: String = UserInfoManager.userId,
     var type: String = "1",
        )
