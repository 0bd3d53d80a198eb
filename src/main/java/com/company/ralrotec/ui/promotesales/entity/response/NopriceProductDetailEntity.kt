package com.company.ralrotec.ui.promotesales.entity.response

import com.company.ralrotec.ui.product.entity.response.ProductDetailCommodityEntity

import java.io.Serializable

/**
 * 非小九我订单详情-商品详情
 */
data class NopriceProductDetailEntity(
    // 商品数据
    val commodityInfo: ProductDetailCommodityEntity
) : Serializable
