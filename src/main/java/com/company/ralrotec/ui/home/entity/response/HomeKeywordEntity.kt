package com.company.ralrotec.ui.home.entity.response

/**
 * 首页搜索关键词
 */
data class HomeKeywordEntity(
    val keyword: String
)
