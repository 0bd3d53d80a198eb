/*
 * Carries a list of addresses together with a page count, and both types implement Serializable so
 * the whole list can be serialized in one piece.
 */
package com.company.ralrotec.ui.address.entity.response

import java.io.Serializable

data class AddressListEntity(val addressList: List<Address>,
                             val pageCount: Int
) : Serializable {
    /**
     * Address is a plain class, not a data class, so equals compares identity. isDefault is its
     * only var, so the default flag can change in place.
     */
    class Address(val address: String,
                  val addressClassify: Int,
                  val addressClassifyName: String,
                  val addressId: String,
                  val areaCode: String,
                  val city: String,
                  val detailAddress: String,
                  val district: String,
                  var isDefault: Int,
                  val name: String,
                  val phoneNum: String,
                  val province: String,
                  val street: String,
                  val streetNumber: String
    ): Serializable
}
