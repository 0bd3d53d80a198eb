/*
 * Holds one date and week label, its nullable slot list, and a mutable selection flag.
 */
package com.company.ralrotec.ui.topay.entity.response

import java.util.ArrayList

data class AppointmentTime(
    val currentTimeList: ArrayList<CurrentTime>?,
    val date: String,
    val week: String,
    var isSelect: Boolean = false
)
