package com.company.ralrotec.ui.redpacketrain.entity.response

/**
 * 返回的内容实体类
 *
 */
data class StormPrizeEntity(
    val couponType: String,
    val name: String,
    val rule: String
)
