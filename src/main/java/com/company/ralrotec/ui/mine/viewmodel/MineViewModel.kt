/*
 * Gives the Mine screens one place to start their server calls and to load the top and bottom
 * function grids from bundled assets. Every network method hands its request to the shared Api.api
 * and returns that LiveData unchanged, so observing it and checking the reply is up to the caller.
 * The class holds no fields, so no call depends on an earlier one or on call order. Requests go in
 * one of two forms: some beans are first turned into a JSON string with Gson, and others are
 * passed as objects.
 */
package com.company.ralrotec.ui.mine.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.common.entity.FunctionEntity
import com.company.ralrotec.common.entity.request.UserIdBean
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.mine.entity.request.AccountDestroyBean
import com.company.ralrotec.ui.mine.entity.request.BalanceRecordListBean
import com.company.ralrotec.ui.mine.entity.request.FeedbackBean
import com.company.ralrotec.ui.mine.entity.request.FindUserShopBean
import com.company.ralrotec.ui.mine.entity.request.MyCollectListBean
import com.company.ralrotec.ui.mine.entity.request.RealNameAuthBean
import com.company.ralrotec.ui.mine.entity.request.RealNameAuthNewBean
import com.company.ralrotec.ui.mine.entity.request.UserAssetInfoBean
import com.company.ralrotec.ui.mine.entity.request.UserInfoEditBean
import com.company.ralrotec.ui.mine.entity.response.BalanceInfoEntity
import com.company.ralrotec.ui.mine.entity.response.BalanceRecordListEntity
import com.company.ralrotec.ui.mine.entity.response.FindUserShopEntity
import com.company.ralrotec.ui.mine.entity.response.MineOrderTotalCountEntity
import com.company.ralrotec.ui.mine.entity.response.MyCollectListEntity
import com.company.ralrotec.ui.mine.entity.response.RealAuthStateEntity
import com.company.ralrotec.ui.mine.entity.response.UpdateEntity
import com.company.ralrotec.ui.mine.entity.response.UserAssetInfoEntity
import com.company.ralrotec.ui.mine.entity.response.UserInfoEntity
import com.company.ralrotec.ui.mine.entity.response.VipTipInfoEntity
import com.company.ralrotec.ui.mine.entity.response.WalletInfoEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity
import com.ralrotec.base.utils.AssetsReadUtils

class MineViewModel : ViewModel() {
    /**
     * 我的订单
     */
    fun orderOverview(): LiveData<BaseResponse<MineOrderTotalCountEntity>> {
        // The body is the Gson JSON text of a UserIdBean built with no arguments, not the bean
        // itself, and a new Gson is created on each call.
        return Api.api.orderOverview(Gson().toJson(UserIdBean()))
    }

    /**
     * 查询用户绑定门店
     */
    fun findUserShop(dataBean: FindUserShopBean): LiveData<BaseResponse<FindUserShopEntity>> {
        // As in orderOverview, Api receives the caller's bean as a JSON string rather than as an
        // object.
        return Api.api.findUserShop(Gson().toJson(dataBean))
    }

    /**
     * 我的 => 获取成长值
     */
    fun getUserAssetInfo(dataBean: UserAssetInfoBean): LiveData<BaseResponseEntity<UserAssetInfoEntity>> {
        // Unlike findUserShop, the bean is passed as an object, and the reply is wrapped in
        // BaseResponseEntity rather than BaseResponse.
        return Api.api.getUserAssetInfo(dataBean)
    }

    /**
     * 获取会员 升级提示/成长值 文本/权益列表
     */
    fun getVipTipInfo(): LiveData<BaseResponseEntity<List<VipTipInfoEntity>>> {
        return Api.api.getVipTipInfo()
    }

    /**
     * 获取 我的界面 顶部功能
     */
    fun getTopFunctionList(context: Context): List<FunctionEntity.Data.Function> {
        // Reads and parses mine_top_function_data.json on the calling thread every time it is
        // called, and nothing is cached. Only data.functionList from the parsed FunctionEntity is
        // returned.
        return Gson().fromJson(AssetsReadUtils.getText(context, "mine_top_function_data.json"), FunctionEntity::class.java).data.functionList
    }

