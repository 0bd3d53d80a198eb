/*
 * Read-only city id and name. As a plain class, it compares by identity, not by value.
 */
package com.company.ralrotec.ui.selectshop.entity.response

class CityEntity(
    val cityId: String,
    val cityName: String
)
