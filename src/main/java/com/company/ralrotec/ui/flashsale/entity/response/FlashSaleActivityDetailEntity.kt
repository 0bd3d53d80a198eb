/*
 * Holds the details of one flash sale activity as a Serializable data class: stock counts, price,
 * per-user limits and a time window with the current time.
 */
package com.company.ralrotec.ui.flashsale.entity.response

import java.io.Serializable

/**
 * All times are Strings, so callers must parse them; remaining stock is totalVolume minus
 * saleVolume, for example 100 minus 40 leaves 60.
 */
data class FlashSaleActivityDetailEntity(
        val totalVolume: Int, // 商品总量
        val activityId: String,
        val saleVolume: Int, // 已抢数量
        val activityPrice: Float, // 活动价
        val orderLimit: Int, // 单用户下单限制
        val beginTime: String,
        val endTime: String,
        val commodityId: String,
        val activityInfo: String, // 活动说明
        val userLimit: String, // 活动限购
        val nowTime: String,
        val remark: String // 活动描述
) : Serializable
