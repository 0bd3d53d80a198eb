/*
 * Builds the shop home screen. Whenever the selected shop or the user changes, it requests the
 * home layout template, search keywords, flash-sale hot list and, after privacy consent, ad
 * banners, then shows, hides and wires each section from the server's page-type codes. Each
 * request returns a LiveData observed with this fragment as owner, and its callback writes only to
 * its own views and adapters, plus the shared paging fields precinctInfoId, recommendPage and
 * recommendTotalPage. The recommend grid pages within the selected precinct tab. Scanned QR
 * payloads are parsed with Gson and routed to login, VIP or invite flows, and qrContent is kept so
 * that a login started for a result can replay the same code.
 */
package com.company.ralrotec.ui.home.view.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.company.ralrotec.App
import com.company.ralrotec.R
import com.company.ralrotec.common.entity.QRCodeInfoEntity
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.PrivacyManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.config.Constant
import com.company.ralrotec.ui.find.view.activity.FindActiveListActivity
import com.company.ralrotec.ui.flashsale.entity.request.FlashSaleActivityHotListBean
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityHotListEntity
import com.company.ralrotec.ui.flashsale.viewmodel.FlashSaleViewModel
import com.company.ralrotec.ui.home.adapter.FlashSaleHotAdapter
import com.company.ralrotec.ui.home.adapter.HomeBannerNewAdapter
import com.company.ralrotec.ui.home.adapter.HomeDynamicNewAdapter
import com.company.ralrotec.ui.home.adapter.HomeNewUserCommodityAdapter
import com.company.ralrotec.ui.home.adapter.HomeVipInterestAdapter
import com.company.ralrotec.ui.home.entity.request.BannerBean
import com.company.ralrotec.ui.home.entity.request.HomeCommodityListBean
import com.company.ralrotec.ui.home.entity.response.BannerEntity
import com.company.ralrotec.ui.home.entity.response.BannerListEntity
import com.company.ralrotec.ui.home.entity.response.HomeInfoEntity
import com.company.ralrotec.ui.home.entity.response.HomeKeywordEntity
import com.company.ralrotec.ui.home.entity.response.HomeProductListEntity
import com.company.ralrotec.ui.home.entity.response.PrecinctInfoEntity
import com.company.ralrotec.ui.home.entity.response.TemplateHomeDetailEntity
import com.company.ralrotec.ui.home.view.dialog.HomeBannerDialog
import com.company.ralrotec.ui.home.viewmodel.HomeViewModel
import com.company.ralrotec.ui.invitegetmoney.entity.response.UserActivityStateEntity
import com.company.ralrotec.ui.invitegetmoney.view.dialog.ImageHintDialog
import com.company.ralrotec.ui.invitegetmoney.viewmodel.InviteGetMoneyViewModel
import com.company.ralrotec.ui.login.entity.response.UserEntity
import com.company.ralrotec.ui.newuser.entity.request.NewUserCommodityListBean
import com.company.ralrotec.ui.newuser.entity.response.NewUserCommodityListEntity
import com.company.ralrotec.ui.newuser.viewmodel.NewUserViewModel
import com.company.ralrotec.ui.product.adapter.ProductAdapter
import com.company.ralrotec.ui.product.entity.response.ProductListEntity
import com.company.ralrotec.ui.selectshop.entity.response.ShopEntity
import com.company.ralrotec.ui.vip.entity.request.VipRightBean
import com.company.ralrotec.ui.vip.entity.response.VipRightEntity
import com.company.ralrotec.ui.vip.viewmodel.VipViewModel
import com.company.ralrotec.utils.LogUtils
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.huawei.hms.ml.scan.HmsScan
import com.youth.banner.Banner
import com.stx.xhb.pagemenulibrary.PageMenuLayout
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.utils.Base64Utils
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.base.widget.FloatDragView
import com.ralrotec.base.widget.decoration.HorizontalItemDecoration
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.fragment_home_new.*
import pub.devrel.easypermissions.EasyPermissions
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Implements the EasyPermissions callbacks, so camera permission results forwarded from
 * onRequestPermissionsResult come back to onPermissionsGranted or onPermissionsDenied on this same
 * fragment.
 */
