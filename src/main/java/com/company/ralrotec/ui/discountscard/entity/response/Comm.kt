/*
 * Read-only response record for one commodity entry, with separate price and activityPrice Doubles
 * and integer weekDay, sort and isValid fields.
 */
package com.company.ralrotec.ui.discountscard.entity.response

data class Comm(
    val activityId: String,
    val activityPrice: Double,
    val cardId: String,
    val column1: String,
    val column2: String,
    val commodityId: String,
    val createDate: String,
    val id: String,
    val isNewRecord: Boolean,
    val isValid: Int,
    val price: Double,
    val sort: Int,
    val updateDate: String,
    val weekDay: Int,
    val column3: String
)
