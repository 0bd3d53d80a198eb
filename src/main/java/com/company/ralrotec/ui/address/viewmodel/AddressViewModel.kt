/*
 * Exposes the address requests to screens as LiveData. Each method passes its request bean
 * straight to the matching method of Api.getApi() and returns that LiveData unchanged. The class
 * keeps no state, so observation, threading and error reporting all come from Api.
 */
package com.company.ralrotec.ui.address.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.address.entity.request.AddAddressBean
import com.company.ralrotec.ui.address.entity.request.AddressEditBean
import com.company.ralrotec.ui.address.entity.request.AddressInfoBean
import com.company.ralrotec.ui.address.entity.request.AddressListBean
import com.company.ralrotec.ui.address.entity.request.DefaultOrDeleteAddressBean
import com.company.ralrotec.ui.address.entity.response.AddressInfoEntity
import com.company.ralrotec.ui.address.entity.response.AddressListEntity
import com.ralrotec.base.network.response.BaseResponseEntity

class AddressViewModel : ViewModel() {

    fun addressList(dataBean: AddressListBean): LiveData<BaseResponseEntity<AddressListEntity>> {
        return Api.getApi().addressList(dataBean)
    }

    fun addAddress(dataBean: AddAddressBean): LiveData<BaseResponseEntity<Any>> {
        return Api.getApi().addAddress(dataBean)
    }

    fun addressEdit(dataBean: AddressEditBean): LiveData<BaseResponseEntity<Any>> {
        return Api.getApi().addressEdit(dataBean)
    }

    /**
     * One call covers both actions. Nothing here chooses between setting the default and deleting,
     * so that choice must travel inside the bean.
     */
    fun setDefaultOrDeleteAddress(dataBean: DefaultOrDeleteAddressBean): LiveData<BaseResponseEntity<Any>> {
        return Api.getApi().setDefaultOrDeleteAddress(dataBean)
    }

    fun getAddressInfo(dataBean: AddressInfoBean): LiveData<BaseResponseEntity<AddressInfoEntity>> {
        return Api.getApi().getAddressInfo(dataBean)
    }
}
