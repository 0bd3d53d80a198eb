/*
 * Describes one group-buy order in full, as a response payload. It holds the order itself, the
 * activity and commodity prices, the instance's begin and end dates, and its participants as
 * GroupUserEntity entries. orderAmount is the only Float; the other prices are text.
 */
package com.company.ralrotec.ui.groupbuyorder.entity.response

import java.util.ArrayList

/**
 * As a data class its equality compares every field, including the user list. copy() is shallow,
 * so a copy shares the same ArrayList of users.
 */
data class GroupOrderDetailEntity(
    val instanceId: String,
    val orderId: String,
    val orderCode: String,
    val activityImage: String,
    val thumbPhoto: String,
    val commodityName: String,
    val orderState: String,
    val orderDate: String,
    val orderAmount: Float,
    val activityPrice: String,
    val commodityPrice: String,
    val instanceBeginDate: String,
    val activityRemark: String,
    val instanceEndDate: String,
    val unifiedOrder: Int,
    val shareInstance: Int,
    val deliveryCode: Int,
    val surplus: String,
    val commoditySize: String,
    val orderRemark: String,
    val user: ArrayList<GroupUserEntity>,
    val returnType: String,
    val column11: String
)
