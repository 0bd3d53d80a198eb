/*
 * Request payload carrying only the id of a group-buying activity.
 */
package com.company.ralrotec.ui.groupbuy.entity.request

data class GroupBuyingActivityInstanceBean (
    val activityId:String   //活动id
)
