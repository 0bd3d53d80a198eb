package com.company.ralrotec.ui.product.entity.response

import java.io.Serializable

/**
 * 赠品
 */
data class GiveProductEntity (
    val commId: String,
    val commName: String,
    val commNum: String,
    val commPhoto: String,
    val commsize: String,
    val qty: String,
    val isUseNum: String
) : Serializable
