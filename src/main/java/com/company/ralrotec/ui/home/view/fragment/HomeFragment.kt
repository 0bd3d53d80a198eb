/*
 * Drives a shop's home screen: every emission of ShopInfoManager.shopInfoLiveData updates the
 * header and calls refreshData. refreshData fires separate view-model requests, and their LiveData
 * observers fill the tabs, banner, theme icons, category row, flash-sale and promotion strips and
 * the paged recommendation grid. Tabs from the wine-house list switch between the home content and
 * one shared WineHouseFragment. Scanning runs through a camera-permission check, the scanner and
 * scanDataHandle; the scanned text is kept so a login started from a scan can replay it in
 * onActivityResult. Each response is cast to its entity type inside try/catch, so one failing
 * section only prints its stack trace.
 */
package com.company.ralrotec.ui.home.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.company.ralrotec.App
import com.company.ralrotec.R
import com.company.ralrotec.common.entity.QRCodeInfoEntity
import com.company.ralrotec.common.manager.CommonRequestManager
import com.company.ralrotec.common.manager.CustomerServiceManager
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.PrivacyManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.category.viewmodel.CategoryViewModel
import com.company.ralrotec.ui.find.adapter.ActivityProductAdapter
import com.company.ralrotec.ui.find.view.activity.FindActiveListActivity
import com.company.ralrotec.ui.flashsale.entity.request.FlashSaleActivityHotListBean
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityHotListEntity
import com.company.ralrotec.ui.flashsale.viewmodel.FlashSaleViewModel
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyBean
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyEntity
import com.company.ralrotec.ui.groupbuy.viewmodel.GroupBuyViewModel
import com.company.ralrotec.ui.home.adapter.FirstClassifyAdapter
import com.company.ralrotec.ui.home.adapter.FlashSaleActivityHotAdapter
import com.company.ralrotec.ui.home.adapter.HomeActiveHorAdapter
import com.company.ralrotec.ui.home.adapter.HomeActiveVerAdapter
import com.company.ralrotec.ui.home.adapter.HomeBannerAdapter
import com.company.ralrotec.ui.home.adapter.HomeDynamicAdapter
import com.company.ralrotec.ui.home.adapter.HomeLifeAdapter
import com.company.ralrotec.ui.home.adapter.HomeTopFunctionAdapter
import com.company.ralrotec.ui.home.entity.request.BannerBean
import com.company.ralrotec.ui.home.entity.request.CutPriceListBean
import com.company.ralrotec.ui.home.entity.request.HomeJpBean
import com.company.ralrotec.ui.home.entity.request.HomeLifeBean
import com.company.ralrotec.ui.home.entity.request.OnlineActivityBean
import com.company.ralrotec.ui.home.entity.request.ShopCanUseActivityBean
import com.company.ralrotec.ui.home.entity.response.BannerEntity
import com.company.ralrotec.ui.home.entity.response.BannerListEntity
import com.company.ralrotec.ui.home.entity.response.HomeCutBannerEntity
import com.company.ralrotec.ui.home.entity.response.HomeFirstClassifyListEntity
import com.company.ralrotec.ui.home.entity.response.HomeJpEntity
import com.company.ralrotec.ui.home.entity.response.HomeThemeEntity
import com.company.ralrotec.ui.home.entity.response.OnlineActivityEntity
import com.company.ralrotec.ui.home.entity.response.ShopCanUsedActivityEntity
import com.company.ralrotec.ui.home.view.dialog.HomeBannerDialog
import com.company.ralrotec.ui.home.viewmodel.HomeViewModel
import com.company.ralrotec.ui.invitegetmoney.entity.response.InviteReturnMoneyStateEntity
import com.company.ralrotec.ui.invitegetmoney.entity.response.UserActivityStateEntity
import com.company.ralrotec.ui.invitegetmoney.view.dialog.ImageHintDialog
import com.company.ralrotec.ui.invitegetmoney.viewmodel.InviteGetMoneyViewModel
import com.company.ralrotec.ui.newuser.entity.request.NewUserCommodityListBean
import com.company.ralrotec.ui.newuser.entity.response.NewUserCommodityListEntity
import com.company.ralrotec.ui.newuser.viewmodel.NewUserViewModel
import com.company.ralrotec.ui.product.adapter.ProductAdapter
import com.company.ralrotec.ui.product.entity.response.ProductListEntity
import com.company.ralrotec.ui.promotesales.adapter.PromoteSalesHotAdapter
import com.company.ralrotec.ui.promotesales.entity.request.PromoteSalesListBean
import com.company.ralrotec.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.ralrotec.ui.promotesales.viewmodel.PromoteSalesViewModel
import com.company.ralrotec.ui.topay.entity.request.SendInfoBean
import com.company.ralrotec.ui.topay.entity.response.SendInfoEntity
import com.company.ralrotec.ui.topay.viewmodel.PayViewModel
import com.company.ralrotec.ui.winehouse.entity.request.PubsRecommendBean
import com.company.ralrotec.ui.winehouse.entity.response.FindPubsNameListEntity
import com.company.ralrotec.ui.winehouse.view.fragment.WineHouseFragment
import com.company.ralrotec.ui.winehouse.viewmodel.WineHouseViewModel
import com.company.ralrotec.utils.LogUtils
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.huawei.hms.ml.scan.HmsScan
import com.stx.xhb.pagemenulibrary.PageMenuLayout
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.utils.Base64Utils
import com.ralrotec.base.utils.DensityUtils
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.base.widget.FloatDragView
import com.ralrotec.base.widget.decoration.HorizontalItemDecoration
import com.ralrotec.common.view.dialog.CommonDialog
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import kotlinx.android.synthetic.main.fragment_home.*

import pub.devrel.easypermissions.EasyPermissions

/**
 * Home tab fragment. It also receives EasyPermissions callbacks, because
 * onRequestPermissionsResult forwards the raw camera-permission results to EasyPermissions, which
 * calls onPermissionsGranted or onPermissionsDenied on this object.
 */
class HomeFragment : BaseFragment(), EasyPermissions.PermissionCallbacks {

    /**
     * Serves the cut-price, life/boutique commodity, jp-section and home-theme requests. The
     * banner, online-activity and shop-activity requests go through homeViewModel, which has the
     * same type but its own lazy initializer.
     */
    private val viewModel: HomeViewModel by lazy(HomeFragmentViewModelClosure2)

    private val wineHouseViewModel: WineHouseViewModel by lazy(HomeFragmentWineHouseViewModelClosure2)

    private val categoryViewModel: CategoryViewModel by lazy(HomeFragmentCategoryViewModelClosure2)

    private val groupBuyViewModel: GroupBuyViewModel by lazy(HomeFragmentGroupBuyViewModelClosure2)

    private val flashSaleViewModel: FlashSaleViewModel by lazy(HomeFragmentFlashSaleViewModelClosure2)

    private val promoteSalesViewModel: PromoteSalesViewModel by lazy(HomeFragmentPromoteSalesViewModelClosure2)

    private val payViewModel: PayViewModel by lazy(HomeFragmentPayViewModelClosure2)

    private val inviteGetMoneyViewModel: InviteGetMoneyViewModel by lazy(HomeFragmentInviteGetMoneyViewModelClosure2)

    private val newUserViewModel: NewUserViewModel by lazy(HomeFragmentNewUserViewModelClosure2)

    /**
     * Serves the banner requests (types "1", "6" and "9"), online activities and shop-usable
     * activities.
     */
    private val homeViewModel: HomeViewModel by lazy(HomeFragmentHomeViewModelClosure2)

    private val functionAdapter: HomeTopFunctionAdapter by lazy(HomeFragmentFunctionAdapterClosure2)

    private val firstClassifyAdapter: FirstClassifyAdapter by lazy(HomeFragmentFirstClassifyAdapterClosure2)

    private val activeVerAdapter: HomeActiveVerAdapter by lazy(HomeFragmentActiveVerAdapterClosure2)

    private val activeHorAdapter: HomeActiveHorAdapter by lazy(HomeFragmentActiveHorAdapterClosure2)

    private val lifeAdapter: HomeLifeAdapter by lazy(HomeFragmentLifeAdapterClosure2)

    private val flashSaleActivityHotAdapter: FlashSaleActivityHotAdapter by lazy(HomeFragmentFlashSaleActivityHotAdapterClosure2)

    private val promoteSalesHotAdapter: PromoteSalesHotAdapter by lazy(HomeFragmentPromoteSalesHotAdapterClosure2)

