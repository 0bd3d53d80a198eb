/*
 * Models a response whose commList field holds one activity record rather than a list, and that
 * record reuses HomeJpEntity.Activity.Commodity for its goods.
 */
package com.company.ralrotec.ui.winehouse.entity.response

import com.company.ralrotec.ui.home.entity.response.HomeJpEntity

data class FindPubsActivityCommListEntity (
    val commList: ActivityCommData
){
    /**
     * Flags and sort order are kept as strings here, while isNewRecord alone is a Boolean.
     */
    data class ActivityCommData(
            val id: String,
            val isNewRecord: Boolean,
            val pubsInfoId: String,
            val activityName: String,
            val photo1: String,
            val photo2: String,
            val createTime: String,
            val modifyTime: String,
            val sort: String,
            val activityValid: String,
            val isValid: String,
            val commodityList: MutableList<HomeJpEntity.Activity.Commodity>
    )
}
