/*
 * Groups six string values for one entry, each defaulting to empty.
 */
package com.company.ralrotec.ui.topay.entity

/**
 * Properties are var, so callers can change them after construction.
 */
data class SendTimeSelectInfo(
        var date: String = "",
        var week: String = "",
        var time: String = "",
        var endTime: String = "",
        var cost: String = "",
        var type: String = ""
)
