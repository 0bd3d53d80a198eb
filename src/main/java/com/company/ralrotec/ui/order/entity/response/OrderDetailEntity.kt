/*
 * Holds the order-detail response as a tree of read-only values: one Orders record, its list of
 * OrderDetail lines, and each line's list of OrderDetailGiveEntity entries. No methods or shared
 * state; values are set once at construction and only read. Amounts, prices, quantities and ids
 * are strings, so callers must parse them before doing arithmetic.
 */
package com.company.ralrotec.ui.order.entity.response

/**
 * 获取订单详情
 *
 */

data class OrderDetailEntity(
    val orders: Orders
) {


    /**
     * Orders is a plain class, not a data class, so two instances compare by reference. Only
     * deliveryType, column11, column17, credit, column1, packAmt and qtyzeroComms may be null;
     * both lists are non-null. currentTimeMillis is its only Long field.
     */
    class Orders(
        val address: String,
        val city: String,
        val consigneeMobile: String,
        val consigneeName: String,


        val createTime: String,
        val returnType: String,




        val deliveryType: String?,
        val discountAmount: String,
        val district: String,
        val id: String,
        val isNewRecord: Boolean,

        val lat: String,
        val lng: String,

        val orderDetail: List<OrderDetail>,
        val orderId: String,
        val province: String,
        val realTotal: String,

        val remake: String,
        val settleAmount: String,
        val skuQuantity: String,
        val state: String,
        val stationId: String,
        val stationName: String,
        val street: String,
        val tel: String,
        val userName: String,

        //订单可同用优惠券
        val orderCoupon: List<OrderCouponEntity>,
        val column7: String,
        val currentTimeMillis: Long,
        val column11: String?,
        val column17: String?,
        val credit: String?,
        val column1: String?,
        val packAmt: String?,
        val qtyzeroComms: String?
    ) {


        /**
         * One order line; frozenCount is its only nullable field.
         */
        class OrderDetail(
            val activityLable: String,
            val activityRules: String,
            val imageUrl: String,
            val isNewRecord: Boolean,
            val itemTitle: String,

            val quantity: String,
            val spec: String,
            val skuId: String,
            val unitPrice: String,
            val mzCommType: String,


            val mainCommId: String,
            val combo: String,


            val activityList: List<OrderDetailGiveEntity>,
            val frozenCount: String?,
        ) {
            /**
             * Has the same fields as OrderDetail minus spec, activityList and frozenCount, so
             * nesting stops here and no field is nullable.
             */
            class OrderDetailGiveEntity(
                val activityLable: String,
                val activityRules: String,
                val imageUrl: String,
                val isNewRecord: Boolean,
                val itemTitle: String,

                val quantity: String,
                val skuId: String,
                val unitPrice: String,
                val mzCommType: String,


                val mainCommId: String,
                val combo: String
            )
        }

    }
}
