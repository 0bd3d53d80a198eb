package com.company.ralrotec.ui.topay.entity.request

/**
 * @describe    订单支付零元下单
 */
class OrderPayPriceZeroBean(var orderId: String)