    private val homeDynamicAdapter: HomeDynamicAdapter by lazy(HomeFragmentHomeDynamicAdapterClosure2)

    /**
     * jp1Adapter to jp5Adapter back the five boutique grids rc_jp1 to rc_jp5. Their list positions
     * are passed to jpItemClick and getJpFirstClassifyId as section numbers 1 to 5.
     */
    private val jp1Adapter: ActivityProductAdapter by lazy(HomeFragmentJp1AdapterClosure2)

    private val jp2Adapter: ActivityProductAdapter by lazy(HomeFragmentJp2AdapterClosure2)

    private val jp3Adapter: ActivityProductAdapter by lazy(HomeFragmentJp3AdapterClosure2)

    private val jp4Adapter: ActivityProductAdapter by lazy(HomeFragmentJp4AdapterClosure2)

    private val jp5Adapter: ActivityProductAdapter by lazy(HomeFragmentJp5AdapterClosure2)

    private val activityProductAdapter: ActivityProductAdapter by lazy(HomeFragmentActivityProductAdapterClosure2)

    private val recommendProductAdapter: ProductAdapter by lazy(HomeFragmentRecommendProductAdapterClosure2)

    /**
     * Created once with the fragment and placed into R.id.tab_fragment by init. Every non-home tab
     * reuses this instance and calls refresh with that tab's pubsId.
     */
    private var wineHouseFragment = WineHouseFragment()
    /**
     * pubsId of the last selected non-home tab. It is written only by the tab listener in initTab.
     */
    private var tabSelectId = ""
    /**
     * Last scanned text, stored by scanDataHandle. If the scan sends the user to login for a
     * result, onActivityResult passes this value back into scanDataHandle after login.
     */
    private var qrContent = ""

    /**
     * One shared item built with empty fields and appended to each boutique list by getJpInfo, so
     * the same instance ends every jp grid. jpItemClick sends items whose commodityId is empty to
     * the section's category list instead of a product page.
     */
    private val moreItem =
        HomeJpEntity.Activity.Commodity("", "", ArrayList(), "", "", "", 0, false, "", "", "", "")
    /**
     * Theme background URL saved by setHomeTheme. changeStyle loads it again whenever the home tab
     * (position 0) is selected.
     */
    private var backgroundImageUrl = ""
    /**
     * Last successful online-activity response, written by getOnlineActivity. While it is null, or
     * its buyCouponInfoState is false, function entries whose link contains
     * "DiscountsCardActivity" show a toast instead of routing.
     */
    var onlineActivityData: OnlineActivityEntity? = null

    //确认是否有推荐
    private fun setRecommendEnable() {
        // Load-more on the refresh layout is switched together with the two sections, so the pager
        // can only ask for more recommendations while the recommend list is visible. Called from
        // refreshData and again when the fragment is shown, so a changed setting applies when the
        // user comes back.
        if (UserInfoManager.isRecommendEnable()) {
            refresh.setEnableLoadMore(true)
            ll_recommend.visibility = View.VISIBLE
            ll_dynamic.visibility = View.VISIBLE
        } else {
            refresh.setEnableLoadMore(false)
            ll_recommend.visibility = View.GONE
            ll_dynamic.visibility = View.GONE
        }
    }

    //推荐商品分页page
    private var recommendPage = 1

    //推荐商品总页数
    private var recommendTotalPage = 0

    //老酒专区所在tab position 默认为-1
    private var homeOldWineTabPosition = -1

    /**
     * Request codes and log tag. REQUEST_CODE_LOGIN_SCAN is public and is also the value
     * scanDataHandle passes when it starts login for a result.
     */
    companion object {
        const val REQUEST_CODE_LOGIN_SCAN = 6
        private const val REQUEST_CODE_LOGIN_ACTIVITY = 8
        private const val TAG = "HomeFragment"
    }

    override fun setContentView(): Int {
        return R.layout.fragment_home
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(requireActivity(), R.color.transparent, false, false, true)
    }

    /**
     * Sets up the layouts once. The refresh layout allows load-more only, never pull-to-refresh.
     * No data is requested here: loading starts only when the shop LiveData emits.
     */
    override fun init() {
        refresh.setEnableRefresh(false)
        //多功能入口
        top_rc.layoutManager = GridLayoutManager(context, 5)
        top_rc.adapter = functionAdapter
        //垂直活动
        rc_active_ver.layoutManager = GridLayoutManager(context, 2)
        rc_active_ver.adapter = activeVerAdapter
        //水平活动
        rc_active_hor.layoutManager = GridLayoutManager(context, 2)
        rc_active_hor.adapter = activeHorAdapter
        //闪购活动专区
        rv_flash_sale_activity_hot.layoutManager = HomeFragmentInitClosure(activity)
        rv_flash_sale_activity_hot.adapter = flashSaleActivityHotAdapter
        rv_flash_sale_activity_hot.addItemDecoration(
            HorizontalItemDecoration(
                18,
                requireActivity()
            )
        )
        //促销专区
        rv_promote_sales_hot.layoutManager = HomeFragmentInitClosure2(activity)
        rv_promote_sales_hot.adapter = promoteSalesHotAdapter
        rv_promote_sales_hot.addItemDecoration(
            HorizontalItemDecoration(
                18,
                requireActivity()
            )
        )
        //新品活动专区
        rv_dynamic.layoutManager = HomeFragmentInitClosure3(context)
        rv_dynamic.adapter = homeDynamicAdapter

        // All five boutique grids use two columns, matching the item pairs their adapters lay out.
        rc_jp1.layoutManager = GridLayoutManager(context, 2)
        rc_jp1.adapter = jp1Adapter
        rc_jp2.layoutManager = GridLayoutManager(context, 2)
        rc_jp2.adapter = jp2Adapter
        rc_jp3.layoutManager = GridLayoutManager(context, 2)
        rc_jp3.adapter = jp3Adapter
        rc_jp4.layoutManager = GridLayoutManager(context, 2)
        rc_jp4.adapter = jp4Adapter
        rc_jp5.layoutManager = GridLayoutManager(context, 2)
        rc_jp5.adapter = jp5Adapter

        // Recommendations use a two-column vertical staggered grid, so items of different heights
        // pack into columns.
        rv_recommend.adapter = recommendProductAdapter
        rv_recommend.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        //老酒专区
        replaceFragment(wineHouseFragment)
        //客服图标
        addServiceView(requireActivity())

        // Observed with the fragment as owner. Each shop change shows the loading state on root,
        // updates the header and reloads every section. loading(root) is ended by the
        // loadingSuccess(root) calls in the getHomeTheme observer (and in getJpInfo and
        // getActivityCommodityList). The location text gets the "默认门店-" prefix only when the shop
        // is the default one, e.g. shopName "A" becomes "默认门店-A".
        ShopInfoManager.shopInfoLiveData.observe(this) {
            loading(root)
            tv_location.text = "${if (it.isDefault) "默认门店-" else ""}${it?.shopName}"
            tv_shop_score.text = it?.storesScore
            refreshData()
        }


    }

    /**
     * Reloads the screen for the current shop. Each call starts a separate request and returns at
     * once, so sections fill in whatever order responses arrive. The recommendation pager is reset
     * before page 1 is requested: recommendPage goes back to 1 and the no-more-data flag is
     * cleared, so load-more works again after a shop change.
     */
    private fun refreshData() {
        getTabInfo()
        setShopSendTimeHint()
        getBannerInfo()
        getHomeTheme()
        getFirstClassifyList()
        getFlashSaleActivityHotList()
        getOnlineActivity()
        recommendPage = 1
        refresh.resetNoMoreData()
        // The same fixed pubs id is passed here and by the load-more listener, so both page
        // through one recommendation list.
        findPubsRecommendCommList("00000000", 1)
        //请求广告对话框
        if (PrivacyManager.isAgree()) {
            getAdDialogBannerInfo()
        }
        setRecommendEnable()

    }

