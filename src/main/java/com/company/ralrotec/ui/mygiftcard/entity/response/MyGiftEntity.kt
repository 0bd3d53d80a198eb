/*
 * Models one page of a gift order list: count, pageNo, pageSize and totalPage describe the paging,
 * and orders holds that page's entries, each with its own item list.
 */
package com.company.ralrotec.ui.mygiftcard.entity.response

data class MyGiftEntity (
    val count : Int,
    val orders : List<Order>,
    val pageNo : Int,
    val pageSize : Int,
    val totalPage : Int
){
    /**
     * Unlike the detail entity, sendNum here is a String and there is no nested OrderList, so item
     * details hang directly off each Order.
     */
    class Order(
        val blessing : String,
        val id : String,
        val isCreateCode : String,
        val orderDetail : List<OrderDetail>,
        val orderId : String,
        val receiveCardName : String,
        val receiveCardPhone : String,
        val receiveCardUserId : String,
        val sendCardName : String,
        val sendCardPhone : String,
        val sendCardUserId : String,
        val sendNum : String,
        val state : String,
        val column1: String
    ){
        /**
         * Carries no isNewRecord flag, unlike the detail entity's OrderDetail.
         */
        class OrderDetail (
            val activityLable : String,
            val activityRules : String,
            val imageUrl : String,
            val itemTitle : String,
            val quantity : String,
            val skuId : String,
            val unitPrice : String
        )
    }
}