class HomeNewFragment : BaseFragment(), EasyPermissions.PermissionCallbacks {

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(requireActivity(), R.color.transparent, false, false, true)
    }

    /**
     * Attaches every fixed list to its layout manager and adapter before the observers below are
     * registered, so the setNewData calls in later network callbacks fill lists that are already
     * on screen. The dynamic grid is the exception and is bound inside the "60" branch of
     * getHomePageInfoList.
     */
    override fun init() {
        // Pull-to-refresh stays off for good. The refresh layout serves only as the load-more
        // footer of the recommend grid, which setRecommendEnable switches on and off.
        refresh.setEnableRefresh(false)
        rv_new_user_commodity.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rv_new_user_commodity.adapter = newUserCommodityAdapter
        rv_vip_interest.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rv_vip_interest.adapter = vipInterestAdapter
        rv_flash_sale_activity_hot.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rv_flash_sale_activity_hot.adapter = flashSaleHotAdapter
        rv_flash_sale_activity_hot.addItemDecoration(HorizontalItemDecoration(18, requireActivity()))
        rv_recommend.adapter = recommendProductAdapter
        // A two-column staggered grid lets recommend cards of different heights pack under each
        // other without leaving row gaps.
        rv_recommend.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The floating service button is added only when both conditions in addServiceView hold at
        // the moment init runs; granting privacy consent later does not add it until init runs
        // again.
        addServiceView(requireActivity())
        // Each shop change shows a loading state over root, rewrites the header text and reloads
        // every section. loadingSuccess(root), at the end of the getHomePageInfoList callback, is
        // what clears this loading state.
        ShopInfoManager.shopInfoLiveData.observe(this, Observer { shopInfoEntity: ShopEntity ->
            loading(root)
            // Example: isDefault true with shopName "A" shows "默认门店-A"; isDefault false shows just
            // "A".
            tv_shop_name.text =
                ((if (shopInfoEntity.isDefault) "默认门店-" else "") + shopInfoEntity.shopName)
            tv_shop_score.text = shopInfoEntity.synthesizeScore
            refreshData()
        })
        // The user value is ignored; only the change matters, since login state and the recommend
        // flag feed refreshData. If both LiveData already hold a value when observed, each
        // delivers it once, so refreshData runs twice on start.
        UserInfoManager.userInfoLiveData.observe(this, Observer { userEntity: UserEntity? ->
            refreshData()
        })
    }

    /**
     * Starts each home request without waiting for the others, so their callbacks can land in any
     * order, and each one only touches its own section. The ad dialog request is skipped until
     * privacy terms are accepted. setRecommendEnable runs here at once, before the home-info
     * response, and runs again inside that response.
     */
    private fun refreshData() {
        getHomePageInfoList()
        getSearchList()
        setShopSendTimeHint()
        getFlashSaleActivityHotList()
        if (PrivacyManager.isAgree()){
            getAdDialogBannerInfo()
        }
        setRecommendEnable()
    }

    /**
     * A fragment shown and hidden inside its host gets this call rather than onResume, so the
     * recommend switch is re-read every time the screen comes back into view, picking up a change
     * to the user's setting made elsewhere.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden){
            setRecommendEnable()
        }
    }

    override fun setListener() {
        super.setListener()
        // The "more" link and every hot card open the same flash-sale screen; the tapped position
        // is not used.
        ll_flash_sale_activity_hot_more.setOnClickListener { RouterManager.routerToFlashSaleActivity(requireActivity()) }
        flashSaleHotAdapter.setOnItemClickListener{adapter,view,position->
            RouterManager.routerToFlashSaleActivity(requireActivity())
        }
        // Listens to child clicks, not whole-item clicks, on the dynamic grid. The cast holds
        // because homeDynamicAdapter is only ever filled with templateHomeDetailList items in the
        // "60" branch.
        homeDynamicAdapter.setOnItemChildClickListener{ adapter, view, position ->
            RouterManager.routerByConfig(
                requireActivity(), (homeDynamicAdapter.data[position] as TemplateHomeDetailEntity).androidUrl
            )
        }
        recommendProductAdapter.setOnItemClickListener { adapter, view, position ->
            val commodity =
                recommendProductAdapter.data[position] as ProductListEntity.Commodity
            val defaultCommodity = commodity.defaultCommodity
            // Only a defaultCommodity of exactly "1" routes by defaultUrlAndroid; null, empty or
            // any other value opens the product detail page for commodityId.
            if (defaultCommodity != null && !defaultCommodity.isNullOrEmpty() && defaultCommodity == "1") {
                RouterManager.routerByConfig(
                    requireActivity(),
                    commodity.defaultUrlAndroid)
            } else {
                RouterManager.routerToProductDetailActivity(
                    requireActivity(),
                    commodity.commodityId)
            }
        }
        // Example: with recommendPage 3 and recommendTotalPage 3 the footer ends with no more
        // data; with a total of 5 it requests page 4, and recommendPage only moves to 4 once that
        // response succeeds.
        refresh.setOnLoadMoreListener {
            if (recommendPage >= recommendTotalPage) {
                refresh.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            // Uses the precinct id of the currently selected tab, so every appended page belongs
            // to the same precinct as the rows already shown.
            getHomeCommodityList(precinctInfoId, recommendPage + 1)
        }
        // Hides the hint only until the next refreshData, because setShopSendTimeHint decides its
        // visibility again on every refresh.
        iv_shop_send_time_hint_close.setOnClickListener {
            rl_shop_send_time_hint.visibility = View.GONE
        }
    }

    /**
     * Both load-more and the recommend block follow the user's flag. Inside the home-info callback
     * this runs after the block is made visible, so a disabled flag still wins. When precinctInfo
     * is empty that callback hides the block without calling this, and load-more keeps whatever
     * this method last set.
     */
    private fun setRecommendEnable(){
        if (UserInfoManager.isRecommendEnable()){
            refresh.setEnableLoadMore(true)
            ll_recommend.visibility = View.VISIBLE
        }else{
            refresh.setEnableLoadMore(false)
            ll_recommend.visibility = View.GONE
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled login or scan screen leaves the home screen as it
     * was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A login started with REQUEST_CODE_LOGIN_ACTIVITY goes straight on to the
                // invite-get-money screen once it succeeds.
                REQUEST_CODE_LOGIN_ACTIVITY -> {
                    RouterManager.routerToInviteGetMoneyActivity(requireActivity())
                }
                REQUEST_CODE_LOGIN_SCAN -> {
                    // Replays the payload that scanDataHandle stored before starting the login;
                    // the user is now logged in, so the same code takes its logged-in branch this
                    // time.
                    scanDataHandle(qrContent)
                }
                16061 -> {
                    //从权限设置页返回
                    if (PermisionManager.hasCameraPermission(requireActivity())) {
                        RouterManager.startScan(requireActivity())
                    }
                }
                1 -> {
                    //华为扫码
                    if (data != null) {
                        val obj = data.getParcelableExtra<Parcelable>("SCAN_RESULT")
                        // Accepts a null result or an HmsScan; any other Parcelable type is passed
                        // over. A non-empty original value is written to the log.
                        if (obj == null || obj is HmsScan) {
                            val hmsScan = obj as HmsScan?
                            if (!TextUtils.isEmpty(hmsScan?.getOriginalValue())) {
                                LogUtils.d(TAG, hmsScan?.getOriginalValue().toString())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes a tapped dialog banner by carouselType: "1" opens FindActiveListActivity with the
     * activity id as "activityId", "2" opens product detail for comm, and any other value, null
     * included, routes by linkUrlAnd. Any exception thrown while routing is caught and printed, so
     * a bad banner entry ends the tap without leaving the fragment.
     */
    private fun bannerJumpInfo(linkUrlAnd: BannerEntity) {
        try {
            when (linkUrlAnd.carouselType) {
                "1" -> {//活动
                    startActivity(
                        Intent(
                            activity,
                            FindActiveListActivity::class.java
                        ).putExtra("activityId", linkUrlAnd.activity)
                    )
                }
                "2" -> {//商品
                    RouterManager.routerToProductDetailActivity(
                        requireActivity(),
                        linkUrlAnd.comm)
                }
                else -> RouterManager.routerByConfig(requireActivity(), linkUrlAnd.linkUrlAnd)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // EasyPermissions reads the system result and calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment, which is passed as the receiver.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Only request code 116 leads on to a scan, and the camera permission is checked again
        // before RouterManager.startScan runs.
        if (requestCode == 116) {
            if (PermisionManager.hasCameraPermission(requireActivity())) {
                RouterManager.startScan(requireActivity())
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Saves the denial for every request code, while the toast appears only for 116.
        PermisionManager.saveCameraPermissionDenied()
        if (requestCode == 116) {
            ToastUtils.showToast("摄像头权限被拒绝，扫码功能无法正常使用")
        }
    }

    /**
     * Entry point for raw scanned text. The text is stored before anything else so that a login
     * launched for REQUEST_CODE_LOGIN_SCAN can replay it in onActivityResult. A Gson parse
     * failure, an empty payload that parses to null, a missing data object, an exception while
     * decoding or an error while routing all land in the catch and show the invalid-code dialog. A
     * type value other than "1", "2" or "3" does nothing at all.
     */
    fun scanDataHandle(qrContent: String) {
        this.qrContent = qrContent
        LogUtils.d(TAG, "qrContent-> $qrContent")
        try {
            val qrCodeInfoEntity = Gson().fromJson(
                qrContent,
                QRCodeInfoEntity::class.java
            )
            when (qrCodeInfoEntity.data.type) {
                "1" -> {
                    // code19 and code91 are Base64 strings, decoded here into the values passed on
                    // as the invite code and the shop id.
                    val inviteCode = Base64Utils.decodeToString(qrCodeInfoEntity.data.code19)
                    val shopId = Base64Utils.decodeToString(qrCodeInfoEntity.data.code91)
                    LogUtils.d(TAG, "inviteCode -> $inviteCode")
                    LogUtils.d(TAG, "shopId -> $shopId")
                    // Type "1" stores the invite code app-wide before any login, so it is still
                    // available after the login screen; type "2" never sets it.
                    App.inviteCode = inviteCode
                    LogUtils.d(TAG, "App.inviteCode -> ${App.inviteCode}")
                    if (!UserInfoManager.isLogin()) {
                        // Type "1" uses a plain login launch, not a for-result one, so nothing is
                        // replayed after the user logs in.
                        RouterManager.routerToLoginActivity(
                            requireActivity(),
                            "",
                            1,
                            inviteCode,
                            shopId
                        )
                    } else {
                        ToastUtils.showToast("扫描邀请码成功")
                    }
                }
                "2" -> {
                    val inviteCode = Base64Utils.decodeToString(qrCodeInfoEntity.data.code19)
                    val shopId = Base64Utils.decodeToString(qrCodeInfoEntity.data.code91)
                    LogUtils.d(TAG, "inviteCode -> $inviteCode")
                    LogUtils.d(TAG, "shopId -> $shopId")
                    if (!UserInfoManager.isLogin()) {
                        // Unlike type "1", this login is started for REQUEST_CODE_LOGIN_SCAN, so
                        // after a successful login onActivityResult calls scanDataHandle again
                        // with qrContent, and the replay reaches routerToVipActivity.
                        RouterManager.routerToLoginActivityForResult(
                            this,
                            REQUEST_CODE_LOGIN_SCAN,
                            "home_plus_code",
                            1,
                            inviteCode,
                            shopId
                        )
                    } else {
                        RouterManager.routerToVipActivity(
                            requireActivity(),
                            1,
                            inviteCode,
                            shopId
                        )
                    }
                }
                "3"->{
                    val inviteCode = Base64Utils.decodeToString(qrCodeInfoEntity.data.code19)
                    val shopId = Base64Utils.decodeToString(qrCodeInfoEntity.data.code91)
                    LogUtils.d(TAG, "inviteCode -> $inviteCode")
                    LogUtils.d(TAG, "shopId -> $shopId")
                    // Type "3" also stores the invite code app-wide before the login check, the
                    // same as type "1".
                    App.inviteCode = inviteCode
                    LogUtils.d(TAG, "App.inviteCode -> ${App.inviteCode}")
                    if (!UserInfoManager.isLogin()) {
                        // As with type "2", the replay after login lands in the else branch below
                        // and shows the image hint dialog.
                        RouterManager.routerToLoginActivityForResult(
                            this,
                            REQUEST_CODE_LOGIN_SCAN,
                            "home_invite_get_money_code",
                            1,
                            inviteCode,
                            shopId
                        )
                    } else {
                        //弹出提示图，是否领取红包
                        ImageHintDialog.start(requireActivity(), R.mipmap.image_invite_get_money_dialog){
                            // The lambda handed to the dialog is the only place
                            // getUserActivityState is started from.
                            getUserActivityState()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Every failure inside the try, from parsing through routing, ends in the same "当前码无效"
            // dialog.
            e.printStackTrace()
            CommonDialog.start(
                requireActivity(),
                "当前码无效", "确定"
            )
        }
    }

    /**
     * A fresh adapter is built on every layout reload, so the click listener that captures the old
     * bannerList goes away together with the old adapter. The unchecked cast gives banner the
     * generic types that setAdapter needs.
     */
    private fun setBannerInfo(bannerList: List<TemplateHomeDetailEntity>) {
        val adapter = HomeBannerNewAdapter(bannerList)
        (banner as Banner<TemplateHomeDetailEntity, HomeBannerNewAdapter>).setAdapter(adapter)
        // Banner wraps a ViewPager2 whose internal list is a RecyclerView child; the search takes
        // the first such child and skips the next step if none is found. With nested scrolling
        // off, horizontal swipes on the banner are not passed on to the enclosing scroll.
        val viewPager2 = banner.viewPager2
        //Viewpager2下的RecyclerView
        val recyclerView: RecyclerView? = viewPager2.children.firstOrNull { it is RecyclerView } as? RecyclerView
        // 禁止RecyclerView的嵌套滑动
        recyclerView?.let { it.isNestedScrollingEnabled = false }
        // Auto-play starts before the click listener is attached; the listener then routes each
        // tap by the androidUrl of the item at the data position it is given.
        banner.start()
        adapter.setOnBannerListener { data, position ->
            RouterManager.routerByConfig(requireActivity(), bannerList.get(position).androidUrl)
        }
    }

    /**
     * PageMenuLayout splits functionList into pages using its own per-page count. The indicator is
     * sized from getPageCount only after setPageDatas, so these two calls must stay in this order,
     * or the dot count would reflect the previous data.
     */
    private fun setTopFunctionList(functionList: List<TemplateHomeDetailEntity>) {
        val pageMenuLayout = pagemenu as PageMenuLayout<TemplateHomeDetailEntity>
        pageMenuLayout.setPageDatas(functionList, object :
            PageMenuViewHolderCreator {
            override fun getLayoutId(): Int {
                return R.layout.item_home_top_function
            }

            override fun createHolder(itemView: View): AbstractHolder<TemplateHomeDetailEntity> {
                return HomeNewFragmentSetTopFunctionListCreateHolderClosure1x1(itemView, this@HomeNewFragment)
            }
        })
        indicator_view.setIndicatorCount(pageMenuLayout.getPageCount())
        // Keeps the selected indicator dot in step with the page the user swipes to.
        pageMenuLayout.setOnPageListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indicator_view.setCurrentIndicator(position)
            }
        })
    }

    /**
     * Always fetches the first 20 new-user commodities, with no paging for this row. A failed or
     * non-success response leaves the previous list on screen.
     */
    private fun getNewUserProductList() {
        newUserViewModel.newUserCommodityList(
            NewUserCommodityListBean(pageNo = 1, pageSize = 20)
        ).observe(this,
            {
                try {
                    if (it != null && it.success()) {
                        val data = it.data() as NewUserCommodityListEntity
                        newUserCommodityAdapter.setNewData(data.commodityList)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * An empty or null list hides the whole hot section. Otherwise TimeUtils.currentTime places
     * nowTime in the begin and end window: -1 counts down to beginTime under "距离开始", 0 counts down
     * to endTime under "距离结束", and any other result sets no status and starts no timer but still
     * shows the section.
     */
    fun getFlashSaleActivityHotList() {
        flashSaleViewModel.flashSaleActivityHotList(
            FlashSaleActivityHotListBean()
        ).observe(this,
            {
                try {
                    if (it != null && it.success()) {
                        val data = it.data() as FlashSaleActivityHotListEntity
                        flashSaleHotAdapter.setNewData(data.list)
                        if (data.list.isNullOrEmpty()){
                            ll_flash_sale_activity_hot.visibility = View.GONE
                        }else{
                            // currentTimeResidue gives the remaining time from nowTime to the
                            // target, which is handed to startCountDown as millisInFuture. A
                            // residue of 0 or less starts no timer, so the previous one keeps
                            // running.
                            val currentTime = TimeUtils.currentTime(data.beginTime, data.endTime, data.nowTime)
                            if (currentTime == -1) {
                                val residueTime =
                                    TimeUtils.currentTimeResidue(
                                        data.nowTime,
                                        data.beginTime
                                    )
                                if (residueTime > 0) {
                                    startCountDown(residueTime)
                                }
                                tv_flash_sale_activity_status.text = "距离开始"
                            } else if (currentTime == 0) {
                                val residueTime =
                                    TimeUtils.currentTimeResidue(
                                        data.nowTime,
                                        data.endTime
                                    )
                                if (residueTime > 0) {
                                    startCountDown(residueTime)
                                }
                                tv_flash_sale_activity_status.text = "距离结束"
                            }
                            ll_flash_sale_activity_hot.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * Held so a new countdown can cancel the previous one and onDestroyView can stop it; without
     * this, an old timer would keep running alongside its replacement.
     */
    private var homeCountDownTimer: HomeNewFragmentStartCountDownCountDownTimerClosure? = null

    /**
     * Each refresh replaces the running timer instead of stacking a second one, since the old one
     * is cancelled first.
     */
    private fun startCountDown(millisInFuture: Long) {
        homeCountDownTimer?.cancel()
        homeCountDownTimer = HomeNewFragmentStartCountDownCountDownTimerClosure(millisInFuture,this)
        homeCountDownTimer?.start()
    }

    /**
     * Cancels the timer and drops the reference when the view goes away, so the next view starts
     * with no timer until a new flash-sale response arrives.
     */
    override fun onDestroyView() {
        homeCountDownTimer?.cancel()
        homeCountDownTimer = null
        super.onDestroyView()
    }

    /**
     * Asks for the banner group keyed "9"; a missing or empty bannerList opens no dialog. Since
     * refreshData calls this on every shop or user change, the dialog can appear again after each
     * of them.
     */
    private fun getAdDialogBannerInfo() {
        viewModel.bannerList(
            BannerBean("9")
        ).observe(this,
            {
                try {
                    if (it != null && it.success()) {
                        val data = it.data() as BannerListEntity
                        if (!data.bannerList.isNullOrEmpty()) {
                            showBannerDialog(data.bannerList)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * The dialog's item callback passes the tapped BannerEntity to bannerJumpInfo; the position it
     * gives is not used.
     */
    private fun showBannerDialog(bannerList: List<BannerEntity>) {
        HomeBannerDialog.start(requireActivity(), bannerList, { data, position ->
            bannerJumpInfo(data)
        })
    }

    /**
     * Shows a loading state until the response arrives. finishLoading runs before anything else in
     * the callback, so a failed, null or malformed response still clears it.
     */
    private fun getUserActivityState(){
        loading()
        inviteGetMoneyViewModel.getUserActivityState().observe(this,{
            finishLoading()
            try {
                if (it != null && it.success()){
                    val data = it.data() as UserActivityStateEntity
                    // ""+1 builds the string "1", so only a userType of exactly "1" counts as new.
                    if (data.userType == ""+1){//新人
                        RouterManager.routerToNewUserActivity(requireActivity())
                    }else{//非新人
                        RouterManager.routerToInviteGetMoneyActivity(requireActivity())
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        })
    }

    /**
     * recommendPage moves to page only after a successful response, so a failed load-more asks for
     * the same next page again. Example: a page-2 response with totalPage 4 sets
     * recommendTotalPage 4 and recommendPage 2, and the next load-more asks for page 3. Page 1,
     * from a tab switch or a layout reload, replaces the list and scrolls back to the top; later
     * pages are appended.
     */
    private fun getHomeCommodityList(precinctInfoId: String, page: Int) {
        viewModel.getHomeCommodityList(
            HomeCommodityListBean(precinctInfoId = precinctInfoId, pageNo = page)
        ).observe(this, {
            try {
                if (it != null && it.success()) {
                    val productListEntity = it.data() as HomeProductListEntity
                    recommendTotalPage = productListEntity.totalPage
                    recommendPage = page
                    if (page == 1) {
                        recommendProductAdapter.setNewData(productListEntity.data)
                        rv_recommend.scrollToPosition(0)
                    } else {
                        recommendProductAdapter.addData(productListEntity.data)
                    }
                }
                // Runs after both success and non-success responses, so the refresh footer stops
                // spinning either way; only an exception thrown earlier skips these two calls.
                refresh.finishRefresh()
                refresh.finishLoadMore()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Outside opening hours the hint shows the shop's start and end times, so a start of "09:00"
     * and an end of "21:00" read "门店营业时间为09:00-21:00 可选择配送时间进行预约下单". Inside opening hours it is
     * hidden, and that also undoes a close tap from earlier.
     */
    private fun setShopSendTimeHint(){
        if (!ShopInfoManager.isNowAtOpenTime()){
            tv_shop_send_time_hint.setText("门店营业时间为${ShopInfoManager.getShopStartTime()}-${ShopInfoManager.getShopEndTime()} 可选择配送时间进行预约下单")
            rl_shop_send_time_hint.visibility = View.VISIBLE
        }else {
            rl_shop_send_time_hint.visibility = View.GONE
        }

    }

    /**
     * Each returned right gets the home image at the same index of Constant.HOME_VIP_RIGHT_LIST,
     * so the nth right shows the nth image. A non-success response that carries a message shows it
     * as a toast; one without a message shows nothing.
     */
    private fun getVipRightList(vipType: String) {
        vipViewModel.getVipRightList(VipRightBean(vipType)).observe(this,
            {
                try {
                    if (it != null && it.success()) {
                        it.data()?.forEachIndexed { index, vipRightEntity ->
                            vipRightEntity.homeImage = Constant.HOME_VIP_RIGHT_LIST[index]
                        }
                        vipInterestAdapter.setNewData(it.data() as List<VipRightEntity>)
                    } else if (it != null) {
                        it.message()?.let { message -> ToastUtils.showToast(message) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * Adds the draggable service button over root only when privacy consent is given and customer
     * service is already initialised; tapping it starts the service screen from the activity
     * passed in.
     */
    private fun addServiceView(activity: Activity){
        if (PrivacyManager.isAgree()&&App.isCustomerServiceInit){
            FloatDragView.addFloatDragView(activity,root,R.mipmap.icon_service_home){
                RouterManager.startService(activity)
            }
        }
    }

    /**
     * Drives the whole templated layout from one response. Precinct tabs feed the recommend grid,
     * baseMap's first template item sets the header background, and each functionList entry is
     * dispatched by pageType: "10" the title bar, "20" the weal block, "30" the introduce row,
     * "40" the function pages, "50" the carousel and "60" the dynamic grid, with other values
     * ignored. A section whose pageType is absent keeps its previous state.
     */
    private fun getHomePageInfoList() {
        viewModel.getHomePageInfoList().observe(this, {
            try {
                if (it != null && it.success()) {
                    if (it.data() != null) {
                        val homePageInfo = it.data() as HomeInfoEntity
                        val precinctInfoList = homePageInfo.precinctInfo
                        if (!precinctInfoList.isNullOrEmpty()) {
                            initTab(precinctInfoList)
                            // The first precinct is the default. initTab adds its listener after
                            // the tabs, so the automatic selection of the first tab fires no
                            // fetch, and page 1 is requested explicitly here.
                            precinctInfoId = precinctInfoList[0].precinctInfoId
                            recommendPage = 1
                            getHomeCommodityList(precinctInfoId, 1)
                            ll_recommend.visibility = View.VISIBLE
                            setRecommendEnable()
                        }else{
                            ll_recommend.visibility = View.GONE
                        }
                        if (homePageInfo.baseMap != null) {
                            val templateHomeDetailList =
                                homePageInfo.baseMap.templateHomeDetailList
                            if (!templateHomeDetailList.isNullOrEmpty()) {
                                // Image paths are relative and get AppConfig.getImageBaseUrl() put
                                // in front of them, as does every photoUrl further down.
                                val photoUrl = AppConfig.getImageBaseUrl() + templateHomeDetailList[0].photoUrl
                                ImageLoadManager.loadImage(requireActivity(), photoUrl, iv_top_bg, R.mipmap.bg_home_top, R.mipmap.bg_home_top, false)
                            } else {
                                iv_top_bg.setImageResource(R.mipmap.bg_home_top)
                            }
                        } else {
                            iv_top_bg.setImageResource(R.mipmap.bg_home_top)
                        }
                        val functionList = homePageInfo.functionList
                        if (!functionList.isNullOrEmpty()) {
                            for (functionEntity in functionList) {
                                val templateHomeDetailList =
                                    functionEntity.templateHomeDetailList
                                when (functionEntity.pageType) {
                                    "10" -> {
                                        // The "10" list is read by position: 0 the location icon
                                        // and shop-select route, 1 the shop-name colour, 2 the
                                        // star icon, 3 the score colour, 4 the right arrow, 5 the
                                        // news icon and route, 6 the scan icon and route. Example:
                                        // a list of 3 items styles the location, the name and the
                                        // star, while the score, arrow, news and scan fall back to
                                        // white or built-in icons.
                                        if (!templateHomeDetailList.isNullOrEmpty()) {
                                            val icon =
                                                AppConfig.getImageBaseUrl() + templateHomeDetailList[0].photoUrl
                                            ImageLoadManager.loadImage(
                                                requireContext(),
                                                icon,
                                                location,
                                                R.mipmap.icon_location,
                                                R.mipmap.icon_location,
                                                false)
                                            if (templateHomeDetailList.size > 1) {
                                                // cocol holds a colour string for Color.parseColor,
                                                // and an empty one falls back to white. A string
                                                // parseColor cannot read throws, which the outer
                                                // catch turns into homePageInfoLoadingFail.
                                                if (templateHomeDetailList[1].cocol.isNullOrEmpty()){
                                                    tv_shop_name.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
                                                }else{
                                                    tv_shop_name.setTextColor(Color.parseColor(templateHomeDetailList[1].cocol))
                                                }
                                            } else {
                                                tv_shop_name.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
                                            }
                                            if (templateHomeDetailList.size > 2) {
                                                ImageLoadManager.loadImage(
                                                    requireContext(),
                                                    AppConfig.getImageBaseUrl() + templateHomeDetailList[2].photoUrl,
                                                    iv_star,
                                                    R.mipmap.icon_star,
                                                    R.mipmap.icon_star,
                                                    false)
                                            } else {
                                                iv_star.setImageResource(R.mipmap.icon_star)
                                            }
                                            if (templateHomeDetailList.size > 3) {
                                                if (templateHomeDetailList[3].cocol.isNullOrEmpty()){
                                                    tv_shop_score.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
                                                }else{
                                                    tv_shop_score.setTextColor(Color.parseColor(templateHomeDetailList[3].cocol))
                                                }
                                            } else {
                                                tv_shop_score.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
                                            }
                                            if (templateHomeDetailList.size > 4) {
                                                ImageLoadManager.loadImage(
                                                    requireContext(),
                                                    AppConfig.getImageBaseUrl() + templateHomeDetailList[4].photoUrl,
                                                    iv_right,
                                                    R.mipmap.icon_home_right,
                                                    R.mipmap.icon_home_right,
                                                    false)
                                            } else {
                                                iv_right.setImageResource(R.mipmap.icon_home_right)
                                            }
                                            // Item 0 always exists in this branch; an empty
                                            // androidUrl still reaches the default shop picker
                                            // through routerToSelectShopActivity.
                                            ll_select_shop.setOnClickListener {
                                                routerToSelectShopActivity(
                                                    templateHomeDetailList[0].androidUrl
                                                )
                                            }
                                            if (templateHomeDetailList.size > 5) {
                                                ImageLoadManager.loadImage(
                                                    requireContext(),
                                                    AppConfig.getImageBaseUrl() + templateHomeDetailList[5].photoUrl,
                                                    iv_news,
                                                    R.mipmap.icon_home_news,
                                                    R.mipmap.icon_home_news,
                                                    false)
                                                // Click listeners are replaced on every reload, so
                                                // the latest template's route is always the one that
                                                // fires.
                                                ll_news.setOnClickListener {
                                                    routerToNewsActivity(
                                                        templateHomeDetailList[5].androidUrl
                                                    )
                                                }
                                            } else {
                                                iv_news.setImageResource(R.mipmap.icon_home_news)
                                                ll_news.setOnClickListener {
                                                    routerToNewsActivity()
                                                }
                                            }
                                            if (templateHomeDetailList.size > 6) {
                                                ImageLoadManager.loadImage(
                                                    requireContext(),
                                                    AppConfig.getImageBaseUrl() + templateHomeDetailList[6].photoUrl,
                                                    iv_scan,
                                                    R.mipmap.icon_home_scan,
                                                    R.mipmap.icon_home_scan,
                                                    false)
                                                iv_scan.setOnClickListener {
                                                    routerToScanActivity(
                                                        templateHomeDetailList[6].androidUrl
                                                    )
                                                }
                                            } else {
                                                iv_scan.setImageResource(R.mipmap.icon_home_scan)
                                                iv_scan.setOnClickListener { routerToScanActivity() }
                                            }
                                        } else {
                                            // An empty "10" list puts back the default icons,
                                            // colours and routes of the title bar.
                                            setTitleBarDefault()
                                        }
                                    }
                                    "20" -> {
                                        if (!templateHomeDetailList.isNullOrEmpty()) {
                                            // photoBiz of the first item picks what fills the weal
                                            // block: "1" VIP rights, "2" new-user commodities, and
                                            // any other value neither list, though the block still
                                            // routes by androidUrl.
                                            when (templateHomeDetailList[0].photoBiz) {
                                                "1" -> {
                                                    getVipRightList("0")
                                                    rv_new_user_commodity.visibility = View.GONE
                                                    rv_vip_interest.visibility = View.VISIBLE
                                                    rl_weal.setOnClickListener {
                                                        routerToVipActivity(
                                                            templateHomeDetailList[0].androidUrl
                                                        )
                                                    }
                                                    // Every VIP card, whatever its position, routes to
                                                    // the same androidUrl as the whole block.
                                                    vipInterestAdapter.setOnItemClickListener { adapter, view, position ->
                                                        routerToVipActivity(
                                                            templateHomeDetailList[0].androidUrl
                                                        )
                                                    }
                                                }
                                                "2" -> {
                                                    getNewUserProductList()
                                                    rv_new_user_commodity.visibility = View.VISIBLE
                                                    rv_vip_interest.visibility = View.GONE
                                                    rl_weal.setOnClickListener {
                                                        routerToNewUserActivity(
                                                            templateHomeDetailList[0].androidUrl
                                                        )
                                                    }
                                                    newUserCommodityAdapter.setOnItemClickListener { adapter, view, position ->
                                                        routerToNewUserActivity(templateHomeDetailList[0].androidUrl)
                                                    }
                                                }
                                                else -> {
                                                    rv_new_user_commodity.visibility = View.GONE
                                                    rv_vip_interest.visibility = View.GONE
                                                    rl_weal.setOnClickListener {
                                                        routerByConfig(templateHomeDetailList[0].androidUrl)
                                                    }
                                                }
                                            }
                                            // The weal background always comes from item 0,
                                            // whichever photoBiz branch ran above.
                                            ImageLoadManager.loadImage(
                                                requireContext(),
                                                AppConfig.getImageBaseUrl() + templateHomeDetailList[0].photoUrl,
                                                iv_weal_bg,
                                                false)
                                            rl_weal.visibility = View.VISIBLE
                                        } else {
                                            rl_weal.visibility = View.GONE
                                        }
                                    }
                                    "30" -> {
                                        if (!templateHomeDetailList.isNullOrEmpty()) {
                                            // Item 0 fills the send-time cell, and items 1 and 2,
                                            // when present, fill the money and quality cells. Each
                                            // cell routes by its own androidUrl through
                                            // routerToSendTimeActivity. A colour is applied only
                                            // when cocol is non-empty, so an empty one keeps the
                                            // previous colour.
                                            tv_send_time.text = templateHomeDetailList[0].content
                                            if (!templateHomeDetailList[0].cocol.isNullOrEmpty()){
                                                tv_send_time.setTextColor(Color.parseColor(templateHomeDetailList[0].cocol))
                                            }
                                            ImageLoadManager.loadImage(
                                                requireContext(),
                                                AppConfig.getImageBaseUrl() + templateHomeDetailList[0].photoUrl,
                                                iv_trans,
                                                R.mipmap.icon_trans,
                                                R.mipmap.icon_trans,
                                                false)
                                            ll_send_time.setOnClickListener {
                                                routerToSendTimeActivity(templateHomeDetailList[0].androidUrl)
                                            }
                                            if (templateHomeDetailList.size > 1) {
                                                tv_send_money.text = templateHomeDetailList[1].content
                                                if (!templateHomeDetailList[1].cocol.isNullOrEmpty()){
                                                    tv_send_money.setTextColor(Color.parseColor(templateHomeDetailList[1].cocol))
                                                }
                                                ImageLoadManager.loadImage(
                                                    requireContext(),
                                                    AppConfig.getImageBaseUrl() + templateHomeDetailList[1].photoUrl,
                                                    iv_money,
                                                    R.mipmap.icon_money,
                                                    R.mipmap.icon_money,
                                                    false)
                                                ll_money.setOnClickListener {
                                                    routerToSendTimeActivity(templateHomeDetailList[1].androidUrl)
                                                }
                                            }
                                            if (templateHomeDetailList.size > 2) {
                                                tv_quality.text = templateHomeDetailList[2].content
                                                if (!templateHomeDetailList[2].cocol.isNullOrEmpty()){
                                                    tv_quality.setTextColor(Color.parseColor(templateHomeDetailList[2].cocol))
                                                }
                                                ImageLoadManager.loadImage(
                                                    requireContext(),
                                                    AppConfig.getImageBaseUrl() + templateHomeDetailList[2].photoUrl,
                                                    iv_quality,
                                                    R.mipmap.icon_quality,
                                                    R.mipmap.icon_quality,
                                                    false)
                                                ll_quality.setOnClickListener {
                                                    routerToSendTimeActivity(templateHomeDetailList[2].androidUrl)
                                                }
                                            }
                                            ll_introduce.visibility = View.VISIBLE
                                        } else {
                                            ll_introduce.visibility = View.GONE
                                        }
                                    }
                                    "40" -> {
                                        if (!templateHomeDetailList.isNullOrEmpty()) {
                                            setTopFunctionList(templateHomeDetailList)
                                            ll_home_function.visibility = View.VISIBLE
                                        } else {
                                            ll_home_function.visibility = View.GONE
                                        }
                                    }
                                    "50" -> {
                                        if (!templateHomeDetailList.isNullOrEmpty()) {
                                            setBannerInfo(templateHomeDetailList)
                                            rl_banner.visibility = View.VISIBLE
                                        } else {
                                            rl_banner.visibility = View.GONE
                                        }
                                    }
                                    "60" -> {
                                        // rowNum arrives as a string and is used as the grid's
                                        // span count. "4" gives four columns, while a non-numeric
                                        // value becomes 0, which hides the grid.
                                        val rowNum = try {
                                            functionEntity.rowNum.toInt()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            0
                                        }
                                        if (!templateHomeDetailList.isNullOrEmpty() && rowNum > 0) {
                                            rv_dynamic.layoutManager =
                                                GridLayoutManager(context, rowNum)
                                            // The adapter is bound here rather than in init
                                            // because the span count is only known from the
                                            // response.
                                            rv_dynamic.adapter = homeDynamicAdapter
                                            homeDynamicAdapter.setNewData(templateHomeDetailList)
                                            ll_dynamic.visibility = View.VISIBLE
                                        } else {
                                            ll_dynamic.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        } else {
                            // A response with no functions at all is handled like a failed load.
                            homePageInfoLoadingFail()
                        }
                    } else {
                        homePageInfoLoadingFail()
                    }
                } else {
                    homePageInfoLoadingFail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                homePageInfoLoadingFail()
            }
            // Runs on every path, including after an exception, and clears the loading state set
            // by the shop observer.
            loadingSuccess(root)
        })
    }

    /**
     * Restores the built-in icons, white text and fixed routes of the title bar; the shop name and
     * score text stay as they are.
     */
    private fun setTitleBarDefault () {
        location.setImageResource(R.mipmap.icon_location)
        tv_shop_name.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
        iv_star.setImageResource(R.mipmap.icon_star)
        tv_shop_score.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
        iv_right.setImageResource(R.mipmap.icon_home_right)
        ll_select_shop.setOnClickListener { routerToSelectShopActivity() }
        iv_news.setImageResource(R.mipmap.icon_home_news)
        ll_news.setOnClickListener { routerToNewsActivity() }
        iv_scan.setImageResource(R.mipmap.icon_home_scan)
        iv_scan.setOnClickListener { routerToScanActivity() }
    }

    /**
     * Hides every templated section and resets the title bar. The recommend block and the search
     * flipper are left as they were.
     */
    private fun homePageInfoLoadingFail () {
        ll_introduce.visibility = View.GONE
        rl_weal.visibility = View.GONE
        ll_home_function.visibility = View.GONE
        rl_banner.visibility = View.GONE
        ll_dynamic.visibility = View.GONE
        setTitleBarDefault()
    }

    /**
     * Rebuilds the tabs from scratch on every reload. Listeners are cleared first so older ones,
     * which hold earlier tabDatas, cannot also fire. Choosing a tab resets paging to page 1 of
     * that precinct. Example: 6 precincts give MODE_SCROLLABLE, while 5 or fewer share the width
     * in MODE_FIXED.
     */
    private fun initTab(tabDatas: List<PrecinctInfoEntity>) {
        tablayout.removeAllTabs()
        tablayout.clearOnTabSelectedListeners()
        for (tabData in tabDatas) {
            tablayout.addTab(tablayout.newTab().setText(tabData.precinctName))
        }
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                precinctInfoId = tabDatas[tab.position].precinctInfoId
                recommendPage = 1
                getHomeCommodityList(precinctInfoId, 1)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        if (tabDatas.size > 5) {
            tablayout.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            tablayout.tabMode = TabLayout.MODE_FIXED
        }
    }

    /**
     * Any config containing "ScanActivity" is intercepted so scanning goes through the camera
     * permission check in startScan; every other config goes straight to RouterManager.
     */
    private fun routerByConfig(config: String) {
        if (config.contains("ScanActivity")) {
            startScan()
        } else {
            RouterManager.routerByConfig(requireActivity(), config)
        }
    }

    private fun startScan() {
        if (PermisionManager.hasCameraPermission(requireActivity())) {
            RouterManager.startScan(requireActivity())
        } else {
            PermisionManager.requestCameraPermission(this, "扫码")
        }
    }

    /**
     * Each routerTo helper uses the server-supplied config when it is non-empty and a fixed
     * RouterManager destination otherwise; the default empty argument is how setTitleBarDefault
     * gets the fixed routes.
     */
    private fun routerToSelectShopActivity(routerConfig: String = "") {
        if (!routerConfig.isNullOrEmpty()) {
            routerByConfig(routerConfig)
        } else {
            RouterManager.routerToSelectShopActivity(requireActivity())
        }
    }

    private fun routerToNewsActivity(routerConfig: String = "") {
        if (!routerConfig.isNullOrEmpty()) {
            routerByConfig(routerConfig)
        } else {
            RouterManager.routerToNewsActivity(requireActivity())
        }
    }

    /**
     * The fallback here is startScan, not a RouterManager route, so the camera permission check
     * still applies.
     */
    private fun routerToScanActivity(routerConfig: String = "") {
        if (!routerConfig.isNullOrEmpty()) {
            routerByConfig(routerConfig)
        } else {
            startScan()
        }
    }

    private fun routerToNewUserActivity(routerConfig: String = "") {
        if (!routerConfig.isNullOrEmpty()) {
            routerByConfig(routerConfig)
        } else {
            RouterManager.routerToNewUserActivity(requireActivity())
        }
    }

    private fun routerToVipActivity(routerConfig: String = "") {
        if (!routerConfig.isNullOrEmpty()) {
            routerByConfig(routerConfig)
        } else {
            RouterManager.routerToVipActivity(requireActivity())
        }
    }

    private fun routerToSendTimeActivity(routerConfig: String = "") {
        if (!routerConfig.isNullOrEmpty()) {
            routerByConfig(routerConfig)
        } else {
            RouterManager.routerToSendTime(requireActivity())
        }
    }

    /**
     * View models are built directly, on first use, by the lazy delegates.
     */
    private val viewModel: HomeViewModel by lazy { HomeViewModel() }
    private val flashSaleViewModel: FlashSaleViewModel by lazy { FlashSaleViewModel() }
    private val inviteGetMoneyViewModel: InviteGetMoneyViewModel by lazy { InviteGetMoneyViewModel() }
    private val newUserViewModel: NewUserViewModel by lazy { NewUserViewModel() }
    private val vipViewModel: VipViewModel by lazy { VipViewModel() }

    /**
     * Adapters live as long as the fragment object, so their data stays in place across view
     * re-creation until the next setNewData.
     */
    private val newUserCommodityAdapter: HomeNewUserCommodityAdapter by lazy {
        HomeNewUserCommodityAdapter()
    }
    private val vipInterestAdapter: HomeVipInterestAdapter by lazy { HomeVipInterestAdapter() }
    private val flashSaleHotAdapter: FlashSaleHotAdapter by lazy { FlashSaleHotAdapter() }
    private val homeDynamicAdapter: HomeDynamicNewAdapter by lazy { HomeDynamicNewAdapter() }
    private val recommendProductAdapter: ProductAdapter by lazy { ProductAdapter() }

    /**
     * recommendTotalPage is 0 until the first commodity response, so a load-more before then ends
     * at once, because recommendPage 1 is already at least 0.
     */
    private var recommendTotalPage = 0
    /**
     * Empty until the first home-info response picks the first precinct; updated by each tab
     * selection after that.
     */
    private var precinctInfoId = ""
    private var recommendPage = 1
    /**
     * Last scanned payload, written by scanDataHandle and read back when a login for
     * REQUEST_CODE_LOGIN_SCAN returns.
     */
    private var qrContent = ""


    /**
     * The response data is cast to a keyword list without a check; a null list makes setSearch
     * return early and keeps the flipper's old rows.
     */
    private fun getSearchList(){
        viewModel.getHomeKeywordList().observe(this,{
            try {
                if (it != null && it.success()){
                    setSearch(it.data() as List<HomeKeywordEntity>)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        })
    }

    /**
     * Fills the flipper with one row per keyword and starts flipping through them. selectPosition
     * and selectSearch begin at the first keyword and are shared by the animation listener and the
     * button lambda. The search button searches the keyword in selectSearch, while a tap on the
     * flipper opens search with no keyword.
     */
    private fun setSearch(searchList:List<HomeKeywordEntity>?){
        if (searchList.isNullOrEmpty())return
        // 当前轮播位置与关键词，由动画监听更新
        val selectPosition = AtomicInteger(0)
        val selectSearch = AtomicReference<String?>(searchList[0].keyword)
        // Old rows are removed first, so a reload replaces the keywords instead of appending them.
        vf_search.removeAllViews()
        for (entity in searchList){
            val view = LayoutInflater.from(requireActivity()).inflate(R.layout.item_home_search,null)
            view.findViewById<TextView>(R.id.tv_search).setText(entity.keyword)
            vf_search.addView(view)
        }
        // Replaces any listener left from an earlier call, so only the newest keyword list and
        // holders are updated.
        vf_search.inAnimation.setAnimationListener(HomeNewFragmentSetSearchClosure2(selectSearch,searchList,selectPosition))
        vf_search.setOnClickListener {
            RouterManager.routerToProductSearchActivity(requireActivity())
        }
        tv_search_button.setOnClickListener {
            RouterManager.routerToProductSearchActivity(requireActivity(),selectSearch.get() ?: "")
        }
        vf_search.startFlipping()
    }

    /**
     * REQUEST_CODE_LOGIN_SCAN and REQUEST_CODE_LOGIN_ACTIVITY are the login request codes that
     * onActivityResult branches on.
     */
    companion object {
        private const val TAG = "HomeFragment"
        private const val REQUEST_CODE_LOGIN_SCAN = 6
        private const val REQUEST_CODE_LOGIN_ACTIVITY = 8
    }

    override fun setContentView(): Int {
        return R.layout.fragment_home_new
    }
}
