/*
 * Forwards product, coupon, review, merchant and search requests from screens to Api.api and hands
 * back the LiveData that Api returns, so callers observe the results instead of receiving them
 * directly. The class keeps no fields, so nothing is cached between calls and each method just
 * returns what Api gives it. Most methods turn their request bean into a JSON string with a new
 * Gson instance. evaluateList and getMerchantList instead pass bean fields as separate arguments,
 * and the two coupon methods pass the bean object itself and get BaseResponseEntity rather than
 * BaseResponse.
 */
package com.company.ralrotec.ui.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.ralrotec.common.entity.request.UserIdBean
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.category.entity.request.ProductBean
import com.company.ralrotec.ui.coupon.entity.response.CouponListEntity
import com.company.ralrotec.ui.mine.entity.response.MineOrderTotalCountEntity
import com.company.ralrotec.ui.product.entity.request.AddAtonceBean
import com.company.ralrotec.ui.product.entity.request.AddUserShopCommBean
import com.company.ralrotec.ui.product.entity.request.CouponCommodityAcquireBean
import com.company.ralrotec.ui.product.entity.request.EvaluateListBean
import com.company.ralrotec.ui.product.entity.request.LimitCommNumBean
import com.company.ralrotec.ui.product.entity.request.MerchantListBean
import com.company.ralrotec.ui.product.entity.request.ProductCollectBean
import com.company.ralrotec.ui.product.entity.request.ProductCouponListBean
import com.company.ralrotec.ui.product.entity.request.ProductDetailBean
import com.company.ralrotec.ui.product.entity.response.CommodityLabelListEntity
import com.company.ralrotec.ui.product.entity.response.HotAndrHistorySearchEntity
import com.company.ralrotec.ui.product.entity.response.ProductCouponListEntity
import com.company.ralrotec.ui.product.entity.response.ProductDetailEntity
import com.company.ralrotec.ui.product.entity.response.ProductEvaluationEntity
import com.company.ralrotec.ui.product.entity.response.ProductListEntity
import com.company.ralrotec.ui.selectshop.entity.response.ShopListEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity

/**
 *description:商品
 */
class ProductViewModel : ViewModel() {
    /**
     * The whole bean becomes one JSON string, so every property that Gson serializes on
     * ProductBean reaches the request.
     */
    fun productList(dataBean: ProductBean): LiveData<BaseResponse<ProductListEntity>> {
        return Api.api.productList(Gson().toJson(dataBean))
    }

    fun commodityLabelList(): LiveData<BaseResponse<CommodityLabelListEntity>> {
        return Api.api.commodityLabelList()
    }

    /**
     * Serializes the bean the same way and passes it to Api's pruductDeatil method.
     */
    fun productDetail(dataBean: ProductDetailBean): LiveData<BaseResponse<ProductDetailEntity>> {
        return Api.api.pruductDeatil(Gson().toJson(dataBean))
    }

    /**
     * Only commodityId, pageNo and pageSize are sent, as separate arguments, so no other bean
     * property reaches Api.
     */
    fun evaluateList(dataBean: EvaluateListBean): LiveData<BaseResponse<ProductEvaluationEntity>> {
        return Api.api.evaluateList(
            dataBean.commodityId,
            dataBean.pageNo,
            dataBean.pageSize
        )
    }

    fun collect(dataBean: ProductCollectBean): LiveData<BaseResponse<MineOrderTotalCountEntity>> {
        return Api.api.collect(Gson().toJson(dataBean))
    }

    fun addAtonce(dataBean: AddAtonceBean): LiveData<BaseResponse<Any>> {
        return Api.api.addAtonce(Gson().toJson(dataBean))
    }

    fun limitCommNum(dataBean: LimitCommNumBean): LiveData<BaseResponse<Any>> {
        return Api.api.limitCommNum(Gson().toJson(dataBean))
    }

    fun addUserShopComm(dataBean: AddUserShopCommBean): LiveData<BaseResponse<Any>> {
        return Api.api.addUserShopComm(Gson().toJson(dataBean))
    }

    /**
     * The bean goes to Api without being serialized here, and the result is a BaseResponseEntity
     * that wraps a list.
     */
    fun couponCommodityList(dataBean: ProductCouponListBean): LiveData<BaseResponseEntity<List<ProductCouponListEntity>>> {
        return Api.api.couponCommodityList(dataBean)
    }

    fun couponCommodityAcquire(dataBean: CouponCommodityAcquireBean): LiveData<BaseResponseEntity<CouponListEntity>> {
        return Api.api.couponCommodityAcquire(dataBean)
    }

    /**
     * Passes the city id, both coordinates and the commodity id to Api in this order as separate
     * arguments.
     */
    fun getMerchantList(dataBean: MerchantListBean): LiveData<BaseResponse<ShopListEntity>> {
        return Api.api.getMerchantList(
            dataBean.shopCityId,
            dataBean.longitude,
            dataBean.latitude,
            dataBean.commodityId
        )
    }

    /**
     * Builds a new UserIdBean with its no-argument constructor and sends its JSON, so the caller
     * supplies no parameters.
     */
    fun searchInfo(): LiveData<BaseResponse<HotAndrHistorySearchEntity>> {
        return Api.api.searchInfo(Gson().toJson(UserIdBean()))
    }

    /**
     * Sends the same kind of request body as searchInfo and returns the same entity type.
     */
    fun clearHistory(): LiveData<BaseResponse<HotAndrHistorySearchEntity>> {
        return Api.api.clearHistory(Gson().toJson(UserIdBean()))
    }
}
