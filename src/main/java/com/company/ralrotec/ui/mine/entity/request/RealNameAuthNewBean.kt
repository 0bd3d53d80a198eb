/*
 * Request pairing an image and its type with a user ID that defaults from UserInfoManager.
 */
package com.company.ralrotec.ui.mine.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

class RealNameAuthNewBean(
    var userId: String = UserInfoManager.getUserId(),
    var imageType: String,
    var image: String
)
