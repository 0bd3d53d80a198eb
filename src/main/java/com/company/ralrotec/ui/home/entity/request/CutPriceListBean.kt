package com.company.ralrotec.ui.home.entity.request

/**
 * 砍价列表 请求参数
 */
data class CutPriceListBean(var page: Int, var page_size: Int)
