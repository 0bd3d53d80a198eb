package com.company.ralrotec.ui.order.entity.response

/**
 *  返回赠品集合
 * @param skuId 赠品id
 * @param itemTitle 赠品名称
 * @param quantity 赠品数量
 */
data class OrderGiveEntity(
    val skuId: String,//活动中的商品id
    val itemTitle: String,
    val quantity: String,
)
