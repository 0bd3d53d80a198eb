/*
 * Data holder tying one commodity id to a mutable flag that records whether its purchase-limit
 * hint has already appeared.
 */
package com.company.ralrotec.ui.shoppingcar.entity

data class LimitEntity(var commodityId:String,//商品id
                       var isLimitHinted:Boolean//是否已弹出限购提示
)
