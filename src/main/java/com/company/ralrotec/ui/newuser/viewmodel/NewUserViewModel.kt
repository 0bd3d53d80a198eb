/*
 * Exposes two new-user requests. Each method turns a request bean into JSON with Gson and returns
 * the LiveData from the shared Api service, so callers observe the response.
 */
package com.company.ralrotec.ui.newuser.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.ralrotec.common.entity.request.UserIdBean
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.newuser.entity.request.NewUserCommodityListBean
import com.company.ralrotec.ui.newuser.entity.response.NewUserCommodityListEntity
import com.company.ralrotec.ui.newuser.entity.response.QueryUserPayOrderCountEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse

/**
 * 新人礼使用的ViewModel
 */
class NewUserViewModel : ViewModel() {

    //查看新人商品列表
    fun newUserCommodityList(dataBean: NewUserCommodityListBean): LiveData<BaseResponse<NewUserCommodityListEntity>> {
        return Api.api.newUserCommodityList(Gson().toJson(dataBean))
    }

    //用户是否支付过订单
    fun queryUserPayOrderCount(): LiveData<BaseResponse<QueryUserPayOrderCountEntity>> {
        // Sends a newly built UserIdBean, so the request holds whatever that bean fills in by
        // default.
        return Api.api.queryUserPayOrderCount(Gson().toJson(UserIdBean()))
    }
}
