/*
 * Holds one activity item record: every field except isNewRecord is a String, so counts such as
 * qty and commNum must be parsed before arithmetic.
 */
package com.company.ralrotec.ui.shoppingcar.entity.response

data class ActivityAbComm(
    val commId: String,
    val commName: String,
    val commNum: String,
    val commPhoto: String,
    val commsize: String,
    val createDate: String,
    val id: String,
    val isNewRecord: Boolean,
    val isUseNum: String,
    val qty: String,
    val reserved1: String
)
