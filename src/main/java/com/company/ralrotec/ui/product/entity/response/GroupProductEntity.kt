package com.company.ralrotec.ui.product.entity.response

import java.io.Serializable

/**
 * 是否参加了组合商品，参加了返回对应的数据
 */
data class GroupProductEntity (
    val goodId: String,
    val goodName: String,
    val column1: String,
    val column2: String,
    val num: String,
    val commoditySize: String,
) : Serializable
