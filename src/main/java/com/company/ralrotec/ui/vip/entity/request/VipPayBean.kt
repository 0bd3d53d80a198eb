/*
 * VIP payment request; userId is taken from UserInfoManager at construction unless given, payType
 * defaults to "0", and Serializable allows Java serialization.
 */
package com.company.ralrotec.ui.vip.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

import java.io.Serializable

data class VipPayBean(
    /// 用户ID
    var userId: String = UserInfoManager.getUserId(),

    /// 用户选中的会员等级
    var vipId: String,

    /// 所选门店的门店ID
    var storeId: String,

    /// 推荐人ID
    var refereeId: String,

    var payType: String = "0"
) : Serializable
