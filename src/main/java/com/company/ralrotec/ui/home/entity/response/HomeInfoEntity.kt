/*
 * Holds one base map entry, a list of function entries and precinct information.
 */
package com.company.ralrotec.ui.home.entity.response

data class HomeInfoEntity(
        val baseMap: FunctionListEntity,
        val functionList: List<FunctionListEntity>,
        val precinctInfo: List<PrecinctInfoEntity>
)
