/*
 * Exposes order operations to the screens by turning each request bean into an Api.api call and
 * handing back the LiveData that call returns, without storing any state in between. Most methods
 * first serialize the bean to a JSON string with a new Gson instance. getOrderTrack instead passes
 * the bean object as it is and gets a BaseResponseEntity wrapper, not BaseResponse. Observing the
 * result is left to the caller.
 */
package com.company.ralrotec.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.order.entity.request.OrderIdBean
import com.company.ralrotec.ui.order.entity.request.OrderListBean
import com.company.ralrotec.ui.order.entity.response.OrderDetailEntity
import com.company.ralrotec.ui.order.entity.response.OrderListEntity
import com.company.ralrotec.ui.order.entity.response.OrderPickUpEntity
import com.company.ralrotec.ui.order.entity.response.OrderTrackEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity

class OrderViewModel:ViewModel() {

    //订单列表
    fun orderList(dataBean: OrderListBean): LiveData<BaseResponse<OrderListEntity>> {
        // Gson writes the bean's fields as a JSON string, and that string is the only argument the
        // endpoint gets.
        return Api.api.orderList(Gson().toJson(dataBean))
    }

    //订单详情
    fun orderDetail(dataBean: OrderIdBean): LiveData<BaseResponse<OrderDetailEntity>> {
        return Api.api.orderDetail(Gson().toJson(dataBean))
    }

    //删除订单
    fun deleteOrder(dataBean:OrderIdBean):LiveData<BaseResponse<OrderDetailEntity>>{
        return Api.api.deleteOrder(Gson().toJson(dataBean))
    }

    //申请退款/取消订单
    fun cancelOrder(dataBean: OrderIdBean): LiveData<BaseResponse<OrderDetailEntity>> {
        return Api.api.cancelOrder(Gson().toJson(dataBean))
    }

    // 申请退货/换货
    fun commitReturn(dataBean: OrderIdBean): LiveData<BaseResponse<Any>> {
        // Typed as BaseResponse<Any>, so callers can read only the wrapper, with no typed payload.
        return Api.api.commitReturn(Gson().toJson(dataBean))
    }

    //提货码
    fun orderPickupCode(dataBean:OrderIdBean): LiveData<BaseResponse<OrderPickUpEntity>> {
        return Api.api.orderPickupCode(Gson().toJson(dataBean))
    }

    //订单轨迹
    fun getOrderTrack(dataBean:OrderIdBean):LiveData<BaseResponseEntity<OrderTrackEntity>>{
        // No Gson step here: the bean object goes to the API as it is.
        return Api.api.getOrderTrack(dataBean)
    }
}
