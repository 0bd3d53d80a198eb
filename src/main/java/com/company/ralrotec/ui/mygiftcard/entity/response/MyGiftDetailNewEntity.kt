/*
 * Models a gift detail response as a tree of read-only values: the wrapper holds one Data, Data
 * holds one OrderList, and OrderList holds the OrderDetail items. Only the wrapper is a data
 * class, so its generated equals and hashCode compare Data by reference rather than by its field
 * values.
 */
package com.company.ralrotec.ui.mygiftcard.entity.response

data class MyGiftDetailNewEntity (
    val data : Data
) {
    /**
     * Both timestamps here are Long and sendNum is an Int, while OrderList.createTime is a String,
     * so times from the two levels need conversion before they can be compared.
     */
    class Data(
        val blessing : String,
        val column1: String,
        val createTime : Long,
        val id : String,
        val isCreateCode : String,
        val isNewRecord : Boolean,
        val modifyTime : Long,
        val orderId : String,
        val orderList : OrderList,
        val receiveCardName : String,
        val sendCardName : String,
        val sendCardPhone : String,
        val sendCardUserId : String,
        val sendNum : Int,
        val state : String
    ){
        /**
         * Amounts, coordinates and counts such as realTotal, lat and skuQuantity are held as
         * Strings, so any arithmetic needs an explicit conversion first.
         */
        class OrderList (
            val address : String,
            val consigneeMobile : String,
            val consigneeName : String,
            val createTime : String,
            val deliveryType : String,
            val discountAmount : String,
            val id : String,
            val isNewRecord : Boolean,
            val lat : String,
            val lng : String,
            val orderDetail : List<OrderDetail>,
            val orderId : String,
            val realTotal : String,
            val remake : String,
            val selftakeCode : String,
            val settleAmount : String,
            val skuQuantity : String,
            val state : String,
            val stationId : String,
            val stationName : String,
            val tel : String
        ){
            /**
             * Here quantity and unitPrice are Strings as well, so a line total must be parsed
             * before multiplying.
             */
            class OrderDetail (
                val activityLable : String,
                val activityRules : String,
                val imageUrl : String,
                val isNewRecord : Boolean,
                val itemTitle : String,
                val quantity : String,
                val skuId : String,
                val unitPrice : String
            )
        }
    }
}
