/*
 * One time slot with cost and time strings; type and isSelect stay mutable.
 */
package com.company.ralrotec.ui.topay.entity.response

data class CurrentTime(
    val cost: String,
    val currentTime: String,
    val endTime: String,
    var type: String? = "",
    var isSelect: Boolean = false
)
