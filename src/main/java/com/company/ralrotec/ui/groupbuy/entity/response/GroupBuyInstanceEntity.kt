/*
 * Holds one page of group-buy instances under the same paging counters. Each instance carries its
 * start and end times, the number of people still needed, and a list of avatar URLs.
 */
package com.company.ralrotec.ui.groupbuy.entity.response

/**
 * 拼团实例列表
 */
data class GroupBuyInstanceEntity(
        val total: Int,
        val totalPage: Int,
        val pageNo: Int,
        val pageSize: Int,
        val list: List<Datas>
) {
    /**
     * Datas is a plain class, so equality is by identity; residueTime is its only var, so it can
     * be updated in place after creation while all other fields stay fixed.
     */
    class Datas(
            val instanceId: String,
            val activityPrice: Float,// 拼团价
            val commoditySize: String,// 商品尺寸
            val thumbPhoto: String,// 商品主图
            val surplus: Int,// 剩余人数
            val instanceBeginDate: String,// 拼团实例开始时间
            val avatarUrl: ArrayList<String>,// 占位图
            val activityImage: String,
            val personnelLimit: Int,// 成团规则人数
            val instanceEndDate: String,
            val commodityId: String,
            val commodityName: String,// 商品名称

            var residueTime: Long
    )
}
