/*
 * Requests one order by id, with userId defaulting to UserInfoManager.userId.
 */
package com.company.ralrotec.ui.cutprice.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

class CutOrderDetailBean constructor(var orderId: String, var userId: String = UserInfoManager.userId)
