/*
 * Response wrapper; history and hot lists share the nested Hot type, which holds seekContent and
 * isNewRecord.
 */
package com.company.ralrotec.ui.product.entity.response

/**
 * 热门和历史搜索
 */
data class HotAndrHistorySearchEntity(
    val historyList: List<Hot>,
    val hotList: List<Hot>
) {
    class Hot(
        val isNewRecord: Boolean,
        val seekContent: String
    )
}
