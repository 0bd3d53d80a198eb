/*
 * Holds one group instance of an activity: its id, remaining count, avatar and nickname, with
 * begin and end dates kept as unparsed strings.
 */
package com.company.ralrotec.ui.groupbuy.entity.response

data class GroupBuyActivityInstanceEntity (
    val instanceId: String,           //团实例Id
    val surplus: Int,                 //剩余人数
    val instanceBeginDate: String,    //开始时间
    val avatarUrl: String,            //头像
    val nickName: String,             //昵称
    val instanceEndDate: String       //结束时间
)
