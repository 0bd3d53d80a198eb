/*
 * Passes the invite-reward screen's requests straight to the network API and returns each call's
 * LiveData unchanged. Three of the calls first turn their request bean into a JSON string with a
 * new Gson instance. The return-money state query sends no body at all.
 */
package com.company.ralrotec.ui.invitegetmoney.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.ralrotec.common.entity.request.UserIdBean
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.invitegetmoney.entity.request.FinishListBean
import com.company.ralrotec.ui.invitegetmoney.entity.request.OrderActivityRecordListBean
import com.company.ralrotec.ui.invitegetmoney.entity.response.FinishListEntity
import com.company.ralrotec.ui.invitegetmoney.entity.response.InventGetMoneyListEntity
import com.company.ralrotec.ui.invitegetmoney.entity.response.InviteReturnMoneyStateEntity
import com.company.ralrotec.ui.invitegetmoney.entity.response.UserActivityStateEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse

class InviteGetMoneyViewModel : ViewModel() {

    fun getOrderActivityRecordList(dataBean: OrderActivityRecordListBean): LiveData<BaseResponse<InventGetMoneyListEntity>> {
        return Api.api.getOrderActivityRecordList(Gson().toJson(dataBean))
    }

    fun getUserActivityState(): LiveData<BaseResponse<UserActivityStateEntity>> {
        // The body is a fresh UserIdBean built with no arguments, so the caller passes nothing and
        // the bean's defaults decide what is sent.
        return Api.api.queryUserActivityState(Gson().toJson(UserIdBean()))
    }

    fun getFinishList(dataBean: FinishListBean): LiveData<BaseResponse<FinishListEntity>> {
        return Api.api.queryFinishOrderMobile(Gson().toJson(dataBean))
    }

    fun getInviteReturnMoneyState(): LiveData<BaseResponse<InviteReturnMoneyStateEntity>> {
        return Api.api.queryInviteReturnMoney()
    }

}
