/*
 * A thin checkout and payment layer. Each method hands a request to Api.getApi() and returns that
 * call's LiveData unchanged, so the observer receives the BaseResponse or BaseResponseEntity
 * wrapper and must check it itself. The class has no fields, so calls share no state and may run
 * in any order. Requests take one of three forms: the bean serialized to a JSON string with a new
 * Gson, the bean object itself, or plain values such as ids.
 */
package com.company.ralrotec.ui.topay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.common.entity.request.UserIdBean
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.platform.wechat.entity.request.WeChatPayBean
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.shoppingcar.entity.response.NewShopCarListEntity
import com.company.ralrotec.ui.topay.entity.request.CommitOrderBean
import com.company.ralrotec.ui.topay.entity.request.DiscountsSelfGetBean
import com.company.ralrotec.ui.topay.entity.request.IfHasCouponBean
import com.company.ralrotec.ui.topay.entity.request.OrderPayBean
import com.company.ralrotec.ui.topay.entity.request.OrderPayPriceZeroBean
import com.company.ralrotec.ui.topay.entity.request.SendInfoBean
import com.company.ralrotec.ui.topay.entity.request.SettlementInfoBean
import com.company.ralrotec.ui.topay.entity.request.ShopDistanceBean
import com.company.ralrotec.ui.topay.entity.response.AppointmentTimeEntity
import com.company.ralrotec.ui.topay.entity.response.CommitOrderEntity
import com.company.ralrotec.ui.topay.entity.response.DiscountsSelfGetEntity
import com.company.ralrotec.ui.topay.entity.response.IfHasCouponEntity
import com.company.ralrotec.ui.topay.entity.response.OrderCouponEntity
import com.company.ralrotec.ui.topay.entity.response.SendInfoEntity
import com.company.ralrotec.ui.topay.entity.response.ShopDistanceEntity
import com.company.ralrotec.ui.topay.entity.response.UpPayEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity

class PayViewModel : ViewModel() {

    /**
     * 提交订单-结算页
     * @param dataBean 请求参数
     */
    fun settlementInfo(dataBean: SettlementInfoBean): LiveData<BaseResponse<NewShopCarListEntity>> {
        // The bean becomes a JSON string here, so the Api method receives text rather than the
        // object; settlementInfo, shopNearbyList, commitOrder and orderPayPriceZero all use this
        // form.
        return Api.getApi().settlementInfo(Gson().toJson(dataBean))
    }

    /**
     * 获取门店配送、门店自提标识
     * @param dataBean 请求参数
     */
    fun getSendInfo(dataBean: SendInfoBean): LiveData<BaseResponse<SendInfoEntity>> {
        // Only userId, shopId and distance are read from the bean and sent as separate arguments;
        // nothing else it carries reaches the request.
        return Api.getApi().getSendInfo(dataBean.userId, dataBean.shopId, dataBean.distance)
    }

    /**
     * 提交订单-门店列表自提优惠
     */
    fun getSelfGetDiscounts(): LiveData<BaseResponseEntity<DiscountsSelfGetEntity>> {
        // Takes no input: a default-constructed DiscountsSelfGetBean is sent, so its default field
        // values are the whole request.
        return Api.getApi().pickUpQuery(DiscountsSelfGetBean())
    }

    /**
     * 提交订单-门店列表距离数据
     */
    fun shopNearbyList(dataBean: ShopDistanceBean): LiveData<BaseResponse<ShopDistanceEntity>> {
        return Api.getApi().shopNearbyList(Gson().toJson(dataBean))
    }

    /**
     * 提交订单-优惠券弹窗接口
     * @param dataBean 请求参数
     */
    fun ifHasCoupon(dataBean: IfHasCouponBean): LiveData<BaseResponseEntity<IfHasCouponEntity>> {
        // Unlike the JSON-string calls, the bean object is passed as is and its encoding is left
        // to the Api method; ifHasCoupon and the four pay methods below use this form and return
        // BaseResponseEntity.
        return Api.getApi().ifHasCoupon(dataBean)
    }

    /**
     * 提交订单-去支付
     * @param dataBean 请求参数
     */
    fun commitOrder(dataBean: CommitOrderBean): LiveData<BaseResponse<CommitOrderEntity>> {
        return Api.getApi().commitOrder(Gson().toJson(dataBean))
    }

    /**
     * 支付订单
     * @param dataBean 请求参数
     */
    fun orderPayPriceZero(dataBean: OrderPayPriceZeroBean): LiveData<BaseResponse<Any>> {
        // The payload is typed Any, so callers get no parsed model from it, only the wrapper.
        return Api.getApi().orderPayPriceZero(Gson().toJson(dataBean))
    }

    /**
     * 微信支付
     * @param dataBean 请求参数
     */
    fun orderWeChatPay(dataBean: OrderPayBean): LiveData<BaseResponseEntity<WeChatPayBean>> {
        return Api.getApi().orderWeChatPay(dataBean)
    }

    /**
     * 银联支付
     * @param dataBean 请求参数
     */
    fun orderUpPay(dataBean: OrderPayBean): LiveData<BaseResponseEntity<UpPayEntity>> {
        return Api.getApi().orderUpPay(dataBean)
    }

    /**
     * 余额支付
     * @param dataBean 请求参数
     */
    fun orderBalancePay(dataBean: OrderPayBean): LiveData<BaseResponseEntity<Any>> {
        return Api.getApi().orderBalancePay(dataBean)
    }

    /**
     * 混合支付
     * @param dataBean 请求参数
     */
    fun orderMixedPay(dataBean: OrderPayBean): LiveData<BaseResponseEntity<WeChatPayBean>> {
        // Mixed payment yields the same WeChatPayBean payload type as orderWeChatPay, so one
        // observer type can handle both results.
        return Api.getApi().orderMixedPay(dataBean)
    }

    /**
     * 生成余额支付码
     */
    fun balancePayCode(): LiveData<BaseResponseEntity<Any>> {
        // No argument is taken; a new UserIdBean with its default values is the request body.
        return Api.getApi().balancePayCode(UserIdBean())
    }

    /**
     * 获取管家优惠券信息
     */
    fun getOrderCoupon(orderId: String): LiveData<BaseResponseEntity<OrderCouponEntity>> {
        // orderId goes to the Api as a plain string, with no bean or JSON wrapping.
        return Api.getApi().getOrderCoupon(orderId)
    }

    /**
     * 获取预约时间
     */
    fun getAppointmentTime(): LiveData<BaseResponse<AppointmentTimeEntity>> {
        // The shop id is read from ShopInfoManager at call time, so the result follows whichever
        // shop is current when this runs.
        return Api.getApi().getAppointmentTime(ShopInfoManager.getShopId())
    }
}