    /**
     * 获取 我的界面 底部功能
     */
    fun getBottomFunctionList(context: Context): List<FunctionEntity.Data.Function> {
        // Follows the same path as getTopFunctionList, and only the asset file name differs.
        return Gson().fromJson(AssetsReadUtils.getText(context, "mine_bottom_function_data.json"), FunctionEntity::class.java).data.functionList
    }


    /**
     * 获取个人信息
     */
    fun getUserInfo(): LiveData<BaseResponseEntity<UserInfoEntity>> {
        // The caller passes nothing, and a fresh UserIdBean() is sent as the object body.
        return Api.api.getUserInfo(UserIdBean())
    }

    /**
     * 选择兴趣爱好列表
     */
    fun getHobbyList(): LiveData<BaseResponseEntity<List<String>>> {
        return Api.api.getHobbyList()
    }

    /**
     * 编辑用户信息
     */
    fun userInfoEdit(dataBean: UserInfoEditBean): LiveData<BaseResponseEntity<Any>> {
        return Api.api.userInfoEdit(dataBean)
    }

    /**
     * 意见反馈
     */
    fun feedBack(dataBean: FeedbackBean): LiveData<BaseResponse<Any>> {
        // Serialised to JSON like findUserShop, and the reply payload is untyped Any.
        return Api.api.feedBack(Gson().toJson(dataBean))
    }

    /**
     * 我的收藏
     */
    fun collectCommodityList(dataBean: MyCollectListBean): LiveData<BaseResponse<MyCollectListEntity>> {
        return Api.api.collectCommodityList(Gson().toJson(dataBean))
    }


    /**
     * 注销账号
     */
    fun accountDestroy(dataBean: AccountDestroyBean): LiveData<BaseResponseEntity<Any>> {
        return Api.api.accountDestroy(dataBean)
    }

    /**
     * 检测版本信息
     */
    fun checkUpdate(appCode: String): LiveData<BaseResponse<UpdateEntity>> {
        // The app code string goes straight to Api with no bean or JSON step.
        return Api.api.checkUpdate(appCode)
    }

    /**
     * 实名认证
     */
    fun realNameAuth(dataBean: RealNameAuthBean): LiveData<BaseResponseEntity<Any>> {
        // There are two real-name paths. This one posts a RealNameAuthBean and gets a
        // BaseResponseEntity, while realAuthAuthNew posts a RealNameAuthNewBean and gets a
        // BaseResponse, so the caller must read the reply type that matches the method it called.
        return Api.api.realAuth(dataBean)
    }

    /**
     * 实名认证
     */
    fun realAuthAuthNew(dataBean: RealNameAuthNewBean): LiveData<BaseResponse<Any>> {
        return Api.api.realAuthNew(dataBean)
    }

    /**
     * 获取认证状态信息
     */
    fun getRealAuthState(): LiveData<BaseResponse<RealAuthStateEntity>> {
        return Api.api.realAuthState(UserIdBean())
    }

    /**
     * 钱包信息
     */
    fun walletInfo(): LiveData<BaseResponseEntity<WalletInfoEntity>> {
        // walletInfo, walletOpen, balanceInfo and getRealAuthState each build their own
        // UserIdBean() instead of taking one from the caller.
        return Api.api.walletInfo(UserIdBean())
    }

    /**
     * 开通钱包
     */
    fun walletOpen(): LiveData<BaseResponseEntity<Any>> {
        return Api.api.walletOpen(UserIdBean())
    }


    /**
     * 钱包明细信息
     */
    fun balanceInfo(): LiveData<BaseResponse<BalanceInfoEntity>> {
        return Api.api.balanceInfo(UserIdBean())
    }

    /**
     * 钱包明细列表
     */
    fun balanceRecordList(dataBean: BalanceRecordListBean): LiveData<BaseResponse<BalanceRecordListEntity>> {
        // The paging bean is passed to Api as an object, not as JSON text.
        return Api.api.balanceRecordList(dataBean)
    }

}
