/*
 * Exposes the flash-sale network calls to the UI as LiveData and holds no state of its own. Each
 * method passes its request bean straight to the shared Api.api service and returns that call's
 * LiveData unchanged, so observers get whatever the service emits. The three activity queries
 * share the BaseResponseEntity wrapper. Order submission goes through the generic commitOrder
 * endpoint and comes back as BaseResponse<CommitOrderEntity>.
 */
package com.company.ralrotec.ui.flashsale.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.flashsale.entity.request.FlashSaleActivityDetailBean
import com.company.ralrotec.ui.flashsale.entity.request.FlashSaleActivityHotListBean
import com.company.ralrotec.ui.flashsale.entity.request.FlashSaleActivityListBean
import com.company.ralrotec.ui.flashsale.entity.request.FlashSaleCommitOrderBean
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityHotListEntity
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityListEntity
import com.company.ralrotec.ui.topay.entity.response.CommitOrderEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity

class FlashSaleViewModel : ViewModel() {
    fun flashSaleActivityHotList(dataBean: FlashSaleActivityHotListBean): LiveData<BaseResponseEntity<FlashSaleActivityHotListEntity>> {
        return Api.api.flashSaleActivityHotList(dataBean)
    }
    fun flashSaleActivityList(dataBean: FlashSaleActivityListBean): LiveData<BaseResponseEntity<FlashSaleActivityListEntity>> {
        return Api.api.flashSaleActivityList(dataBean)
    }
    fun flashSaleActivityDetail(dataBean: FlashSaleActivityDetailBean): LiveData<BaseResponseEntity<FlashSaleActivityDetailEntity>> {
        return Api.api.flashSaleActivityDetail(dataBean)
    }
    fun flashSaleCommitOrder(dataBean: FlashSaleCommitOrderBean): LiveData<BaseResponse<CommitOrderEntity>> {
        // commitOrder takes a string, so each call serialises the bean to JSON with a new Gson
        // instance.
        return Api.api.commitOrder(Gson().toJson(dataBean))
    }
}
