/*
 * Models one page of an order list: paging counters and orders, each with its line items, and each
 * line item with its gift entries.
 */
package com.company.ralrotec.ui.order.entity.response

/**
 * Only this outer type is a data class, so nested Order and OrderDetail instances compare by
 * identity.
 */
data class OrderListEntity(
    val count: Int,
    val orders: List<Order>,
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Int
) {
    /**
     * Amounts and counts such as realTotal and skuQuantity are Strings, so arithmetic needs
     * parsing first; only the nullable fields can hold null.
     */
    class Order(
        val createTime: String,
        val deliveryType: String,
        val id: String,
        val isNewRecord: Boolean,
        val orderDetail: List<OrderDetail>,
        val orderId: String,
        val realTotal: String,
        val remake: String,
        val returnType: String,
        val skuQuantity: String,
        val state: String,
        val stationName: String,
        val column7: String,
        val column11: String?,
        val credit: String?,
        val orderDeliveryType: String?,
        val orderDeliveryTime: String?,
        val orderDeliveryEndTime: String?,
        val returnCancelType: String?
        ) {
        class OrderDetail(
            val activityLable: String,
            val activityRules: String,
            val imageUrl: String,
            val isNewRecord: Boolean,
            val itemTitle: String,
            val quantity: String,
            val skuId: String,
            val unitPrice: String,
            val mzCommType: String,
            val spec: String,
            val giftComm: List<OrderGiveEntity>,
            val combo: String,
            val frozenCount: String?
        )
    }

}
