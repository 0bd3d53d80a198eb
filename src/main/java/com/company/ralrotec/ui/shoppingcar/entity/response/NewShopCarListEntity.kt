/*
 * Holds one shopping-cart response as an immutable data class: most amounts arrive as strings,
 * only Prental is a Double, and nullable fields may be absent.
 */
package com.company.ralrotec.ui.shoppingcar.entity.response

import java.util.ArrayList

/**
 * Being a data class, it compares by value, and changes need copy() to make a new instance.
 */
data class NewShopCarListEntity(
    val ALLLPrice: String,
    val NULPrice: String,
    val vipUserNumber: String,
    val freightCost: String?,
    val specialCommodityId: String?,
    val specialRemarks: String,
    val timeRemark: String?,
    val dateRemark: String?,
    val PULPrice: String,
    val Prental: Double,
    val commodity: Commodity,
    val commodityTotal: String,
    val ifProLosePrice: String,
    val promotionInfo: Any?,
    val integral: String,
    val creditCommodity: String,
    val packingMoney: String,
    val rechargeUserNumber: String?,
    val isZero: ArrayList<String>?,
    val vipUserNumberAvailable:String?
)
