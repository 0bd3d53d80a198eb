package com.company.ralrotec.ui.order.entity.request

/**
 * 订单ID
 */
data class OrderIdBean(
    var orderId: String
)
