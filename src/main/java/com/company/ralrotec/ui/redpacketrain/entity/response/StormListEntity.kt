package com.company.ralrotec.ui.redpacketrain.entity.response

/**
 * 活动入口数据
 *
 */
data class StormListEntity(
    val activityId: String,
    val frequency: String
)
