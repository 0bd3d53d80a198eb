/*
 * Holds one location result, with empty strings and 0.0 coordinates as defaults.
 */
package com.company.ralrotec.common.manager.map.entity

data class LocationBean(
    val province: String = "",
    val city: String = "",
    val district: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)
