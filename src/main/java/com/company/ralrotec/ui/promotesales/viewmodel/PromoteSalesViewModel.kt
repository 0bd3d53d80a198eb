/*
 * Forwards promotion-sale requests to the shared Api client and returns its LiveData responses
 * directly, with no caching or state held in the ViewModel. The list query and order commit send
 * the whole request bean serialized to a JSON string. The merchant and product-detail calls unpack
 * individual bean fields instead.
 */
package com.company.ralrotec.ui.promotesales.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.promotesales.entity.request.MerchantListByTinyShopBean
import com.company.ralrotec.ui.promotesales.entity.request.NopriceProductDetailBean
import com.company.ralrotec.ui.promotesales.entity.request.PromoteSalesCommitOrderBean
import com.company.ralrotec.ui.promotesales.entity.request.PromoteSalesListBean
import com.company.ralrotec.ui.promotesales.entity.response.NopriceProductDetailEntity
import com.company.ralrotec.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.ralrotec.ui.selectshop.entity.response.ShopListEntity
import com.company.ralrotec.ui.topay.entity.response.CommitOrderEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse

class PromoteSalesViewModel: ViewModel() {

    fun getPromoteSalesList(dataBean: PromoteSalesListBean):LiveData<BaseResponse<PromoteSalesListEntity>> {
        // Gson serializes every field of the bean, so adding a field to PromoteSalesListBean
        // changes the request body.
        return Api.api.activitySaleQueryCommList(Gson().toJson(dataBean))
    }

    fun getMerchantListByTinyShop(dataBean: MerchantListByTinyShopBean):LiveData<BaseResponse<ShopListEntity>> {
        // Arguments are positional, so their order must match the Api method's parameter order.
        return Api.api.getMerchantListByTinyShop(
            dataBean.userId,
            dataBean.shopCityId,
            dataBean.longitude,
            dataBean.latitude,
            dataBean.commodityId,
            dataBean.activityId,
            dataBean.commNum
        )
    }

    fun promoteSalesCommitOrder(dataBean: PromoteSalesCommitOrderBean):LiveData<BaseResponse<CommitOrderEntity>> {
        return Api.api.commitOrder(Gson().toJson(dataBean))
    }

    fun getNopricePruductDeatil(dataBean: NopriceProductDetailBean):LiveData<BaseResponse<NopriceProductDetailEntity>> {
        // Only commodityId is taken from the bean. Any other fields it carries are ignored.
        return Api.api.getNopricePruductDeatil(dataBean.commodityId)
    }
}
