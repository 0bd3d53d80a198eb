/*
 * Holds an activity's id, name, info and image plus a mutable selected flag.
 */
package com.company.ralrotec.ui.vip.entity.response

data class VipPaySuccessActivityEntity(
    val activityId: String,
    val activityName: String,
    val activityInfo: String,
    val activityImage: String,
    var selected:Boolean
)
