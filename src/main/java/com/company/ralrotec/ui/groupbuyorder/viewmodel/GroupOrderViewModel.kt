/*
 * Exposes group-buy order operations to the UI by passing each request bean unchanged to Api.api
 * and returning the LiveData it yields. Callers then observe a BaseResponseEntity for each call.
 * The view model keeps no fields, so repeated calls are independent and each returns its own
 * LiveData. The list and detail calls feed display, while the three payment calls share
 * GroupBuyOrderPayBean and differ only in the payload type they return.
 */
package com.company.ralrotec.ui.groupbuyorder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.common.manager.platform.wechat.entity.request.WeChatPayBean
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.groupbuyorder.entity.request.GroupBuyOrderPayBean
import com.company.ralrotec.ui.groupbuyorder.entity.request.GroupOrderDetailBean
import com.company.ralrotec.ui.groupbuyorder.entity.request.GroupOrderListBean
import com.company.ralrotec.ui.groupbuyorder.entity.response.GroupOrderDetailEntity
import com.company.ralrotec.ui.groupbuyorder.entity.response.GroupOrderListEntity
import com.company.ralrotec.ui.topay.entity.response.UpPayEntity
import com.ralrotec.base.network.response.BaseResponseEntity

class GroupOrderViewModel : ViewModel() {
    fun groupBuyingOrderList(dataBean: GroupOrderListBean): LiveData<BaseResponseEntity<GroupOrderListEntity>> {
        return Api.api.groupBuyingOrderList(dataBean)
    }

    fun groupBuyingOrderDetail(dataBean: GroupOrderDetailBean): LiveData<BaseResponseEntity<GroupOrderDetailEntity>> {
        return Api.api.groupBuyingOrderDetail(dataBean)
    }

    /**
     * The payment variants take the same bean: this one returns a WeChatPayBean payload, the next
     * an UpPayEntity, and the balance call an untyped Any result.
     */
    fun groupBuyingUnifiedOrder(dataBean: GroupBuyOrderPayBean): LiveData<BaseResponseEntity<WeChatPayBean>> {
        return Api.api.groupBuyingUnifiedOrder(dataBean)
    }

    fun groupBuyingUnifiedOrderUpPay(dataBean: GroupBuyOrderPayBean): LiveData<BaseResponseEntity<UpPayEntity>> {
        return Api.api.groupBuyingUnifiedOrderUpPay(dataBean)
    }

    fun groupBuyingUnifiedOrderBalancePay(dataBean: GroupBuyOrderPayBean): LiveData<BaseResponseEntity<Any>> {
        return Api.api.groupBuyingUnifiedOrderBalancePay(dataBean)
    }
}
