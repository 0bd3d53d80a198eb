package com.company.ralrotec.ui.home.entity.response

import com.company.ralrotec.ui.product.entity.response.ProductListEntity

/**
 * 首页二级页面商品列表数据类
 */
data class HomeProductListEntity(
        val `data`: List<ProductListEntity.Commodity>,
        val count: Int,
        val pageNo: Int,
        val pageSize: Int,
        val totalPage: Int
)
