/*
 * Pairs a precinct id, held as text, with its name.
 */
package com.company.ralrotec.ui.home.entity.response

data class PrecinctInfoEntity(
    val precinctInfoId: String,
    val precinctName: String
)
