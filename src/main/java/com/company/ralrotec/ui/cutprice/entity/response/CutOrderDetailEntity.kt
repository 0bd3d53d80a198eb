package com.company.ralrotec.ui.cutprice.entity.response

/**
 * <pre>
 *      desc   :  订单详情参数
 * </pre>
 */
data class CutOrderDetailEntity(
    val commModel: CommModel,
    val isUserId:String,
    val helpTimes: String,
    val helpOrderId: String
)
