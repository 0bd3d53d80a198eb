/*
 * Read-only data holder that carries only a city id, and equality compares that id.
 */
package com.company.ralrotec.ui.selectshop.entity.response

data class IsYourCityOpenEntity(val cityId: String)
