/*
 * Singleton that sends shared requests through lazily created view models and writes the results
 * into UserInfoManager or LiveDataManager. Each request's result is observed with the passed
 * activity as the lifecycle owner, and the stored state is updated inside that observer.
 * getInitInfoByUser and getInitInfoByShop decide whether a batch of requests runs, based on login
 * or shop selection. Membership lookups run in a chain, where each observer starts the next vip
 * type. Exceptions inside the observers are caught and printed. The status listeners are called
 * only on a successful response.
 */
package com.company.ralrotec.common.manager

import com.common.updatalibrary.utils.AppUpdateUtils
import com.common.updatalibrary.utils.entity.DownloadInfo
import com.company.ralrotec.ui.mine.entity.response.RealAuthStateEntity
import com.company.ralrotec.ui.mine.entity.response.UpdateEntity
import com.company.ralrotec.ui.mine.viewmodel.MineViewModel
import com.company.ralrotec.ui.newuser.entity.response.QueryUserPayOrderCountEntity
import com.company.ralrotec.ui.newuser.viewmodel.NewUserViewModel
import com.company.ralrotec.ui.shoppingcar.entity.request.AddShoppingCarBean
import com.company.ralrotec.ui.shoppingcar.entity.request.ShoppingCarCountBean
import com.company.ralrotec.ui.shoppingcar.entity.response.ShoppingCarCountEntity
import com.company.ralrotec.ui.shoppingcar.viewmodel.ShoppingCarViewModel
import com.company.ralrotec.ui.vip.entity.request.VipInfoBean
import com.company.ralrotec.ui.vip.entity.response.VipInfoEntity
import com.company.ralrotec.ui.vip.viewmodel.VipViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.network.listener.ResponseListener
import com.ralrotec.base.view.activity.BaseActivity

/**
 * 通用的接口请求管理类
 */
object CommonRequestManager {

    /**
     * 会员信息
     */
    private val vipViewModel by lazy { VipViewModel() }

    /**
     * 购物车
     */
    private val shoppingCarViewModel by lazy { ShoppingCarViewModel() }

    /**
     * 我的
     */
    private val mineViewModel by lazy { MineViewModel() }

    /**
     * 新用户
     */
    private val newUserViewModel by lazy { NewUserViewModel() }

    /**
     * 获取基础信息 - 依赖于用户
     */
    fun getInitInfoByUser(activity: BaseActivity) {
        // Nothing is requested unless the user is logged in; the calls below are independent and
        // not ordered by their responses.
        if(UserInfoManager.isLogin()){
            //购物车数量
            getShoppingCarTotalCount(activity)
            //会员信息
            getVipInfo(activity)

            //新用户状态
            getNewUserStatus(activity)

            //实名认证状态
            getRealAuthStatus(activity)
        }

    }

    /**
     * 获取基础信息 - 依赖于商城
     */
    fun getInitInfoByShop(activity: BaseActivity) {
        // With no shop selected, no request is made and the cart count is left unchanged.
        if(ShopInfoManager.isSelectShop()){
            //购物车数量
            getShoppingCarTotalCount(activity)
        }

    }



    //region 会员信息


    fun getVipInfo(activity: BaseActivity) {
        // Starts the chain at type "0"; the observer below then moves through 0 → 1 → 2 → 5, so
        // one call issues four requests.
        getVipInfo(activity, "0")
    }

