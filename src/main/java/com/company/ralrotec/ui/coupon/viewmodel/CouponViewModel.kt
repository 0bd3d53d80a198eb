/*
 * Provides the coupon screens' server calls. Each method takes a request bean, passes it unchanged
 * to the method of the same name on Api.api, and returns that call's LiveData of a
 * BaseResponseEntity as it is. The class has no fields and keeps no state between calls, so
 * callers observe the returned LiveData for results and may call the methods in any order.
 */
package com.company.ralrotec.ui.coupon.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.coupon.entity.request.CouponACquireBean
import com.company.ralrotec.ui.coupon.entity.request.CouponActivityDetailBean
import com.company.ralrotec.ui.coupon.entity.request.CouponConfigBean
import com.company.ralrotec.ui.coupon.entity.request.CouponDetailBean
import com.company.ralrotec.ui.coupon.entity.request.CouponListBean
import com.company.ralrotec.ui.coupon.entity.request.MyCouponBean
import com.company.ralrotec.ui.coupon.entity.response.CouponConfigEntity
import com.company.ralrotec.ui.coupon.entity.response.CouponDetailEntity
import com.company.ralrotec.ui.coupon.entity.response.CouponListEntity
import com.company.ralrotec.ui.coupon.entity.response.MyCouponEntity
import com.ralrotec.base.network.response.BaseResponseEntity

class CouponViewModel : ViewModel() {

    //优惠券列表
    fun coupon(dataBean: CouponListBean): LiveData<BaseResponseEntity<CouponListEntity>> = Api.api.coupon(dataBean)

    //领取优惠券
    fun couponAcquire(dataBean: CouponACquireBean): LiveData<BaseResponseEntity<CouponListEntity>> =
            Api.api.couponAcquire(dataBean)

    //我的优惠券列表
    fun myCouponList(dataBean: MyCouponBean): LiveData<BaseResponseEntity<MyCouponEntity>> =
            Api.api.myCouponList(dataBean)

    /**
     * Fetches the coupon configuration by forwarding the CouponConfigBean. Unlike the list calls,
     * it returns a CouponConfigEntity.
     */
    fun couponConfig(dataBean: CouponConfigBean): LiveData<BaseResponseEntity<CouponConfigEntity>> =
            Api.api.couponConfig(dataBean)

    //优惠券详情
    fun couponDetail(dataBean: CouponDetailBean): LiveData<BaseResponseEntity<CouponDetailEntity>> =
            Api.api.couponDetail(dataBean)

    /**
     * Returns the same CouponDetailEntity type as couponDetail, but it takes a
     * CouponActivityDetailBean and calls couponActivityDetail on Api.api.
     */
    fun couponActivityDetail(dataBean: CouponActivityDetailBean): LiveData<BaseResponseEntity<CouponDetailEntity>> =
            Api.api.couponActivityDetail(dataBean)
}
