/*
 * Holds VIP plan details plus the user's nickname and image; only vipState and interestCount can
 * change, interestCount defaulting to 0.
 */
package com.company.ralrotec.ui.vip.entity.response

data class VipInfoEntity(
    val vipTimeLimit: Int,
    val vipId: String,
    val vipImage: String,
    val userImage: String,
    val vipName: String,
    val vipPrice: Double,
    val userNickname: String,
    var vipState: String,
    val vipEndDate: String,
    val vipType: String,
    var interestCount: Int = 0
)
