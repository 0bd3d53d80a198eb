/*
 * Models a gift order detail reply, where code and msg wrap one order and its item lines. Amounts,
 * counts and coordinates are all typed as String, so callers must parse them before any
 * arithmetic.
 */
package com.company.ralrotec.ui.mygiftcard.entity.response

/**
 * The generated equals covers code, data and msg, but Data and its nested classes use reference
 * equality.
 */
data class MyGiftDetailEntity(
    val code: String,
    val `data`: Data,
    val msg: String
) {
    class Data(
        val orders: Orders
    ) {
        class Orders(
            val address: String,
            val consigneeMobile: String,//收货人联系方式
            val consigneeName: String, //收货人名称
            val createTime: String,
            val deliveryType: String,//配送类型
            val discountAmount: String,
            val id: String,
            val isNewRecord: Boolean,
            val lat: String,
            val lng: String,
            val orderDetail: List<OrderDetail>,//订单详情
            val orderId: String, //订单单号
            val realTotal: String,//实际支付金额
            val remake: String,
            val selftakeCode: String,
            val settleAmount: String,
            val skuQuantity: String,
            val state: String,
            val stationId: String,
            val stationName: String,
            val tel: String, // 联系方式
            val userName: String
        ) {
            /**
             * Each item line keeps quantity and unitPrice as strings and stores no line total, so
             * any total has to be computed from those two fields.
             */
            class OrderDetail(
                val activityLable: String,//活动标签
                val activityRules: String,//活动规则
                val imageUrl: String, //商品图片
                val isNewRecord: Boolean,
                val itemTitle: String,//商品名称
                val quantity: String,//sku数量
                val skuId: String,
                val unitPrice: String
            )
        }
    }
}
