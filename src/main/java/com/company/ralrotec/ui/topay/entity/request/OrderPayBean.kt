package com.company.ralrotec.ui.topay.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

/**
 * 订单支付
 */
class OrderPayBean(var userId: String = UserInfoManager.getUserId(), var orderId: String, var activityId: String = "", var column1: String = "",
                   var code: String = "")
