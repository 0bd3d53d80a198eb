/*
 * Holds one page of cut-price orders with its paging counts. CutPriceAdapter reads each Order's
 * state, column1, column11 and returnType to pick the status label and the action views.
 */
package com.company.ralrotec.ui.cutpriceorder.entity.response

data class CutPriceEntity(
    val count: Int,
    val orders: List<Order>,
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Int
) {
    /**
     * Order is a plain class, not a data class, so it has no value-based equals or copy. Its state
     * and column codes are strings compared as text, such as "1" or "60".
     */
    class Order(
        val activityId: String,
        val changeTime: Long,
        val column1: String,
        val column2: String,
        val column3: String,
        val createTime: Long,
        val create_time: String,
        val expirationTime: Long,
        val floorPrice: String,
        val helpTimes: String,
        val id: String,
        val imageUrl: String,
        val isNewRecord: Boolean,
        val isValid: String,
        val itemTitle: String,
        val orderId: String,
        val quantity: String,
        val realTimePrice: String,
        val skuId: String,
        val spec: String,
        val state: String,
        val stationId: String,
        val stationName: String,
        val unitPrice: String,
        val userId: String,
        val userMobile: String,
        val userName: String,
        val returnType:String,//退款状态
        val column11: String//物流状态
    )
}
