/*
 * Groups a province name with its read-only city list. Only isOpen can change, and it starts as
 * true.
 */
package com.company.ralrotec.ui.selectshop.entity.response

class ProvinceEntity(
    val provinceName: String,
    val cityList: List<CityEntity>,
    var isOpen: Boolean = true
)
