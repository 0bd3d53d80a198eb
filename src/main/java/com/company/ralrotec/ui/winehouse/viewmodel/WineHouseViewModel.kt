/*
 * Exposes the wine-house screens' four network queries as LiveData. Each method except
 * findPubsNameList turns its request bean into a JSON string with Gson and hands it to the shared
 * Api.api service. The service's LiveData of BaseResponse is returned as is, and the view model
 * keeps no state of its own.
 */
package com.company.ralrotec.ui.winehouse.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.product.entity.response.ProductListEntity
import com.company.ralrotec.ui.winehouse.entity.request.FindPubsActivityCommListBean
import com.company.ralrotec.ui.winehouse.entity.request.PubsBean
import com.company.ralrotec.ui.winehouse.entity.request.PubsRecommendBean
import com.company.ralrotec.ui.winehouse.entity.response.FindPubsActivityCommListEntity
import com.company.ralrotec.ui.winehouse.entity.response.FindPubsActivityListEntity
import com.company.ralrotec.ui.winehouse.entity.response.FindPubsNameListEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse

class WineHouseViewModel : ViewModel() {

    fun findPubsNameList(): LiveData<BaseResponse<FindPubsNameListEntity>> = Api.api.findPubsNameList()

    /**
     * A new Gson is built per call, and the bean's field names become the JSON keys the service
     * receives.
     */
    fun findPubsActivityList(dataBean: PubsBean): LiveData<BaseResponse<FindPubsActivityListEntity>> = Api.api.findPubsActivityList(Gson().toJson(dataBean))

    fun findPubsActivityCommList(dataBean: FindPubsActivityCommListBean): LiveData<BaseResponse<FindPubsActivityCommListEntity>> = Api.api.findPubsActivityCommList(Gson().toJson(dataBean))

    /**
     * Recommendations come back as the product module's ProductListEntity rather than a wine-house
     * entity.
     */
    fun findPubsRecommendCommList(dataBean: PubsRecommendBean): LiveData<BaseResponse<ProductListEntity>> = Api.api.findPubsRecommendCommList(Gson().toJson(dataBean))
}
