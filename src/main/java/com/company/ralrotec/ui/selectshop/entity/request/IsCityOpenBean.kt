/*
 * Mutable data holder that wraps a single city name, and equality compares that name alone.
 */
package com.company.ralrotec.ui.selectshop.entity.request

data class IsCityOpenBean(var cityName: String)
