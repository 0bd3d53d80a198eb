/*
 * Forwards shopping cart requests to the shared Api.api service, and each call returns that
 * service's LiveData response. The add, count, query and remove calls serialize their request bean
 * to a JSON string with a new Gson instance and pass that single string on. This class keeps no
 * state of its own, so callers observe the returned LiveData for each result.
 */
package com.company.ralrotec.ui.shoppingcar.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.shoppingcar.entity.request.AddShoppingCarBean
import com.company.ralrotec.ui.shoppingcar.entity.request.ShoppingCarAddRemoveDeleteBean
import com.company.ralrotec.ui.shoppingcar.entity.request.ShoppingCarCountBean
import com.company.ralrotec.ui.shoppingcar.entity.request.ShoppingCarSelectBean
import com.company.ralrotec.ui.shoppingcar.entity.response.NewShopCarListEntity
import com.company.ralrotec.ui.shoppingcar.entity.response.ShoppingCarCountEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse

class ShoppingCarViewModel : ViewModel() {
    fun addToShoppingCar(dataBean: AddShoppingCarBean): LiveData<BaseResponse<Any>> {
        return Api.api.addToShoppingCar(Gson().toJson(dataBean))
    }

    fun getShoppingCarTotalCount(dataBean: ShoppingCarCountBean): LiveData<BaseResponse<ShoppingCarCountEntity>> {
        return Api.api.getShoppingCarTotalCount(Gson().toJson(dataBean))
    }

    fun shoppingCarQuery(dataBean: ShoppingCarCountBean): LiveData<BaseResponse<NewShopCarListEntity>> {
        return Api.api.shoppingCarQuery(Gson().toJson(dataBean))
    }

    fun removeProduct(dataBean: ShoppingCarAddRemoveDeleteBean): LiveData<BaseResponse<Any>> {
        return Api.api.removeProduct(Gson().toJson(dataBean))
    }

    /**
     * Unlike the other calls, this one sends no JSON body: it passes the bean's cart id and type
     * as two separate arguments.
     */
    fun isSelect(dataBean: ShoppingCarSelectBean): LiveData<BaseResponse<Any>> {
        return Api.api.isSelect(dataBean.shoppingCartId, dataBean.type)
    }
}
