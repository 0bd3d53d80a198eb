/*
 * Groups a list of Comm entries under one weekDay string.
 */
package com.company.ralrotec.ui.discountscard.entity.response

data class MapComm(
    val CommList: List<Comm>,
    val weekDay: String
)
