package com.company.ralrotec.ui.vip.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.ralrotec.common.entity.request.UserIdBean
import com.company.ralrotec.common.manager.platform.wechat.entity.request.WeChatPayBean
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.topay.entity.response.UpPayEntity
import com.company.ralrotec.ui.vip.entity.request.PaySuccessAcquireBean
import com.company.ralrotec.ui.vip.entity.request.VipActivityBean
import com.company.ralrotec.ui.vip.entity.request.VipBirthdayCouponAcquireBean
import com.company.ralrotec.ui.vip.entity.request.VipBirthdayCouponCheckBean
import com.company.ralrotec.ui.vip.entity.request.VipCouponAcquireBean
import com.company.ralrotec.ui.vip.entity.request.VipInfoBean
import com.company.ralrotec.ui.vip.entity.request.VipPayBean
import com.company.ralrotec.ui.vip.entity.request.VipRightBean
import com.company.ralrotec.ui.vip.entity.response.VipActivityEntity
import com.company.ralrotec.ui.vip.entity.response.VipBirthdayCouponCheckEntity
import com.company.ralrotec.ui.vip.entity.response.VipCouponEntity
import com.company.ralrotec.ui.vip.entity.response.VipInfoEntity
import com.company.ralrotec.ui.vip.entity.response.VipPaySuccessActivityEntity
import com.company.ralrotec.ui.vip.entity.response.VipPaySuccessSummaryEntity
import com.company.ralrotec.ui.vip.entity.response.VipRightEntity
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity

/**
 * VipViewModel 会员ViewModel
 *
 * @constructor Create empty Vip view model
 */
class VipViewModel : ViewModel() {

    /**
     * @description 会员个人基本信息
     * @param dataBean VipInfoBean 请求参数VipInfoBean
     * @see VipInfoBean
     * @return LiveData<BaseResponseEntity<VipInfoEntity>> 结果VipInfoEntity
     * @see VipInfoEntity
     */
    fun getVipInfo(dataBean: VipInfoBean): LiveData<BaseResponseEntity<VipInfoEntity>> = Api.getApi().getVipInfo(dataBean)

    /**
     * @description 会员权益列表
     * @param dataBean VipRightBean 请求参数VipRightBean
     * @see VipRightBean
     * @return LiveData<BaseResponseEntity<List<VipRightEntity>>> 结果VipRightEntity列表
     * @see VipRightEntity
     */
    fun getVipRightList(dataBean: VipRightBean): LiveData<BaseResponseEntity<List<VipRightEntity>>> = Api.getApi().getVipRightList(dataBean)

    /**
     * @description 获取会员活动
     * @param dataBean VipActivityBean 请求参数VipActivityBean
     * @see VipActivityBean
     * @return LiveData<BaseResponseEntity<List<VipActivityEntity>>> 结果VipActivityEntity列表
     * @see VipActivityEntity
     */
    fun getVipActivityList(dataBean: VipActivityBean): LiveData<BaseResponseEntity<List<VipActivityEntity>>> = Api.getApi().getVipActivityList(dataBean)

    /**
     * @description 检查会员生日券
     * @param dataBean VipBirthdayCouponCheckBean 请求参数VipBirthdayCouponCheckBean
     * @return LiveData<BaseResponseEntity<VipBirthdayCouponCheckEntity>> 结果VipBirthdayCouponCheckEntity
     * @see VipBirthdayCouponCheckEntity
     */
    fun vipBirthdayCouponCheck(dataBean: VipBirthdayCouponCheckBean): LiveData<BaseResponseEntity<VipBirthdayCouponCheckEntity>> = Api.getApi().vipBirthdayCouponCheck(dataBean)

    /**
     * @description 生成会员生日券
     * @param dataBean VipBirthdayCouponAcquireBean 请求参数VipBirthdayCouponAcquireBean
     * @return LiveData<BaseResponseEntity<Any>> 结果Any
     * @see Any
     */
    fun vipBirthdayCouponAcquire(dataBean: VipBirthdayCouponAcquireBean): LiveData<BaseResponseEntity<Any>> = Api.getApi().vipBirthdayCouponAcquire(dataBean)

    /**
     * @description 创建微信预支付订单
     * @param dataBean VipPayBean 请求参数VipPayBean
     * @see VipPayBean
     * @return LiveData<BaseResponseEntity<WeChatPayBean>> 结果WeChatPayBean
     * @see WeChatPayBean
     */
    fun vipPay(dataBean: VipPayBean): LiveData<BaseResponseEntity<WeChatPayBean>> = Api.getApi().vipPay(dataBean)

    /**
     * @description 创建UpPay支付订单
     * @param dataBean VipPayBean 请求参数VipPayBean
     * @see VipPayBean
     * @return LiveData<BaseResponseEntity<UpPayEntity>> 结果UpPayEntity
     * @see UpPayEntity
     */
    fun vipUpPay(dataBean: VipPayBean): LiveData<BaseResponseEntity<UpPayEntity>> = Api.getApi().vipUpPay(dataBean)

    /**
     * @description 获取会员支付成功后所需选择的活动券列表
     * @return LiveData<BaseResponse<List<VipPaySuccessActivityEntity>>> 结果 List<VipPaySuccessActivityEntity>
     */
    fun getVipPaySuccessActivityList(): LiveData<BaseResponse<List<VipPaySuccessActivityEntity>>> = Api.getApi().vipPaySuccessActivityList(UserIdBean())

    /**
     * @description 领取会员支付成功所选赠送礼包
     * @param dataBean PaySuccessAcquireBean 请求参数PaySuccessAcquire
     * @return LiveData<BaseResponse<Any>> 结果Any
     * @see Any
     */
    fun vipPaySuccessAcquire(dataBean: PaySuccessAcquireBean): LiveData<BaseResponse<Any>> = Api.getApi().vipPaySuccessAcquire(dataBean)

    /**
     * @description 会员支付成功后获得专属礼券数量和优惠券数量
     * @return LiveData<BaseResponse<VipPaySuccessSummaryEntity>> 结果 VipPaySuccessSummaryEntity
     * @see VipPaySuccessSummaryEntity
     */
    fun getVipPaySuccessSummary(): LiveData<BaseResponse<VipPaySuccessSummaryEntity>> = Api.getApi().vipPaySuccessSummary(UserIdBean())

    /**
     * @description 查询是否有可领取的会员优惠券
     * @return LiveData<BaseResponseEntity<List<VipCouponEntity>>> 结果 List<VipCouponEntity>
     * @see VipCouponEntity
     */
    fun vipCouponCheck(): LiveData<BaseResponseEntity<List<VipCouponEntity>>> = Api.getApi().vipCouponCheck(UserIdBean())

    /**
     * @description 领取会员优惠券
     * @param dataBean VipCouponAcquireBean 请求参数VipCouponAcquire
     * @return LiveData<BaseResponseEntity<Any>> 结果Any
     * @see Any
     */
    fun vipCouponAcquire(dataBean: VipCouponAcquireBean): LiveData<BaseResponseEntity<Any>> = Api.getApi().vipCouponAcquire(dataBean)

}
