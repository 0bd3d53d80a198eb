/*
 * Shows the signed-in user's account page: a profile header, two four-column function grids, asset
 * counters, a VIP entry, a VIP coupon carousel and an ad banner. refresh() runs on resume and
 * whenever the fragment is shown again. It switches between signed-in and signed-out layouts and,
 * when signed in, starts a batch of ViewModel requests. Their LiveData observers either fill views
 * directly or cache the reply in walletInfo or findUserShopInfo, which the click handlers read
 * later. Successful coupon claims call refresh() again and then offer a jump to the coupon list.
 */
package com.company.ralrotec.ui.mine.view.fragment

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.H5Config
import com.company.ralrotec.ui.home.adapter.HomeBannerAdapter
import com.company.ralrotec.ui.home.entity.request.BannerBean
import com.company.ralrotec.ui.home.entity.response.BannerEntity
import com.company.ralrotec.ui.home.viewmodel.HomeViewModel
import com.company.ralrotec.ui.mine.adapter.MineFunctionAdapter
import com.company.ralrotec.ui.mine.adapter.VipCouponBannerAdapter
import com.company.ralrotec.ui.mine.entity.request.FindUserShopBean
import com.company.ralrotec.ui.mine.entity.request.UserAssetInfoBean
import com.company.ralrotec.ui.mine.entity.response.FindUserShopEntity
import com.company.ralrotec.ui.mine.entity.response.WalletInfoEntity
import com.company.ralrotec.ui.mine.viewmodel.MineViewModel
import com.company.ralrotec.ui.vip.entity.request.VipBirthdayCouponAcquireBean
import com.company.ralrotec.ui.vip.entity.request.VipBirthdayCouponCheckBean
import com.company.ralrotec.ui.vip.entity.request.VipCouponAcquireBean
import com.company.ralrotec.ui.vip.entity.request.VipInfoBean
import com.company.ralrotec.ui.vip.entity.response.VipCouponEntity
import com.company.ralrotec.ui.vip.viewmodel.VipViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.utils.DensityUtils
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.common.view.dialog.CommonDialog
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment() {

    // Cached reply from findUserShop(). It stays null until a successful response arrives, and
    // startRecommend() silently returns while it is null.
    private var findUserShopInfo: FindUserShopEntity? = null

    // Cached wallet state from walletInfo(). startWallet() branches on state and passwordState,
    // and walletOpen() sets state to 1 after a successful opening.
    private var walletInfo: WalletInfoEntity? = null

    private val viewModel: MineViewModel by lazy(MineFragmentViewModelClosure2)
    private val vipViewModel: VipViewModel by lazy(MineFragmentVipViewModelClosure2)
    private val homeViewModel: HomeViewModel by lazy(MineFragmentHomeViewModelClosure2)
    // Both grids use the same adapter type. In setListener the top grid treats a "recommend" link
    // specially, while the bottom grid sends every link to the config router.
    private val topAdapter: MineFunctionAdapter by lazy(MineFragmentTopAdapterClosure2)
    private val bottomAdapter: MineFunctionAdapter by lazy(MineFragmentBottomAdapterClosure2)

    override fun setContentView(): Int = R.layout.fragment_mine

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(requireActivity(), R.color.mine_top_theme, false, false, true)
    }


    // The function lists are returned directly by the ViewModel rather than observed, so they are
    // set once here instead of on every refresh.
    override fun init() {
        rc_mine.layoutManager = GridLayoutManager(context, 4)
        rc_mine.adapter = topAdapter

        rc_more.layoutManager = GridLayoutManager(context, 4)
        rc_more.adapter = bottomAdapter

        getFunctionList()
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    // Showing a fragment through hide/show does not trigger onResume, so refreshing here keeps the
    // page current in that case too.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) refresh()
    }


    // Signed in, it shows avatar, phone, nickname and assets, then requests wallet, shop, VIP, VIP
    // coupon, asset and balance data. Signed out, it hides those views and at most fetches the VIP
    // tip text. Every call registers a fresh observer owned by this fragment.
    fun refresh() {
        if (UserInfoManager.isLogin) {
            // If the avatar URL fails to load, the default head image is shown instead.
            Glide.with(this)
                .load(UserInfoManager.userAvatarUrl)
                .error(R.mipmap.icon_head_image_default)
                .into(iv_user_head)
            tv_phone.text = UserInfoManager.phone
            tv_user_name.text = UserInfoManager.nickname

            tv_no_login.visibility = View.GONE
            tv_user_name.visibility = View.VISIBLE
            tv_phone.visibility = View.VISIBLE
            ll_asset_info.visibility = View.VISIBLE
            walletInfo()

            findUserShop()

            // VIP status is fetched only when the shop has VIP enabled. getVipInfo() then calls
            // getVipTipInfo() itself, so ll_vip becomes visible only after the tip text arrives.
            if (ShopInfoManager.isOpenVip) getVipInfo("0") else {
                iv_vip_label.visibility = View.GONE
                ll_vip.visibility = View.GONE
            }
            vipCouponCheck()
            getUserAssetInfo()
            balanceInfo()
        } else {
            Glide.with(this)
                .load(R.mipmap.icon_head_image_default)
                .into(iv_user_head)
            tv_no_login.visibility = View.VISIBLE
            tv_user_name.visibility = View.GONE
            tv_phone.visibility = View.GONE
            iv_vip_label.visibility = View.GONE
            vip_coupon_banner.visibility = View.GONE
            ll_asset_info.visibility = View.GONE

            // Signed-out users still see the VIP row when the shop offers VIP. Because isLogin is
            // false, getVipTipInfo() will show the vip_false text.
            if (ShopInfoManager.isOpenVip) getVipTipInfo() else ll_vip.visibility = View.GONE
        }
        // The ad banner is requested whether or not the user is signed in.
        getBannerInfo()
    }


    override fun setListener() {
        super.setListener()
        tv_no_login.setOnClickListener {
            RouterManager.routerToLoginActivity(requireActivity())
        }
        iv_user_head.setOnClickListener {
            RouterManager.routerToUserInfoEditActivity(requireActivity())
        }


        ll_member_card.setOnClickListener {
            if (UserInfoManager.isLogin.not()) {
                RouterManager.routerToLoginActivity(requireActivity())
                return@setOnClickListener
            }
            // The member card web page is keyed only by the signed-in user's id.
            RouterManager.routerToWebViewActivity(requireActivity(), "会员卡", H5Config.getMemberCardH5Url(UserInfoManager.userId))
        }
        ll_vip.setOnClickListener {
            RouterManager.routerToVipActivity(requireActivity())
        }
        iv_vip_label.setOnClickListener {
            RouterManager.routerToVipActivity(requireActivity())
        }
        // Closing only hides the hint on this screen; no request is sent.
        iv_vip_birthday_close.setOnClickListener { rl_vip_birthday_hint.visibility = View.GONE }
        tv_vip_birthday_get.setOnClickListener {
            if (UserInfoManager.isLogin.not()) {
                RouterManager.routerToLoginActivity(requireActivity())
                return@setOnClickListener
            }
            vipBirthdayCouponAcquire()
        }


        tv_user_agreement.setOnClickListener { RouterManager.routerToUserAgreement(requireActivity()) }
        tv_user_policy.setOnClickListener { RouterManager.routerToPolicyAgreement(requireActivity()) }


        // Wallet and balance require sign-in. startWallet() does nothing until walletInfo() has
        // cached a successful reply.
        ll_wallet.setOnClickListener {
            if (UserInfoManager.isLogin.not()) {
                RouterManager.routerToLoginActivity(requireActivity())
                return@setOnClickListener
            }
            startWallet()
        }
        ll_balance.setOnClickListener {
            if (UserInfoManager.isLogin.not()) {
                RouterManager.routerToLoginActivity(requireActivity())
                return@setOnClickListener
            }
            RouterManager.routerToBalanceActivity(requireActivity())
        }
        // Coupons, integral mall and favourites are opened without a sign-in check, unlike wallet
        // and balance.
        ll_coupon.setOnClickListener { RouterManager.routerToMyCouponListActivity(requireActivity()) }
        ll_integral_store.setOnClickListener { RouterManager.routerToIntegralMall(requireActivity()) }
        ll_collect.setOnClickListener { RouterManager.routerToMyCollectListActivity(requireActivity()) }


        // Only the "recommend" link needs sign-in and the cached shop reply. Every other top-grid
        // link string goes to routerByConfig.
        topAdapter.setOnItemClickListener { _, _, position ->
            if (topAdapter.data[position].link == "recommend") {
                if (UserInfoManager.isLogin.not()) {
                    RouterManager.routerToLoginActivity(requireActivity())
                    return@setOnItemClickListener
                }
                startRecommend()
            } else RouterManager.routerByConfig(requireActivity(), topAdapter.data[position].link)
        }
        bottomAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerByConfig(requireActivity(), bottomAdapter.data[position].link)
        }
    }

    private fun getFunctionList() {
        topAdapter.setNewData(viewModel.getTopFunctionList(requireActivity()))
        bottomAdapter.setNewData(viewModel.getBottomFunctionList(requireActivity()))
    }


    // A null or unsuccessful reply keeps whatever was cached before. Exceptions are only printed.
    private fun walletInfo() {
        viewModel.walletInfo().observe(this, Observer {
            try {
                if (it == null || it.success().not())
                    return@Observer
                walletInfo = it.data()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // Decision table: state 1 with passwordState 1 opens the wallet page; state 1 with any other
    // passwordState opens the set-password page; any other state requests wallet opening. Example:
    // state 1, passwordState 0 leads to the set-password page.
    private fun startWallet() {
        if (walletInfo == null) return
        if (walletInfo!!.state == 1) //开通钱包
        {
            if (walletInfo!!.passwordState == 1) //设置支付密码
                RouterManager.routerToWebViewActivity(requireActivity(), "钱包", H5Config.getWalletH5Url(UserInfoManager.userId, UserInfoManager.phone))
            else
                RouterManager.routerToWebViewActivity(requireActivity(), "设置支付密码", H5Config.getSetPayPasswordH5Url(UserInfoManager.userId, UserInfoManager.phone))
        } else //去开通钱包
        {
            walletOpen()
        }
    }

    private fun walletOpen() {
        viewModel.walletOpen().observe(this, Observer {
            try {
                // On failure the server message, if any, is toasted and walletInfo is left
                // unchanged.
                if (it == null || it.success().not()) {
                    it?.message()?.let { message ->
                        ToastUtils.showToast(message)
                    }
                    return@Observer
                }
                // Updating the cache means the next tap on ll_wallet skips opening and goes
                // straight to the password check.
                walletInfo!!.state = 1
                ToastUtils.showToast("钱包开通成功")
                RouterManager.routerToWebViewActivity(requireActivity(), "设置支付密码", H5Config.getSetPayPasswordH5Url(UserInfoManager.userId, UserInfoManager.phone))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun findUserShop() {
        viewModel.findUserShop(FindUserShopBean()).observe(this, Observer {
            try {
                if (it == null || it.success().not())
                    return@Observer
                findUserShopInfo = it.data()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // Routes by audit status, then blacklist flag. isAudit "1" and "3" open the audit-result page,
    // which includes the failure cause. "2" opens the user's store page. "4" opens the application
    // page. For the first two branches, isValid "2" only shows the blacklist toast, and any
    // isValid other than "1" or "2" does nothing. Any isAudit value not listed also does nothing.
    private fun startRecommend() {
        if (findUserShopInfo == null) return

        if ("1".contains(findUserShopInfo!!.resultShopUser.isAudit) ||
                findUserShopInfo!!.resultShopUser.isAudit == "3") { //待审核 审核失败
            if (findUserShopInfo!!.resultShopUser.isValid == "1") //未处于黑名单
                RouterManager.routerToWebViewActivity(requireActivity(), "审核结果",
                        H5Config.getCheckStatusH5Url(
                                ShopInfoManager.shopId,
                                UserInfoManager.userId,
                                UserInfoManager.nickname,
                                findUserShopInfo!!.resultShopUser.isAudit,
                                findUserShopInfo!!.resultShopUser.failedCause))
            else if (findUserShopInfo!!.resultShopUser.isValid == "2")
                ToastUtils.showToast("您的账号在黑名单中")
        } else if (findUserShopInfo!!.resultShopUser.isAudit == "2") //审核通过
        {
            if (findUserShopInfo!!.resultShopUser.isValid == "1") //未处于黑名单
                // The store URL is built with an empty string as its last argument.
                RouterManager.routerToWebViewActivity(requireActivity(), "我的小店", H5Config.getUserStoreH5Url(
                        ShopInfoManager.shopId,
                        UserInfoManager.userId,
                        UserInfoManager.nickname, "")
                )
            else if (findUserShopInfo!!.resultShopUser.isValid == "2")
                ToastUtils.showToast("您的账号在黑名单中")
        } else if (findUserShopInfo!!.resultShopUser.isAudit == "4") //未申请过
        {
            RouterManager.routerToWebViewActivity(requireActivity(), "申请开通",
                    H5Config.getRegisterH5Url(ShopInfoManager.shopId,
                            UserInfoManager.userId,
                            UserInfoManager.nickname,
                            UserInfoManager.phone))
        }
    }


    // The icon is chosen from UserInfoManager.isVip after the new vipState has been saved, so it
    // reflects whatever saveYearVipStatus stores. The tip text is then re-requested so it matches
    // the fresh status.
    private fun getVipInfo(vipType: String) {
        vipViewModel.getVipInfo(VipInfoBean(vipType = vipType)).observe(this, Observer {
            try {
                if (it == null || it.success().not())
                    return@Observer
                UserInfoManager.saveYearVipStatus(it.data()!!.vipState)
                iv_vip_label.setImageDrawable(if (UserInfoManager.isVip)
                    ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_mine_vip_opened) else ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_mine_vip_no_open))
                iv_vip_label.visibility = View.VISIBLE
                getVipTipInfo()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // The birthday hint is shown only when the reply's birthdayCoupon is true and hidden
    // otherwise. Failures show the server message instead.
    private fun vipBirthdayCouponCheck() {
        vipViewModel.vipBirthdayCouponCheck(VipBirthdayCouponCheckBean(vipType = "0")).observe(this, Observer {
            try {
                if (it == null || it.success().not()) {
                    it?.message()?.let { message ->
                        ToastUtils.showToast(message)
                    }
                    return@Observer
                }
                rl_vip_birthday_hint.visibility =
                        if (it.data()!!.birthdayCoupon)
                            View.VISIBLE
                        else
                            View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // All four counters come from one reply. The data is re-read for each field, and a null body
    // is caught by the surrounding try.
    private fun getUserAssetInfo() {
        viewModel.getUserAssetInfo(UserAssetInfoBean()).observe(this, Observer {
            try {
                if (it == null || it.success().not())
                    return@Observer
                // Balance and credit are shown to two decimals, with balance prefixed by ￥. For
                // example, 12.5 becomes "￥12.50". Coupon and favourite counts are shown as plain
                // numbers.
                tv_money_amount.text = String.format("￥%.2f", it.data()!!.balance)
                tv_coupon_count.text = it.data()!!.coupon.toString()
                tv_integral_amount.text = String.format("%.2f", it.data()!!.credit)
                tv_collect_count.text = it.data()!!.favorite.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // The loading indicator cannot be cancelled by the user. finishLoading() runs before any
    // check, so it closes on success, failure or exception alike. On success the whole page is
    // refreshed before the dialog appears.
    private fun vipBirthdayCouponAcquire() {
        loading(cancel = false)
        vipViewModel.vipBirthdayCouponAcquire(VipBirthdayCouponAcquireBean(UserInfoManager.userId, "0")).observe(this, Observer {
            finishLoading()
            try {
                if (it == null || it.success().not()) {
                    it?.message()?.let { message ->
                        ToastUtils.showToast(message)
                    }
                    return@Observer
                }
                refresh()
                showVipCouponAcquireSuccessDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // The trailing lambda opens the coupon list when its action is chosen.
    private fun showVipCouponAcquireSuccessDialog() {
        CommonDialog.start(
                context = requireActivity(),
                title = "领取成功",
                message = "可前往“我的优惠券”查看优惠券",
                confirm = "立即前往",
                cancel = "再看看") {
            RouterManager.routerToMyCouponListActivity(requireActivity())
        }
    }

    // Both hints default to empty strings, and keys other than vip_true and vip_false are ignored.
    // If a key repeats, the last entry wins. The vip_true text is shown only when the user is both
    // signed in and VIP.
    private fun getVipTipInfo() {
        viewModel.getVipTipInfo().observe(this, Observer {
            try {
                if (it == null || it.success().not()) {
                    it?.message()?.let { message ->
                        ToastUtils.showToast(message)
                    }
                    return@Observer
                }
                var vipTrueHint = ""
                var vipFalseHint = ""
                it.data()!!.forEach { data ->
                    if (data.key == "vip_true") vipTrueHint = data.value
                    else if (data.key == "vip_false") vipFalseHint = data.value
                }
                tv_vip_hint.text = if (UserInfoManager.isLogin && UserInfoManager.isVip) vipTrueHint else vipFalseHint
                ll_vip.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

    }

    // The banner is hidden on a failed reply, an empty list, or any exception while handling the
    // reply.
    private fun getBannerInfo() {
        homeViewModel.bannerList(BannerBean("11")).observe(this, Observer {
            try {
                if (it == null || it.success().not()) {
                    banner.visibility = View.GONE
                    return@Observer
                }
                if (it.data().bannerList.isNotEmpty()) {
                    setBannerInfo(it.data().bannerList)
                    banner.visibility = View.VISIBLE
                } else banner.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
                banner.visibility = View.GONE
            }
        })
    }

    // A new adapter and indicator are installed on every successful load. Clicks use the position
    // to index the same list the adapter was built from and route its linkUrlAnd value.
    private fun setBannerInfo(bannerList: List<BannerEntity>) {
        val bannerAdapter = HomeBannerAdapter(bannerList)
        (banner as Banner<BannerEntity, HomeBannerAdapter>).setAdapter(bannerAdapter)
        banner.setIndicator(RectangleIndicator(requireActivity()))
        banner.setIndicatorNormalColor(ContextCompat.getColor(requireActivity(), R.color.color_42000000))
        banner.setIndicatorSelectedColor(ContextCompat.getColor(requireActivity(), R.color.white))
        // The indicator is 10dp wide in both the selected and unselected states.
        banner.setIndicatorWidth(DensityUtils.dp2px(requireActivity(), 10f), DensityUtils.dp2px(requireActivity(), 10f))
        banner.setIndicatorRadius(6)
        banner.start()
        bannerAdapter.setOnBannerListener { data, position ->
            RouterManager.routerByConfig(requireActivity(), bannerList[position].linkUrlAnd)
        }
    }

    // Unlike the asset balance above, this balance is shown to two decimals without a currency
    // sign.
    private fun balanceInfo() {
        viewModel.balanceInfo().observe(this, Observer {
            try {
                if (it == null || it.success().not()) return@Observer
                tv_balance.text = String.format("%.2f",it.data().balance)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // The carousel is shown only for a non-null, non-empty coupon list. It is hidden on failure,
    // on an empty list, or on an exception.
    private fun vipCouponCheck() {
        vipViewModel.vipCouponCheck().observe(this, Observer {
            try {
                if (it == null || it.success().not()) {
                    vip_coupon_banner.visibility = View.GONE
                    return@Observer
                }
                if (it.data().isNullOrEmpty().not()) {
                    setVipCouponBannerInfo(it.data()!!)
                    vip_coupon_banner.visibility = View.VISIBLE
                } else vip_coupon_banner.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
                vip_coupon_banner.visibility = View.GONE
            }
        })
    }

    // This is set up the same way as the ad banner, but tapping a card claims that coupon by its
    // couponType instead of navigating.
    private fun setVipCouponBannerInfo(bannerList: List<VipCouponEntity>) {
        val bannerAdapter = VipCouponBannerAdapter(bannerList)
        (vip_coupon_banner as Banner<VipCouponEntity, VipCouponBannerAdapter>).setAdapter(bannerAdapter)
        vip_coupon_banner.setIndicator(RectangleIndicator(requireActivity()))
        vip_coupon_banner.setIndicatorNormalColor(ContextCompat.getColor(requireActivity(), R.color.color_42000000))
        vip_coupon_banner.setIndicatorSelectedColor(ContextCompat.getColor(requireActivity(), R.color.white))
        vip_coupon_banner.setIndicatorWidth(DensityUtils.dp2px(requireActivity(), 10f), DensityUtils.dp2px(requireActivity(), 10f))
        vip_coupon_banner.setIndicatorRadius(6)
        vip_coupon_banner.start()

        bannerAdapter.setOnBannerListener { data, position ->
            vipCouponAcquire(bannerList[position].couponType)
        }
    }

    // Follows the same flow as the birthday coupon claim. The indicator cannot be cancelled and
    // closes first; failures toast the server message; success refreshes the page, which reloads
    // the carousel, and then shows the success dialog.
    private fun vipCouponAcquire(couponType: String) {
        loading(cancel = false)
        vipViewModel.vipCouponAcquire(VipCouponAcquireBean(couponType = couponType)).observe(this, Observer {
            finishLoading()
            try {
                if (it == null || it.success().not()) {
                    it?.message()?.let { message ->
                        ToastUtils.showToast(message)
                    }
                    return@Observer
                }
                refresh()
                showVipCouponAcquireSuccessDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

}
