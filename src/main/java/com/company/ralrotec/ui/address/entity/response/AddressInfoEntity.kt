/*
 * Holds one address record as an immutable data class: contact name, phone and sex, the
 * administrative levels from province down to street number, a free-form detail line, and a
 * coordinate pair.
 */
package com.company.ralrotec.ui.address.entity.response

/**
 * Latitude and longitude are stored as strings, so any numeric use must parse them first.
 */
data class AddressInfoEntity(val address: String,
                             val addressClassify: Int,
                             val areaCode: String,
                             val city: String,
                             val detailAddress: String,
                             val district: String,
                             val latitude: String,
                             val longitude: String,
                             val name: String,
                             val phoneNum: String,
                             val province: String,
                             val sex: Int,
                             val street: String,
                             val streetNumber: String)
