/*
 * Carries a single address id as its only field.
 */
package com.company.ralrotec.ui.address.entity.request

data class AddressInfoBean(
    var addressId: String
)