    /**
     * Reapplies the recommend switch only when the fragment becomes visible again; hiding it
     * changes nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            setRecommendEnable()
        }
    }

    /**
     * Wires every click target. Adapter listeners read their adapter's current data at click time,
     * so they follow later setNewData calls without being re-registered.
     */
    override fun setListener() {
        super.setListener()
        //选择门店
        ll_select_shop.setOnClickListener {
            RouterManager.routerToSelectShopActivity(requireActivity())
        }
        //消息
        ll_news.setOnClickListener {
            RouterManager.routerToNewsActivity(requireActivity())
        }
        //扫一扫
        ll_scan.setOnClickListener {
            checkScanPermission()
        }
        //搜索
        ll_search.setOnClickListener {
            RouterManager.routerToProductSearchActivity(requireActivity())
        }
        //配送时间说明
        ll_introduce.setOnClickListener {
            RouterManager.routerToSendTime(requireActivity())
        }
        //点击首页一级分类图标进入一级分类列表页面
        firstClassifyAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToCategoryFragment(
                requireActivity(),
                firstClassifyAdapter.data[position].firstClassifyId
            )
        }
        //首页多功能入口
        functionAdapter.setOnItemClickListener { adapter, view, position ->
            if (functionAdapter.data[position].link.contains("DiscountsCardActivity")) {
                if (onlineActivityData != null) {
                    if (onlineActivityData!!.buyCouponInfoState) {
                        RouterManager.routerByConfig(
                            requireActivity(),
                            functionAdapter.data[position].link
                        )
                    } else {
                        ToastUtils.showToast("暂无上线活动")
                    }
                } else {
                    ToastUtils.showToast("暂无上线活动")
                }
            } else {
                RouterManager.routerByConfig(requireActivity(), functionAdapter.data[position].link)
            }
        }
        //首页水平活动图片点击事件
        activeHorAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.fl1) {
                bannerJumpInfo((activeHorAdapter.data[position] as ArrayList<*>)[0] as BannerEntity)
            } else if (view.id == R.id.fl2) {
                bannerJumpInfo((activeHorAdapter.data[position] as ArrayList<*>)[1] as BannerEntity)
            }
        }
        //首页垂直广告
        activeVerAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.fl1) {
                bannerJumpInfo((activeVerAdapter.data[position] as ArrayList<*>)[0] as BannerEntity)
            } else if (view.id == R.id.fl2) {
                bannerJumpInfo((activeVerAdapter.data[position] as ArrayList<*>)[1] as BannerEntity)
            }
        }
        //生活馆
        ll_life_container.setOnClickListener {
            ll_life_container.isClickable = false
            ll_life_container.postDelayed({
                ll_life_container.isClickable = true
            }, 2000)
            startActivity(
                Intent(activity, FindActiveListActivity::class.java)
                    .putExtra("activityId", "fa5689c1c6d34c5aba7f85544a9a1a09")
            )
        }
        //闪购活动 更多
        ll_flash_sale_activity_hot_more.setOnClickListener {
            RouterManager.routerToFlashSaleActivity(requireActivity())
        }
        // Tapping any flash-sale item opens the same flash-sale screen as the "more" row; the
        // position is not used.
        flashSaleActivityHotAdapter.setOnItemClickListener { adapter, view, position ->
            RouterManager.routerToFlashSaleActivity(requireActivity())
        }
        //促销专区更多
        rl_promote_sales_hot_more.setOnClickListener {
            RouterManager.routerToPromoteSalesListActivity(requireActivity())
        }
        // Like flash sale, any promotion item opens the promotion list, not the item itself.
        promoteSalesHotAdapter.setOnItemClickListener { adapter, view, position ->
            RouterManager.routerToPromoteSalesListActivity(requireActivity())
        }
        //新品活动专区
        homeDynamicAdapter.setOnItemChildClickListener { adapter, view, position ->
            RouterManager.routerByConfig(
                requireActivity(),
                homeDynamicAdapter.data[position].androidUrl
            )
        }


        //精品区
        iv_jp_1.setOnClickListener {
            RouterManager.routerToProductListActivity(requireActivity(), getJpFirstClassifyId(1))
        }
        jp1Adapter.setOnItemClickListener { adapter, view, position ->
            jpItemClick(1, jp1Adapter.data[position].commodityId)
        }
        // Only the add-to-cart child view reacts; other child clicks in the item are ignored.
        jp1Adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_add_car) {
                addToShoppingCarClick(jp1Adapter.data[position].commodityId)
            }
        }

        iv_jp_2.setOnClickListener {
            RouterManager.routerToProductListActivity(requireActivity(), getJpFirstClassifyId(2))
        }
        jp2Adapter.setOnItemClickListener { adapter, view, position ->
            jpItemClick(2, jp2Adapter.data[position].commodityId)
        }
        jp2Adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_add_car) {
                addToShoppingCarClick(jp2Adapter.data[position].commodityId)
            }
        }

        iv_jp_3.setOnClickListener {
            RouterManager.routerToProductListActivity(requireActivity(), getJpFirstClassifyId(3))
        }
        jp3Adapter.setOnItemClickListener { adapter, view, position ->
            jpItemClick(3, jp3Adapter.data[position].commodityId)
        }
        jp3Adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_add_car) {
                addToShoppingCarClick(jp3Adapter.data[position].commodityId)
            }
        }

        iv_jp_4.setOnClickListener {
            RouterManager.routerToProductListActivity(requireActivity(), getJpFirstClassifyId(4))
        }
        jp4Adapter.setOnItemClickListener { adapter, view, position ->
            jpItemClick(4, jp4Adapter.data[position].commodityId)
        }
        jp4Adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_add_car) {
                addToShoppingCarClick(jp4Adapter.data[position].commodityId)
            }
        }

        iv_jp_5.setOnClickListener {
            RouterManager.routerToProductListActivity(requireActivity(), getJpFirstClassifyId(5))
        }
        jp5Adapter.setOnItemClickListener { adapter, view, position ->
            jpItemClick(5, jp5Adapter.data[position].commodityId)
        }
        jp5Adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_add_car) {
                addToShoppingCarClick(jp5Adapter.data[position].commodityId)
            }
        }

        // Products with defaultCommodity exactly "1" open their defaultUrlAndroid through
        // routerByConfig. Null, empty or any other value opens the product detail page by
        // commodityId.
        recommendProductAdapter.setOnItemClickListener { adapter, view, position ->
            if (recommendProductAdapter.data[position].defaultCommodity
                    .isNullOrEmpty() || recommendProductAdapter.data[position].defaultCommodity != "1"
            ) {
                RouterManager.routerToProductDetailActivity(
                    requireActivity(),
                    recommendProductAdapter.data[position].commodityId
                )
            } else {
                RouterManager.routerByConfig(
                    requireActivity(),
                    recommendProductAdapter.data[position].defaultUrlAndroid
                )
            }

        }

        // Next-page logic. recommendPage only moves forward in findPubsRecommendCommList after a
        // successful response, so a failed page is asked for again on the next pull. Example:
        // totalPage 3 with page 3 loaded gives 3 >= 3 and ends with no more data. Before any
        // response, totalPage is 0, so the first pull also ends with no more data.
        refresh.setOnLoadMoreListener {
            if (recommendPage >= recommendTotalPage) {
                refresh.finishLoadMoreWithNoMoreData()
            } else {
                findPubsRecommendCommList("00000000", recommendPage + 1)
            }
        }

        // Hides the closed-hours hint until the next refreshData shows it again.
        iv_shop_send_time_hint_close.setOnClickListener {
            rl_shop_send_time_hint.visibility = View.GONE
        }

    }

    /**
     * A non-empty commodityId opens that product; an empty one (the appended moreItem) opens the
     * category list of section `type`.
     */
    private fun jpItemClick(type: Int, commodityId: String) {
        if (!TextUtils.isEmpty(commodityId)) {
            RouterManager.routerToProductDetailActivity(requireActivity(), commodityId)
        } else {
            RouterManager.routerToProductListActivity(requireActivity(), getJpFirstClassifyId(type))
        }
    }

    /**
     * Maps a boutique section number to a position in firstClassifyAdapter. The mapping is 1→3,
     * 2→4, 3→0, 4→5, 5→2. Example: section 2 reads data[4].firstClassifyId. If fewer than five
     * classifies have loaded, the index lookup throws, the exception is caught and "" is returned.
     * Any other type returns "" at once.
     */
    private fun getJpFirstClassifyId(type: Int): String {
        var index = -1
        when (type) {
            1 -> {
                index = 3
            }
            2 -> {
                index = 4
            }
            3 -> {
                index = 0
            }
            4 -> {
                index = 5
            }
            5 -> {
                index = 2
            }
            else -> return ""
        }
        // firstClassifyAdapter fills asynchronously from getFirstClassifyList, so the lookup may
        // run while its data is still short.
        try {
            return firstClassifyAdapter.data[index].firstClassifyId
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


    //加入购物车
    private fun addToShoppingCarClick(commodityId: String) {
        // Guests are sent to login instead of adding to the cart. The cast requires the host
        // activity to be a BaseActivity.
        if (UserInfoManager.isLogin()) {
            CommonRequestManager.addToShoppingCar(requireActivity() as BaseActivity, commodityId)
        } else {
            RouterManager.routerToLoginActivity(requireActivity())
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled result of any request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Scanner result: the SCAN_RESULT extra is read as a Parcelable and used only if
                // it is absent or an HmsScan. Its originalValue is only logged here.
                1 -> {// 解析成功，扫码返回结果
                    if (data != null) {
                        val obj = data.getParcelableExtra<Parcelable>("SCAN_RESULT")
                        if (obj == null || obj is HmsScan) {
                            val hmsScan = obj as HmsScan?

                            // 打印解析结果
                            if (!TextUtils.isEmpty(hmsScan?.originalValue)) {
                                LogUtils.d(TAG,"${hmsScan?.originalValue}")
                            }
                        }
                    }
                }
                // Login started by scanDataHandle for a type "2" or "3" code has finished; the
                // stored qrContent is handled again, now with the user logged in.
                REQUEST_CODE_LOGIN_SCAN -> {//登录后继续处理扫码内容
                    scanDataHandle(qrContent)
                }
                // The camera permission is checked again here, and the scanner starts only if it
                // is now granted.
                16061 -> {
                    if (PermisionManager.hasCameraPermission(requireActivity())) {
                        RouterManager.startScan(requireActivity())
                    }
                }
                // Opens the invite screen directly once the login result comes back.
                REQUEST_CODE_LOGIN_ACTIVITY -> {
                    RouterManager.routerToInviteGetMoneyActivity(requireActivity())
                }
                else -> {
                }
            }
        }
    }

    //banner通用跳转
    private fun bannerJumpInfo(linkUrlAnd: BannerEntity) {
        try {
            if (linkUrlAnd.carouselType == "1") {
                startActivity(
                    Intent(activity, FindActiveListActivity::class.java)
                        .putExtra("activityId", linkUrlAnd.activity)
                )
            } else if (linkUrlAnd.carouselType == "2") {
                RouterManager.routerToProductDetailActivity(requireActivity(), linkUrlAnd.comm)
            } else {
                RouterManager.routerByConfig(requireActivity(), linkUrlAnd.linkUrlAnd)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the host activity's supportFragmentManager and replaces whatever is in
     * R.id.tab_fragment. Does nothing if the fragment is not attached, because of the safe calls
     * on activity.
     */
    private fun replaceFragment(fragment: Fragment) {
        val transaction: FragmentTransaction? = activity?.supportFragmentManager?.beginTransaction()
        transaction?.replace(R.id.tab_fragment, fragment)
        transaction?.commit()
        transaction?.show(fragment)
    }

    /**
     * Starts the scanner at once when the camera is allowed. Otherwise it asks for the permission;
     * the answer comes back through onRequestPermissionsResult and then EasyPermissions.
     */
    private fun checkScanPermission() {
        if (PermisionManager.hasCameraPermission(requireContext())) {
            RouterManager.startScan(requireActivity())
        } else {
            PermisionManager.requestCameraPermission(this, "扫码")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only request code 116 leads to the scanner, and only after the camera permission is
        // checked again.
        if (requestCode == 116) { //获取相机权限
            if (PermisionManager.hasCameraPermission(requireActivity())) {
                RouterManager.startScan(requireActivity())
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The denial is saved through PermisionManager for any request code; the toast appears
        // only for 116.
        PermisionManager.saveCameraPermissionDenied()
        if (requestCode == 116) { //获取相机权限
            ToastUtils.showToast("摄像头权限被拒绝，扫码功能无法正常使用")
        }
    }


    /**
     * Parses the scanned text as QRCodeInfoEntity JSON and branches on data.type. code19 and
     * code91 are Base64-decoded into the first value (invite code or VIP user id) and a shop id.
     * Type "1" stores App.inviteCode and sends guests to plain login. Types "2" and "3" send
     * guests to login for result with REQUEST_CODE_LOGIN_SCAN, so onActivityResult replays this
     * method after login. Unknown types do nothing. Malformed JSON, a missing data object or a
     * failed decode all end in the catch, which shows "当前码无效".
     */
    fun scanDataHandle(qrContent: String) {
        // Stored before parsing so that a later login can replay the same text, even if parsing
        // then fails.
        this.qrContent = qrContent
        LogUtils.d(TAG, "qrContent-> $qrContent")
        try {
            //gson 解析qrContent数据
            val qrCodeInfo = Gson().fromJson(qrContent, QRCodeInfoEntity::class.java)
            when (qrCodeInfo.data.type) {
                "1" -> {//邀请好友码
                    val inviteCode = Base64Utils.decodeToString(qrCodeInfo.data.code19)
                    val shopId = Base64Utils.decodeToString(qrCodeInfo.data.code91)
                    LogUtils.d(TAG, "inviteCode -> $inviteCode")
                    LogUtils.d(TAG, "shopId -> $shopId")
                    App.inviteCode = inviteCode
                    LogUtils.d(TAG, "App.inviteCode -> ${App.inviteCode}")
                    if (!UserInfoManager.isLogin()) {//未登录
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
                "2" -> {//vip会员码
                    val vipUserId = Base64Utils.decodeToString(qrCodeInfo.data.code19)
                    val shopId = Base64Utils.decodeToString(qrCodeInfo.data.code91)
                    LogUtils.d(TAG, "inviteCode -> $vipUserId")
                    LogUtils.d(TAG, "shopId -> $shopId")
                    if (!UserInfoManager.isLogin()) {//未登录
                        // Logged-in users go straight to the VIP screen with the decoded VIP user
                        // id and shop id; guests log in first and this method runs again on
                        // return.
                        RouterManager.routerToLoginActivityForResult(
                            this,
                            REQUEST_CODE_LOGIN_SCAN,
                            "home_plus_code",
                            1,
                            vipUserId,
                            shopId
                        )
                    } else {
                        RouterManager.routerToVipActivity(requireActivity(), 1, vipUserId, shopId)
                    }
                }
                "3" -> {
                    val inviteCode = Base64Utils.decodeToString(qrCodeInfo.data.code19)
                    val shopId = Base64Utils.decodeToString(qrCodeInfo.data.code91)
                    LogUtils.d(TAG, "inviteCode -> $inviteCode")
                    LogUtils.d(TAG, "shopId -> $shopId")
                    // Set before the login check, so the invite code is kept whether or not login
                    // is needed.
                    App.inviteCode = inviteCode
                    LogUtils.d(TAG, "App.inviteCode -> ${App.inviteCode}")
                    if (!UserInfoManager.isLogin()) {//未登录
                        RouterManager.routerToLoginActivityForResult(
                            this,
                            REQUEST_CODE_LOGIN_SCAN,
                            "home_invite_get_money_code",
                            1,
                            inviteCode,
                            shopId
                        )
                    } else {
                        // A logged-in user sees the image hint dialog first. Its callback then
                        // looks up the user's activity state to pick the new-user or the invite
                        // screen.
                        ImageHintDialog.start(
                            requireActivity(),
                            R.mipmap.image_invite_get_money_dialog
                        ) {
                            getUserActivityState()
                        }
                    }
                }
                else -> {

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            CommonDialog.start(requireActivity(), "当前码无效", "确定")
        }
    }

    //获取tab
    private fun getTabInfo() {
        // Observer owned by this fragment; a successful response rebuilds the tab bar through
        // initTab.
        wineHouseViewModel.findPubsNameList().observe(this) {
            try {
                if (it?.success() == true) {
                    initTab((it.data() as FindPubsNameListEntity).pubsNameList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //初始化tab
    private fun initTab(tabDatas: ArrayList<FindPubsNameListEntity.PubsName>) {
        // Puts a local "首页" entry at position 0 of the given list, so tab positions equal list
        // indices and position 0 is always the home content. Old listeners and tabs are removed
        // first, so a repeated refresh does not stack duplicate tabs or callbacks.
        tabDatas.add(0, FindPubsNameListEntity.PubsName("home", "首页"))
        //移除全部position 标签
        tablayout.clearOnTabSelectedListeners()
        tablayout.removeAllTabs()
        //添加position 标签
        tabDatas.forEachIndexed { index, pubsName ->
            tablayout.addTab(tablayout.newTab().setText(pubsName.activityName))
            if (pubsName.activityName.contains("老酒")) {
                homeOldWineTabPosition = index
            }
        }
        //添加监听事件
        tablayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Stores the position in App.homeTabPosition and restyles the top background. Position
            // 0 shows the home content. Any other position looks up the pubsId at the same index
            // of tabDatas (the list captured with the added home entry) and refreshes the shared
            // WineHouseFragment with it.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                App.homeTabPosition = tab!!.position
                changeStyle(tab!!.position)
                if (tab.position == 0) {
                    rl_home_content.visibility = View.VISIBLE
                    ll_wine_house.visibility = View.GONE
                } else {
                    tabSelectId = tabDatas[tab.position].pubsId
                    rl_home_content.visibility = View.GONE
                    ll_wine_house.visibility = View.VISIBLE
                    wineHouseFragment.refresh(tabSelectId)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
        //tab大于5添加滚动
        if (tabDatas.size > 5) {
            tablayout.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            tablayout.tabMode = TabLayout.MODE_FIXED
        }
    }

    /**
     * The old-wine tab is checked first and gets its own bundled background. The home tab reloads
     * the theme's backgroundImageUrl, passing bg_home_top for both resource arguments. Every other
     * tab uses bg_home_top_2.
     */
    private fun changeStyle(position: Int) {
        if (position == homeOldWineTabPosition) {
            iv_top_bg.setImageResource(R.mipmap.bg_home_top_3)
        } else if (position == 0) {
            ImageLoadManager.loadImage(
                requireActivity(),
                backgroundImageUrl,
                iv_top_bg,
                R.mipmap.bg_home_top, R.mipmap.bg_home_top, false
            )
        } else {
            iv_top_bg.setImageResource(R.mipmap.bg_home_top_2)
        }
    }

    //获取首页banner图
    private fun getBannerInfo() {
        // Requests banner type "1" (the top carousel). Only a success response reaches
        // setBannerInfo.
        homeViewModel.bannerList(BannerBean("1")).observe(this) {
            try {
                if (it?.success() == true) {
                    setBannerInfo((it.data() as BannerListEntity).bannerList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //设置首页banner图
    private fun setBannerInfo(bannerList: List<BannerEntity>) {
        // A new HomeBannerAdapter is built on each call, and its click listener is set after
        // start(). Indicator sizes are converted from 10 dp and 20 dp to pixels for the current
        // screen density.
        val homeBannerAdapter = HomeBannerAdapter(bannerList)
        (banner as Banner<BannerEntity, HomeBannerAdapter>).setAdapter(homeBannerAdapter)
        banner.setIndicator(RectangleIndicator(requireActivity()))
        banner.setIndicatorNormalColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.color_42000000
            )
        )
        banner.setIndicatorSelectedColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.white
            )
        )
        banner.setIndicatorWidth(
            DensityUtils.dp2px(requireActivity(), 10f),
            DensityUtils.dp2px(requireActivity(), 20f)
        )
        banner.setIndicatorRadius(6)
        banner.start()

        // Click positions index into the adapter's own data, which is the bannerList passed in.
        homeBannerAdapter.setOnBannerListener { _, position ->
            bannerJumpInfo(homeBannerAdapter.getData(position) as BannerEntity)
        }
    }

    //获取配送信息
    private fun getSendInfo(text1: String, text2: String, text3: String) {
        // When UserInfoManager has no user id, the request uses the fixed literal shown instead of
        // the user id.
        val userId = if (!TextUtils.isEmpty(UserInfoManager.getUserId())) {
            UserInfoManager.getUserId()
        } else {
            "123"
        }
        val shopId = ShopInfoManager.getShopId()
        payViewModel.getSendInfo(SendInfoBean(userId, shopId, "0")).observe(this) {
            try {
                if (it?.success() == true) {
                    // The three captions come from the theme, or from the defaults used when the
                    // theme fails. Example: deliveryTime 30 with text1 "分钟急速达" shows "30分钟急速达".
                    // The search hint is built from the same deliveryTime.
                    tv_send_time.text =
                        "${(it.data() as SendInfoEntity).merchantRules.deliveryTime}${text1}"
                    tv_send_money.text =
                        "${(it.data() as SendInfoEntity).merchantRules.deliveryMoney}${text2}"
                    tv_quality.text = text3
                    tv_search_hint.text =
                        "${(it.data() as SendInfoEntity).merchantRules.deliveryTime}分钟为您送上放心酒！"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //设置顶部多功能
    private fun setTopFunctionList(functionList: List<HomeThemeEntity.FunctionEntity.App.Photo.FunctionEntity_2>) {
        // Pages the function entries with PageMenuLayout, builds each cell through the closure
        // holder that receives this fragment, and syncs the dot indicator to the layout's
        // pageCount and the selected page.
        val pageMenuLayout =
            pagemenu as PageMenuLayout<HomeThemeEntity.FunctionEntity.App.Photo.FunctionEntity_2>
        pageMenuLayout.setPageDatas(functionList, object : PageMenuViewHolderCreator {
            override fun createHolder(itemView: View): AbstractHolder<HomeThemeEntity.FunctionEntity.App.Photo.FunctionEntity_2> {
                return HomeFragmentSetTopFunctionListCreateHolderClosure1x1(itemView, this@HomeFragment)
            }

            override fun getLayoutId(): Int {
                return R.layout.item_home_top_function
            }

        })

        indicator_view.setIndicatorCount(pageMenuLayout.pageCount)
        pageMenuLayout.setOnPageListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indicator_view.setCurrentIndicator(position)
            }
        })

    }

    //设置中通活动信息
    private fun setActivityInfo(activityInfo: HomeThemeEntity.ZhongtongEntity.App?) {
        // Loads the activity image from the image base URL plus photoUrl. The click routes by
        // androidUrl through routerByConfig.
        ImageLoadManager.loadImage(
            requireActivity(),
            AppConfig.getImageBaseUrl() + activityInfo?.photoUrl,
            iv_activity,
            false
        )

        rl_activity.setOnClickListener {
            RouterManager.routerByConfig(requireActivity(), activityInfo!!.androidUrl)
        }
    }

    //获取降价活动banner
    private fun getCutPriceList() {
        // Asks for the first 10 cut-price entries, prefixes each commActivityPhoto with the image
        // host, and hands the URLs to setActivityBannerInfo.
        viewModel.getCutPriceList(CutPriceListBean(0, 10)).observe(this) {
            try {
                if (it?.success() == true) {
                    val imageList = ArrayList<String>()
                    for (cutData in (it.data() as HomeCutBannerEntity).list) {
                        imageList.add("http://images.example" + cutData.commActivityPhoto)
                    }
                    setActivityBannerInfo(imageList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //拼团活动
    private fun getGroupBuyList() {
        // Group-buy list for the current shop, first 10 entries. thumbPhoto values are prefixed
        // the same way and go to the same flipper as the cut-price images.
        groupBuyViewModel.groupBuy(GroupBuyBean(ShopInfoManager.getShopId(), "1", 0, 10))
            .observe(this) {
                try {
                    if (it?.success() == true) {
                        val imageList = ArrayList<String>()
                        for (datas in (it.data() as GroupBuyEntity).list) {
                            imageList.add("http://images.example" + datas.thumbPhoto)
                        }
                        setActivityBannerInfo(imageList)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    //获取新人专享商品
    private fun getNewUserProductList() {
        // First page of 20 new-user commodities. Their thumbnails also feed vf_activity.
        newUserViewModel.newUserCommodityList(
            NewUserCommodityListBean(
                pageNo = 1,
                pageSize = 20
            )
        ).observe(this) {
            try {
                if (it?.success() == true) {
                    val imageList = ArrayList<String>()
                    for (commodity in (it.data() as NewUserCommodityListEntity).commodityList) {
                        imageList.add("http://images.example" + commodity.commodityThumb)
                    }
                    setActivityBannerInfo(imageList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //设置activity banner
    private fun setActivityBannerInfo(imageList: List<String>) {
        // Inflates one item_home_cut_banner view per URL, loads its iv with a corner radius of 20,
        // and appends it to vf_activity; flipping starts after all views are added. Existing
        // children are not removed, so views from each call are added to those already there.
        for (url in imageList) {
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.item_home_cut_banner, null);
            ImageLoadManager.loadRoundImage(
                requireActivity(),
                url,
                view.findViewById(R.id.iv),
                20
            )
            vf_activity.addView(view)
        }
        vf_activity.startFlipping()
    }

    //首页一级分类
    private fun getFirstClassifyList() {
        // A success response replaces the classify row's data. getJpFirstClassifyId reads
        // positions of this same list.
        categoryViewModel.firstClassifyList().observe(this) {
            try {
                if (it?.success() == true) {
                    firstClassifyAdapter.setNewData((it.data() as HomeFirstClassifyListEntity).firstClassifyList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //首页精品 生活馆
    private fun getActivityCommodityList(activityId: String) {
        // Loads an activity's commodities and picks the display by activityId. The life-hall id
        // fills up to three fixed product slots; each slot is written only if the list has that
        // many items, e.g. two items leave slot 3 unchanged. The second id replaces
        // activityProductAdapter's data. Other ids are ignored. loadingSuccess(root) runs after
        // every response, successful or not.
        viewModel.commodityList(
            HomeLifeBean(
                activityId = activityId
            )
        ).observe(this) {
            try {
                if (it?.success() == true) {
                    when (activityId) {
                        "fa5689c1c6d34c5aba7f85544a9a1a09" -> {//生活馆
                            val commodityList =
                                (it.data() as HomeJpEntity).activity.commodityList
                            if (!commodityList.isNullOrEmpty()) {
                                tv_life_name1.text = commodityList[0].commodityName
                                tv_life_price1.text =
                                    "¥ ${commodityList[0].retailPrice}"
                                ImageLoadManager.loadImage(
                                    requireActivity(),
                                    "http://images.example" + commodityList[0].commodityUrl,
                                    iv_product1
                                )
                                if (commodityList.size > 1) {
                                    tv_life_name2.text =
                                        commodityList[1].commodityName
                                    tv_life_price2.text =
                                        "¥ ${commodityList[1].retailPrice}"
                                    ImageLoadManager.loadImage(
                                        requireActivity(),
                                        "http://images.example" + commodityList[1].commodityUrl,
                                        iv_product2
                                    )
                                }
                                if (commodityList.size > 2) {
                                    tv_life_name3.text =
                                        commodityList[2].commodityName
                                    tv_life_price3.text =
                                        "¥ ${commodityList[2].retailPrice}"
                                    ImageLoadManager.loadImage(
                                        requireActivity(),
                                        "http://images.example" + commodityList[2].commodityUrl,
                                        iv_product3
                                    )
                                }
                            }
                        }
                        "85316b82ed6844ae93361f3e984f2af7" -> {
                            activityProductAdapter.setNewData((it.data() as HomeJpEntity).activity.commodityList)
                        }
                        else -> {
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loadingSuccess(root)
        }
    }

    //首页动态模块
    private fun getDynamicModuleInfo() {
        // Requests banner type "6" and splits it by index. Indices 0–3 are not used here. Pairs
        // (4,5), (6,7), (8,9) and (10,11), as far as they exist, go to activeHorAdapter. Pairs
        // from 12 onward go to activeVerAdapter. Example: 14 banners give four horizontal rows and
        // one vertical row, (12,13). Each pair matches the fl1/fl2 click lookup of index 0 and 1.
        homeViewModel.bannerList(BannerBean("6")).observe(this) {
            try {
                if (it?.success() == true) {
                    val bannerList = (it.data() as BannerListEntity).bannerList
                    //组装水平活动
                    val verList = ArrayList<ArrayList<BannerEntity>>()
                    for (i in 4 until 12 step 2) {
                        if (i < bannerList.size) {
                            val itemList = ArrayList<BannerEntity>()
                            itemList.add(bannerList[i])
                            itemList.add(bannerList[i + 1])
                            verList.add(itemList)
                        }
                    }
                    activeHorAdapter.setNewData(verList)
                    //组装垂直活动
                    val horList = ArrayList<ArrayList<BannerEntity>>()
                    for (i in 12 until bannerList.size step 2) {
                        if (i < bannerList.size) {
                            val itemList = ArrayList<BannerEntity>()
                            itemList.add(bannerList[i])
                            itemList.add(bannerList[i + 1])
                            horList.add(itemList)
                        }
                    }
                    activeVerAdapter.setNewData(horList)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //获取首页闪购专区列表
    fun getFlashSaleActivityHotList() {
        // Shows the flash-sale strip only when the list is non-empty. The adapter's data is
        // replaced before that check, even with an empty list.
        flashSaleViewModel.flashSaleActivityHotList(FlashSaleActivityHotListBean()).observe(this) {
            try {
                if (it?.success() == true) {
                    flashSaleActivityHotAdapter.setNewData((it.data() as FlashSaleActivityHotListEntity).list)
                    val resList = (it.data() as FlashSaleActivityHotListEntity).list
                    if (!resList.isNullOrEmpty()) {
                        // State from TimeUtils.currentTime: -1 counts down to beginTime, 0 counts
                        // down to endTime, both measured from the server's nowTime. Any other
                        // state leaves the status text and timer unchanged. A countdown starts
                        // only for a positive remaining time.
                        val requestState = TimeUtils.currentTime(
                            (it.data() as FlashSaleActivityHotListEntity).beginTime,
                            (it.data() as FlashSaleActivityHotListEntity).endTime,
                            (it.data() as FlashSaleActivityHotListEntity).nowTime
                        )
                        if (requestState == -1) {//未开始
                            val residueTime = TimeUtils.currentTimeResidue(
                                (it.data() as FlashSaleActivityHotListEntity).nowTime,
                                (it.data() as FlashSaleActivityHotListEntity).beginTime
                            )
                            if (residueTime > 0) {
                                startCountDown(residueTime)
                            }
                            tv_flash_sale_activity_status.text = "距离开始"
                        } else if (requestState == 0) {
                            val residueTime = TimeUtils.currentTimeResidue(
                                (it.data() as FlashSaleActivityHotListEntity).nowTime,
                                (it.data() as FlashSaleActivityHotListEntity).endTime
                            )
                            if (residueTime > 0) {
                                startCountDown(residueTime)
                            }
                            tv_flash_sale_activity_status.text = "距离结束"
                        }
                        // ll_activity_hot, the outer container, is shown by either this strip or
                        // the promotion strip.
                        ll_flash_sale_activity_hot.visibility = View.VISIBLE
                        ll_activity_hot.visibility = View.VISIBLE
                    } else {
                        ll_flash_sale_activity_hot.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    //开启闪购活动倒计时
    private var homeCountDownTimer: HomeFragmentStartCountDownCountDownTimerClosure? = null

    /**
     * Cancels any previous timer first, so only one countdown drives the status views at a time.
     * The new timer receives this fragment.
     */
    private fun startCountDown(millisInFuture: Long) {
        homeCountDownTimer?.cancel()
        homeCountDownTimer =
            HomeFragmentStartCountDownCountDownTimerClosure(millisInFuture, this)
        homeCountDownTimer?.start()
    }

    /**
     * The timer is stopped before the view is destroyed, so it stops running once the view is
     * gone.
     */
    override fun onDestroyView() {
        homeCountDownTimer?.cancel()
        homeCountDownTimer = null
        super.onDestroyView()
    }

    //获取首页促销专区列表
    private fun getPromoteSalesHotList() {
        // First page of promotions. The strip and the outer container are shown only for a
        // non-empty list; an empty or failed result leaves their visibility unchanged.
        promoteSalesViewModel.getPromoteSalesList(PromoteSalesListBean(pageNo = 1)).observe(this) {
            try {
                if (it?.success() == true) {
                    val resList = (it.data() as PromoteSalesListEntity).commList
                    if (!resList.isNullOrEmpty()) {
                        promoteSalesHotAdapter.setNewData((it.data() as PromoteSalesListEntity).commList)
                        ll_promote_sales_hot.visibility = View.VISIBLE
                        ll_activity_hot.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //精品
    private fun getJpInfo() {
        // Five requests, one per boutique section. Types map to grids as "4"→jp1, "1"→jp2,
        // "3"→jp3, "5"→jp4, "2"→jp5. Each loads the activity photo with 5 dp corners, appends
        // moreItem to the response list and sets the adapter. Only the first request also calls
        // loadingSuccess(root).
        viewModel.homeJp(
            HomeJpBean(
                type = "4"
            )
        ).observe(this) {
            try {
                if (it?.success() == true) {
                    ImageLoadManager.loadRoundImage(
                        requireContext(),
                        AppConfig.getImageBaseUrl() + (it.data() as HomeJpEntity).activity
                            .activityPhoto,
                        iv_jp_1,
                        DensityUtils.dp2px(requireContext(), 5f)
                    )
                    (it.data() as HomeJpEntity).activity.commodityList.add(moreItem)
                    jp1Adapter.setNewData((it.data() as HomeJpEntity).activity.commodityList)
                    loadingSuccess(root)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewModel.homeJp(
            HomeJpBean(
                type = "1"
            )
        ).observe(this) {
            try {
                if (it?.success() == true) {
                    ImageLoadManager.loadRoundImage(
                        requireContext(),
                        AppConfig.getImageBaseUrl() + (it.data() as HomeJpEntity).activity
                            .activityPhoto,
                        iv_jp_2,
                        DensityUtils.dp2px(requireContext(), 5f)
                    )
                    (it.data() as HomeJpEntity).activity.commodityList.add(moreItem)
                    jp2Adapter.setNewData((it.data() as HomeJpEntity).activity.commodityList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewModel.homeJp(
            HomeJpBean(
                type = "3"
            )
        ).observe(this) {
            try {
                if (it?.success() == true) {
                    ImageLoadManager.loadRoundImage(
                        requireContext(),
                        AppConfig.getImageBaseUrl() + (it.data() as HomeJpEntity).activity
                            .activityPhoto,
                        iv_jp_3,
                        DensityUtils.dp2px(requireContext(), 5f)
                    )
                    (it.data() as HomeJpEntity).activity.commodityList.add(moreItem)
                    jp3Adapter.setNewData((it.data() as HomeJpEntity).activity.commodityList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewModel.homeJp(
            HomeJpBean(
                type = "5"
            )
        ).observe(this) {
            try {
                if (it?.success() == true) {
                    ImageLoadManager.loadRoundImage(
                        requireContext(),
                        AppConfig.getImageBaseUrl() + (it.data() as HomeJpEntity).activity
                            .activityPhoto,
                        iv_jp_4,
                        DensityUtils.dp2px(requireContext(), 5f)
                    )
                    (it.data() as HomeJpEntity).activity.commodityList.add(moreItem)
                    jp4Adapter.setNewData((it.data() as HomeJpEntity).activity.commodityList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewModel.homeJp(
            HomeJpBean(
                type = "2"
            )
        ).observe(this) {
            try {
                if (it?.success() == true) {
                    ImageLoadManager.loadRoundImage(
                        requireContext(),
                        AppConfig.getImageBaseUrl() + (it.data() as HomeJpEntity).activity
                            .activityPhoto,
                        iv_jp_5,
                        DensityUtils.dp2px(requireContext(), 5f)
                    )
                    (it.data() as HomeJpEntity).activity.commodityList.add(moreItem)
                    jp5Adapter.setNewData((it.data() as HomeJpEntity).activity.commodityList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //请求广告对话框
    private fun getAdDialogBannerInfo() {
        // Requests banner type "9". The dialog is shown only for a success response with a
        // non-empty list.
        homeViewModel.bannerList(BannerBean("9")).observe(this) {
            try {
                if (it?.success() == true && !(it.data() as BannerListEntity).bannerList
                        .isNullOrEmpty()
                ) {
                    showBannerDialog((it.data() as BannerListEntity).bannerList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //展示广告对话框
    private fun showBannerDialog(bannerList: List<BannerEntity>) {
        // A tapped dialog banner goes through the same bannerJumpInfo rules as the carousel.
        HomeBannerDialog.start(
            requireActivity(),
            bannerList
        ) { linkUrlAnd, _ -> bannerJumpInfo(linkUrlAnd) }
    }

    //用户活动状态
    private fun getUserActivityState() {
        // The loading state is ended on any response, before the result is checked. userType "1"
        // opens the new-user screen; any other value opens the invite screen. A failed response
        // only ends the loading state.
        loading()
        inviteGetMoneyViewModel.getUserActivityState().observe(this) {
            finishLoading()
            try {
                if (it?.success() == true) {
                    if ((it.data() as UserActivityStateEntity).userType == "1") {
                        RouterManager.routerToNewUserActivity(requireActivity())
                    } else {
                        RouterManager.routerToInviteGetMoneyActivity(requireActivity())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //是否开启邀请好友活动
    private fun getInviteReturnMoneyState() {
        // rl_activity is shown only when activityType is "1" and hidden for any other value on
        // success.
        inviteGetMoneyViewModel.getInviteReturnMoneyState().observe(this) {
            try {
                if (it?.success() == true) {
                    rl_activity.visibility =
                        if ((it.data() as InviteReturnMoneyStateEntity).activityType == "1") View.VISIBLE else View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    //获取正在上线中的活动
    private fun getOnlineActivity() {
        // Stores the response for the function-entry click check. When saleInfoState is true it
        // also loads the promotion strip, so promotions are requested only through this path in
        // refreshData.
        homeViewModel.getOnlineActivity(OnlineActivityBean()).observe(this) {
            try {
                if (it?.success() == true) {
                    onlineActivityData = (it.data() as OnlineActivityEntity)
                    //促销活动
                    if ((it.data() as OnlineActivityEntity).saleInfoState) {
                        getPromoteSalesHotList()
                    }
                    //购券活动
                    if ((it.data() as OnlineActivityEntity).buyCouponInfoState) {

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    //获取该门店可用活动
    private fun getShopCanUsedActivity() {
        // The shop's activity flags; when the flag named `2` is true the flash-sale list is
        // loaded, otherwise (and on any exception) the strip is hidden.
        homeViewModel.getShopCanUsedActivity(ShopCanUseActivityBean()).observe(this) {
            try {
                if (it?.success() == true) {
                    if ((it.data() as ShopCanUsedActivityEntity).`2`) {
                        getFlashSaleActivityHotList()
                    } else {
                        ll_flash_sale_activity_hot.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ll_flash_sale_activity_hot.visibility = View.GONE
            }

        }
    }

    //获取推荐商品列表
    private fun findPubsRecommendCommList(pubsId: String, page: Int) {
        // Fetches one page of recommendations. On success the total page count is stored and
        // recommendPage advances to `page`. Page 1 replaces the grid and later pages are appended.
        // Example: page 2 of totalPage 4 appends and leaves two more pages. Both refresh
        // indicators are then finished, on success or failure, as long as the body does not throw.
        wineHouseViewModel.findPubsRecommendCommList(
            PubsRecommendBean(
                pubsActivityId = pubsId,
                pageNo = page
            )
        ).observe(this) {
            try {
                if (it?.success() == true) {
                    recommendTotalPage = (it.data() as ProductListEntity).totalPage
                    recommendPage = page
                    if (page == 1) {
                        recommendProductAdapter.setNewData((it.data() as ProductListEntity).commodityList)
                    } else {
                        recommendProductAdapter.addData((it.data() as ProductListEntity).commodityList)
                    }
                }
                refresh.finishRefresh()
                refresh.finishLoadMore()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When the shop is outside its opening time, the hint shows the start and end times from
     * ShopInfoManager; otherwise it is hidden.
     */
    private fun setShopSendTimeHint() {
        if (!ShopInfoManager.isNowAtOpenTime()) {
            tv_shop_send_time_hint.text =
                "门店营业时间为${ShopInfoManager.getShopStartTime()}-${ShopInfoManager.getShopEndTime()} 可选择配送时间进行预约下单"
            rl_shop_send_time_hint.visibility = View.VISIBLE
        } else {
            rl_shop_send_time_hint.visibility = View.GONE
        }
    }

    //请求首页主题
    private fun getHomeTheme() {
        // Applies the theme in parts, each in its own try, so one broken part does not block the
        // others. Header images and colours go through setHomeTheme, which falls back to default
        // send-info captions if it throws. The function grid, the activity image and the dynamic
        // module come next. A non-success response, or a failure in the outer blocks, uses
        // setDefaultHomeTheme. loadingSuccess(root) runs after every response and ends the loading
        // state started when the shop changed.
        viewModel.getHomeTheme().observe(this) {
            try {
                if (it?.success() == true) {
                    try {
                        setHomeTheme(
                            (it.data() as HomeThemeEntity).homePagePhoto.app,
                            (it.data() as HomeThemeEntity).middle.app
                        )
                    } catch (e: Exception) {
                        getSendInfo(
                            "分钟急速达",
                            "元起送",
                            "正品保证"
                        )
                        e.printStackTrace()
                    }
                    //多功能
                    try {
                        // Combines List1 and then List2, in that order, into one paged grid.
                        // Entries with photoBiz "1" are included only when the shop has VIP
                        // enabled. Example: List1 with 6 entries, one of them VIP, in a non-VIP
                        // shop gives 5 entries plus all of List2. An empty result hides the
                        // section.
                        val functionList =
                            ArrayList<HomeThemeEntity.FunctionEntity.App.Photo.FunctionEntity_2>()
                        val topFunction =
                            (it.data() as HomeThemeEntity).function.app.photo
                                .List1
                        if (!topFunction.isNullOrEmpty()) {
                            for (function in topFunction) {
                                //vip相关操作
                                if (function.photoBiz == "1") {
                                    if (ShopInfoManager.isOpenVip()) {
                                        functionList.add(function)
                                    }
                                } else {
                                    functionList.add(function)
                                }
                            }
                        }
                        val bottomFunction =
                            (it.data() as HomeThemeEntity).function.app.photo
                                .List2
                        if (!bottomFunction.isNullOrEmpty()) {
                            for (function in bottomFunction) {
                                //vip相关操作
                                if (function.photoBiz == "1") {
                                    if (ShopInfoManager.isOpenVip()) {
                                        functionList.add(function)
                                    }
                                } else {
                                    functionList.add(function)
                                }
                            }
                        }
                        if (!functionList.isNullOrEmpty()) {
                            setTopFunctionList(functionList)
                            ll_home_function.visibility = View.VISIBLE
                        } else {
                            ll_home_function.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        ll_home_function.visibility = View.GONE
                        e.printStackTrace()
                    }

                    //活动
                    try {
                        try {
                            // The section becomes visible only after setActivityInfo returns
                            // without throwing; any exception hides it.
                            setActivityInfo((it.data() as HomeThemeEntity).Zhongtong.app)
                            rl_activity.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            rl_activity.visibility = View.GONE
                            e.printStackTrace()
                        }
                        //动态广告模块
                        try {
                            // The new-product module is filled whenever the data parses, but stays
                            // hidden unless recommendations are enabled, the same rule
                            // setRecommendEnable applies.
                            homeDynamicAdapter.setNewData((it.data() as HomeThemeEntity).activity.app.photo)
                            ll_dynamic.visibility =
                                if (!UserInfoManager.isRecommendEnable()) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                        } catch (e: Exception) {
                            ll_dynamic.visibility = View.GONE
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        setDefaultHomeTheme()
                        e.printStackTrace()
                    }
                } else {
                    setDefaultHomeTheme()
                }

            } catch (e: Exception) {
                setDefaultHomeTheme()
                e.printStackTrace()
            }
            loadingSuccess(root)
        }
    }

    //设置首页主题
    private fun setHomeTheme(
        backgroundImageInfo: HomeThemeEntity.HomePagePhotoEntity.App?,
        theme: HomeThemeEntity.MiddleEntity.App
    ) {
        // Saved so that changeStyle can restore this background when the home tab is selected
        // again.
        backgroundImageUrl = AppConfig.getImageBaseUrl() + backgroundImageInfo?.photoUrl
        ImageLoadManager.loadImage(
            requireActivity(),
            AppConfig.getImageBaseUrl() + backgroundImageInfo?.photoUrl,
            iv_top_bg,
            R.mipmap.bg_home_top,
            R.mipmap.bg_home_top,
            false
        )
        //首页顶部
        val list = theme.photo
        //主题图片为空时使用默认图标
        val flag = list.isNullOrEmpty()
        // photo positions 0–7 belong to the location, star, arrow, news, scan, delivery, money and
        // quality icons, in that order. A missing position gives "", so only the base URL is
        // requested for that icon. Each load also passes the matching bundled icon resource for
        // its two resource arguments.
        val themePic1 = if (!flag && theme.photo!!.size > 0) theme.photo!![0].photoUrl else ""
        val themePic2 = if (!flag && theme.photo!!.size > 1) theme.photo!![1].photoUrl else ""
        val themePic3 = if (!flag && theme.photo!!.size > 2) theme.photo!![2].photoUrl else ""
        val themePic4 = if (!flag && theme.photo!!.size > 3) theme.photo!![3].photoUrl else ""
        val themePic5 = if (!flag && theme.photo!!.size > 4) theme.photo!![4].photoUrl else ""
        val themePic6 = if (!flag && theme.photo!!.size > 5) theme.photo!![5].photoUrl else ""
        val themePic7 = if (!flag && theme.photo!!.size > 6) theme.photo!![6].photoUrl else ""
        val themePic8 = if (!flag && theme.photo!!.size > 7) theme.photo!![7].photoUrl else ""

        ImageLoadManager.loadImage(
            requireActivity(),
            AppConfig.getImageBaseUrl() + themePic1,
            location,
            R.mipmap.icon_location,
            R.mipmap.icon_location,
            false
        )
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        // That exception leaves this method before getSendInfo, and the caller's catch then calls
        // getSendInfo with the default captions.
        tv_location.setTextColor(Color.parseColor(theme.colour))

        ImageLoadManager.loadImage(
            requireActivity(),
            AppConfig.getImageBaseUrl() + themePic2,
            iv_star,
            R.mipmap.icon_star,
            R.mipmap.icon_star,
            false
        )
        tv_shop_score.setTextColor(Color.parseColor(theme.colour))

        ImageLoadManager.loadImage(
            requireActivity(),
            AppConfig.getImageBaseUrl() + themePic3,
            iv_right,
            R.mipmap.icon_home_right,
            R.mipmap.icon_home_right,
            false
        )

        ImageLoadManager.loadImage(
            requireActivity(),
            AppConfig.getImageBaseUrl() + themePic4,
            iv_news,
            R.mipmap.icon_home_news,
            R.mipmap.icon_home_news,
            false
        )

        ImageLoadManager.loadImage(
            requireActivity(),
            AppConfig.getImageBaseUrl() + themePic5,
            iv_scan,
            R.mipmap.icon_home_scan,
            R.mipmap.icon_home_scan,
            false
        )

        ImageLoadManager.loadImage(
            requireActivity(),
            AppConfig.getImageBaseUrl() + themePic6,
            iv_trans,
            R.mipmap.icon_trans,
            R.mipmap.icon_trans,
            false
        )

        tv_send_time.setTextColor(Color.parseColor(theme.colour))

        ImageLoadManager.loadImage(
            requireActivity(),
            AppConfig.getImageBaseUrl() + themePic7,
            iv_money,
            R.mipmap.icon_money,
            R.mipmap.icon_money,
            false
        )

        tv_send_money.setTextColor(Color.parseColor(theme.colour))

        ImageLoadManager.loadImage(
            requireActivity(),
            AppConfig.getImageBaseUrl() + themePic8,
            iv_quality,
            R.mipmap.icon_quality,
            R.mipmap.icon_quality,
            false
        )

        tv_quality.setTextColor(Color.parseColor(theme.colour))

        // Selected and unselected tab text share the theme colour, so the tabs differ only by the
        // indicator, which uses the same colour.
        tablayout.setTabTextColors(
            Color.parseColor(theme.colour),
            Color.parseColor(theme.colour)
        )
        tablayout.setSelectedTabIndicatorColor(Color.parseColor(theme.colour))
        // Runs last, so the theme captions are requested only after every icon and colour before
        // it has been applied.
        getSendInfo(
            theme.word1,
            theme.word2,
            theme.word3
        )

    }

    //设置默认主题
    private fun setDefaultHomeTheme() {
        // Fallback theme: default captions for the send-info row, and the function, activity and
        // dynamic sections hidden.
        getSendInfo(
            "分钟急速达",
            "元起送",
            "正品保证"
        )
        ll_home_function.visibility = View.GONE
        rl_activity.visibility = View.GONE
        ll_dynamic.visibility = View.GONE
    }

    //添加服务图标
    private fun addServiceView(activity: Activity) {
        // The floating service button is added only when privacy terms are agreed and
        // App.isCustomerServiceInit is true; otherwise no button is added.
        if (PrivacyManager.isAgree() && App.isCustomerServiceInit) {
            FloatDragView.addFloatDragView(
                activity,
                root,
                R.mipmap.icon_service_home
            ) { startService(activity) }
        }
    }

    /**
     * 进入客服
     */
    private fun startService(context: Context) {
        // Both conditions are checked again at click time, so the service page stays closed if
        // either has become false since the button was added.
        if (PrivacyManager.isAgree() && App.isCustomerServiceInit) {
            CustomerServiceManager.openServicePage(
                context,
                "客服",
                "FloatWindow",
                "全局客服",
                null
            )
        }
    }


}
