package com.company.ralrotec.ui.cutprice.entity.response

/**
 * <pre>
 *      desc   :  查看关注状态返回信息
 * </pre>
 */
data class CutJustAttentionEntity(
    val orderId: String
)
