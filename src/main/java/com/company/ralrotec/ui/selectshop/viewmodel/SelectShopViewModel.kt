/*
 * Exposes the shop-selection network calls to the UI layer. Two of them turn a request bean into a
 * JSON string with Gson before passing it to Api.api. Every call hands back the LiveData of
 * BaseResponse that Api.api produces, without caching or transforming it.
 */
package com.company.ralrotec.ui.selectshop.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.selectshop.entity.request.IsCityOpenBean
import com.company.ralrotec.ui.selectshop.entity.request.ShopListBean
import com.company.ralrotec.ui.selectshop.entity.response.IsYourCityOpenEntity
import com.company.ralrotec.ui.selectshop.entity.response.ShopCityOldEntity
import com.company.ralrotec.ui.selectshop.entity.response.ShopListEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse

/**
 * des: 控制器
 */
class SelectShopViewModel: ViewModel() {

    fun isCityOpen(dataBean: IsCityOpenBean): LiveData<BaseResponse<IsYourCityOpenEntity>> {
        val data = Api.api.isCityOpen(Gson().toJson(dataBean))
        return data
    }
    fun shopList(dataBean: ShopListBean): LiveData<BaseResponse<ShopListEntity>> {
        val data = Api.api.shopList(Gson().toJson(dataBean))
        return data
    }
    /**
     * Takes no request body, unlike the other two calls.
     */
    fun shopCity(): LiveData<BaseResponse<ShopCityOldEntity>> {
        val data = Api.api.shopCity()
        return data
    }
}