    fun getVipInfo(activity: BaseActivity, vipType: String) {
        // Each call builds a fresh request and attaches a new observer to its result.
        vipViewModel.getVipInfo(VipInfoBean(vipType = vipType))
            .observe(activity) {
                try {
                    // Only types "0", "1", "2" and "5" are stored, each into its own slot; a
                    // failed response stores nothing.
                    if(it.success()) {
                        when(vipType) {
                            "0" -> UserInfoManager.saveYearVipStatus((it.data() as VipInfoEntity).vipState)
                            "1" -> UserInfoManager.saveMonthVipStatus((it.data() as VipInfoEntity).vipState)
                            "2" -> UserInfoManager.saveQuarterVipStatus((it.data() as VipInfoEntity).vipState)
                            "5" -> UserInfoManager.saveSmallVipStatus((it.data() as VipInfoEntity).vipState)
                        }

                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }

                // This runs outside the try and regardless of success, so a failed or throwing
                // lookup still starts the next type. Type "5" or any other value ends the chain.
                when(vipType) {
                    "0" -> getVipInfo(activity, "1")
                    "1" -> getVipInfo(activity, "2")
                    "2" -> getVipInfo(activity, "5")
                }

            }
    }

    //endregion


    //region 新用户状态
    fun getNewUserStatus(activity: BaseActivity, listener: ResponseListener<String>? = null) {
        // The listener defaults to null and is notified only for a non-null, successful response.
        newUserViewModel.queryUserPayOrderCount().observe(activity) {

            try {
                if(it != null && it.success()) {

                    // Maps the boolean data true → "0" and false → "1"; the same string is saved
                    // and passed to the listener.
                    UserInfoManager.saveNewUserStatus(if((it.data() as QueryUserPayOrderCountEntity).data) "0" else "1")

                    listener?.onResult( if((it.data() as QueryUserPayOrderCountEntity).data) "0" else "1")

                }
            }catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
    //endregion

    //region 实名认证状态
    fun getRealAuthStatus(activity: BaseActivity) {

    }

    /**
     * Maps realNameAuthentic true → "1" and false → "0", which is the opposite of the new-user
     * mapping. Callers must compare strings per method.
     */
    fun getRealAuthStatus(activity: BaseActivity, responseListener: ResponseListener<String>?) {
        mineViewModel.getRealAuthState().observe(activity) {

            try {
                if (it != null && it.success()) {

                    UserInfoManager.saveRealNameStatus(
                        if ((it.data() as RealAuthStateEntity).realNameAuthentic)
                            "1"
                        else "0"
                    )

                    responseListener?.onResult(
                        if ((it.data() as RealAuthStateEntity).realNameAuthentic)
                            "1"
                        else "0"
                    )

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
    //endregion






    //region 获取购物车数量
    fun getShoppingCarTotalCount(activity: BaseActivity, responseListener: ResponseListener<String>? = null) {

        // Sends a default ShoppingCarCountBean and forwards every emission, with no success check.
        shoppingCarViewModel.getShoppingCarTotalCount(ShoppingCarCountBean())
            .observe(activity) {

                // A null response or null data posts a null number, and the listener also receives
                // null.
                LiveDataManager.postShoppingCarCount((it?.data() as ShoppingCarCountEntity?)?.number)

                responseListener?.onResult((it?.data() as ShoppingCarCountEntity?)?.number)

            }
    }
    //endregion

    //region 添加购物车
    fun addToShoppingCar(activity: BaseActivity, commodityId: String) {
        // Adds one unit with frozenCount 0 and no listener.
        addToShoppingCar(activity, commodityId, 1, 0, null)
    }

    fun addToShoppingCar(
        activity: BaseActivity,
        commodityId: String,
        amount: Int,
        frozenCount: Int,
        responseListener: ResponseListener<Boolean>?
    ) {
        // The loading shown here stays up until the observer's finishLoading call at the end.
        activity.loading(false)
        shoppingCarViewModel.addToShoppingCar(
            AddShoppingCarBean(
                commodityId = commodityId,
                amount = amount,
                frozenCount = frozenCount
            )
        )
            .observe(activity) {

                try {
                    if (it != null && it.success()) {

                        // Refreshes the cart total so that LiveDataManager observers see the new
                        // count; this runs before the listener is told true.
                        getShoppingCarTotalCount(activity)

                        responseListener?.onResult(true)
                    } else {

                        // On failure the listener is not called, and a toast appears only if the
                        // response carries a message.
                        it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                    }
                } catch (e: Exception) {

                    e.printStackTrace()
                }

                // Placed outside the try, so loading ends after success, failure or an exception.
                activity.finishLoading()
            }
    }
    //endregion

    //region 检查版本更新
    fun checkUpdate(activity: BaseActivity) {

        // Checks for updates using the fixed "ralrotec" value and the activity's lifecycle.
        mineViewModel.checkUpdate("ralrotec").observe(activity) {

            try {

                if (it != null && it.success()) {

                    val data = it.data() as UpdateEntity?

                    if (data != null) {

                        // An update is offered only when the response succeeds, its data is
                        // non-null and switchCtl is exactly "0"; otherwise nothing happens.
                        if(data.switchCtl == "0") {
                            // versionCode is parsed with toInt(), so a non-numeric value throws
                            // and is caught below, and no update is offered. coerceUpdate "Y" sets
                            // the force flag to 1, and any other value sets it to 0.
                            val info =
                                DownloadInfo().setApkUrl(data.url)
                                    .setProdVersionCode(data.versionCode.toInt())
                                    .setProdVersionName(data.versionName)
                                    .setForceUpdateFlag(
                                        if (data.coerceUpdate == "Y") 1 else 0
                                    )
                                    .setUpdateLog(data.updateContent                                            )


                            // The assembled download info is handed to the AppUpdateUtils
                            // singleton, which carries out the update check.
                            AppUpdateUtils.getInstance().checkUpdate(info)
                        }

                    }

                }
            } catch (e: Exception) {

                e.printStackTrace()
            }
        }
    }
//endregion

}
