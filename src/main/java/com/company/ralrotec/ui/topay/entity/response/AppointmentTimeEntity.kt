/*
 * Wraps a nullable list of per-date entries, each carrying its own slot list.
 */
package com.company.ralrotec.ui.topay.entity.response

import java.util.ArrayList

data class AppointmentTimeEntity(
    val appointmentTime: ArrayList<AppointmentTime>?
)
