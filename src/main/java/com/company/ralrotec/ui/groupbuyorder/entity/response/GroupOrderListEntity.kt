/*
 * Wraps one page of group-buy order summaries together with the paging counters total, totalPage,
 * pageNo and pageSize.
 */
package com.company.ralrotec.ui.groupbuyorder.entity.response

data class GroupOrderListEntity(
    val total: Int,
    val totalPage: Int,
    val pageNo: Int,
    val pageSize: Int,
    val list: List<Order>
) {
    /**
     * Order is a plain class, so it has no generated equals or toString. It omits the detail
     * view's prices, instance dates, surplus and user list.
     */
    class Order(
        val unifiedOrder: Int,
        val thumbPhoto: String,
        val commoditySize: String,
        val orderId: String,
        val shareInstance: Int,
        val activityImage: String,
        val orderRemark: String,
        val orderState: String,
        val instanceId: String,
        val orderAmount: Float,
        val orderCode: String,
        val orderDate: String,
        val commodityName: String,
        val deliveryCode: Int,
        val returnType: String,
        val column11: String
    )
}
