/*
 * Wraps the cut-price network calls for a screen: each method takes a request bean and returns the
 * LiveData that Api.api produces, and the ViewModel keeps no state between calls. Every method
 * except activityHelpCommList first turns its bean into a JSON string with a new Gson instance.
 * activityHelpCommList passes the bean object through unchanged and returns a BaseResponseEntity
 * instead of a BaseResponse.
 */
package com.company.ralrotec.ui.cutprice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.cutprice.entity.request.CutActiveBean
import com.company.ralrotec.ui.cutprice.entity.request.CutDetailBean
import com.company.ralrotec.ui.cutprice.entity.request.CutForFriendBean
import com.company.ralrotec.ui.cutprice.entity.request.CutJustAttentionBean
import com.company.ralrotec.ui.cutprice.entity.request.CutOrderDetailBean
import com.company.ralrotec.ui.cutprice.entity.request.CutPayNowBean
import com.company.ralrotec.ui.cutprice.entity.response.CutActiveEntity
import com.company.ralrotec.ui.cutprice.entity.response.CutDetailEntity
import com.company.ralrotec.ui.cutprice.entity.response.CutJustAttentionEntity
import com.company.ralrotec.ui.cutprice.entity.response.CutOrderDetailEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity

class CutPriceViewModel: ViewModel() {

    /**
     * 获取砍价详情助力列表
     */
    fun activityHelpCommList(dataBean: CutActiveBean): LiveData<BaseResponseEntity<CutActiveEntity>> =
        Api.api.activityHelpCommList(dataBean)

    /**
     * The JSON string is built from the bean's fields at call time, so changing the bean
     * afterwards does not change this request.
     */
    fun cutDetailInfo(dataBean: CutDetailBean): LiveData<BaseResponse<CutDetailEntity>> =
            Api.api.cutDetailInfo(Gson().toJson(dataBean))
    fun justAttention(dataBean: CutJustAttentionBean): LiveData<BaseResponse<CutJustAttentionEntity>> =
            Api.api.justAttention(Gson().toJson(dataBean))

    fun cutOrderDetail(dataBean: CutOrderDetailBean): LiveData<BaseResponse<CutOrderDetailEntity>> =
            Api.api.cutOrderDetail(Gson().toJson(dataBean))

    /**
     * cutPayNow and cutPriceForFriend type their payload as Any, so callers get no typed result
     * beyond the BaseResponse wrapper.
     */
    fun cutPayNow(dataBean: CutPayNowBean): LiveData<BaseResponse<Any>> =
            Api.api.cutPayNow(Gson().toJson(dataBean))

    fun cutPriceForFriend(dataBean: CutForFriendBean): LiveData<BaseResponse<Any>> =
            Api.api.cutPriceForFriend(Gson().toJson(dataBean))
}
