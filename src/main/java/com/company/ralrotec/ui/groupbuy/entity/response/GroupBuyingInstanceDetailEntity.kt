package com.company.ralrotec.ui.groupbuy.entity.response

import com.company.ralrotec.ui.groupbuyorder.entity.response.GroupUserEntity

/**
 * 拼团实例
 */
data class GroupBuyingInstanceDetailEntity(
        val commoditySize: String,
        val thumbPhoto: String,
        val surplus: Int,
        val instanceBeginDate: String,
        val activityImage: String,
        val commodityId: String,
        val commodityPrice: Float,
        val instanceId: String,
        val activityPrice: Float,
        val activityRemark: String,
        val instanceEndDate: String,
        val commodityName: String,
        var user: ArrayList<GroupUserEntity>


)
