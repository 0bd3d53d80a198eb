/*
 * Holds one page of group-buy activities, with the paging counters total, totalPage, pageNo and
 * pageSize kept beside the list of items on that page. Each item pairs a commodity's original
 * price with its group price and the head count needed to form a group.
 */
package com.company.ralrotec.ui.groupbuy.entity.response

/**
 * 拼团
 */
data class GroupBuyEntity(
        val total: Int,
        val totalPage: Int,
        val pageNo: Int,
        val pageSize: Int,
        val list: List<Datas>
) {
    /**
     * Datas is a plain class, unlike the outer data class, so two items with equal fields are not
     * equal and get no generated copy or toString.
     */
    class Datas(
            val commoditySize: String,// 商品尺寸
            val thumbPhoto: String,// 商品主图
            val personnelLimit: Int,// 成团规则人数
            val activityImage: String,
            val commodityId: String,// 商品id
            val activityLabel: String,// 活动说明
            val activityInfo: String,// 商品描述
            val soldOut: Int,// 0 正常 1 已经售完
            val commodityPrice: Float,// 原价
            val activityId: String,
            val activityPrice: Float,// 拼团价
            val activityType: String,
            val commodityName: String// 商品名称
    )
}
