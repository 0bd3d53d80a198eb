/*
 * Carries an order id plus the user's id, nickname and phone. Each of these defaults to a
 * UserInfoManager value read when the bean is constructed.
 */
package com.company.ralrotec.ui.cutprice.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

class CutForFriendBean constructor(
        var orderId: String, var userId: String = UserInfoManager.userId, var userName: String = UserInfoManager.nickname,
        var userMobile: String = UserInfoManager.phone
) {
}
