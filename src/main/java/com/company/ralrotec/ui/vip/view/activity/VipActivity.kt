/*
 * Shows a page of paid membership plans: it reads the store and invite code, attaches a ViewPager2
 * of plan cards, a TabLayout and three RecyclerViews, then calls refresh(), which starts
 * independent requests for plan info, coupons, activities, products and post-payment rewards. Plan
 * info arrives as a serial chain of four requests for types "0", "1", "2" and "5"; the last step
 * builds the cards and tabs. Swiping to a card restyles the page through switchStyle and then
 * loads that plan's interests, which read the vipInterestCountImage map that switchStyle sets. The
 * plan ids that setVipInfo stores are read by every buy button, and vipPay starts a pay screen
 * whose successful result calls refresh() again.
 */
package com.company.ralrotec.ui.vip.view.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CommonRequestManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.Constant
import com.company.ralrotec.config.H5Config
import com.company.ralrotec.ui.activeZone.entity.request.ActiveZoneBean
import com.company.ralrotec.ui.activeZone.viewmodel.ActiveZoneViewModel
import com.company.ralrotec.ui.mine.adapter.VipCouponBannerAdapter
import com.company.ralrotec.ui.vip.adapter.VipActivityAdapter
import com.company.ralrotec.ui.vip.adapter.VipCardAdapter
import com.company.ralrotec.ui.vip.adapter.VipInterestAdapter
import com.company.ralrotec.ui.vip.adapter.VipProductAdapter
import com.company.ralrotec.ui.vip.entity.request.PaySuccessAcquireBean
import com.company.ralrotec.ui.vip.entity.request.VipActivityBean
import com.company.ralrotec.ui.vip.entity.request.VipBirthdayCouponAcquireBean
import com.company.ralrotec.ui.vip.entity.request.VipBirthdayCouponCheckBean
import com.company.ralrotec.ui.vip.entity.request.VipCouponAcquireBean
import com.company.ralrotec.ui.vip.entity.request.VipInfoBean
import com.company.ralrotec.ui.vip.entity.request.VipPayBean
import com.company.ralrotec.ui.vip.entity.request.VipRightBean
import com.company.ralrotec.ui.vip.entity.response.VipCouponEntity
import com.company.ralrotec.ui.vip.entity.response.VipInfoEntity
import com.company.ralrotec.ui.vip.entity.response.VipPaySuccessActivityEntity
import com.company.ralrotec.ui.vip.view.dialog.VipPaySuccessActivityListDialog
import com.company.ralrotec.ui.vip.viewmodel.VipViewModel
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.ralrotec.base.listener.TabLayoutListener
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.utils.DataUtils
import com.ralrotec.base.utils.DensityUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.TitleBar
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import com.ralrotec.common.view.dialog.TextDialog
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.transformer.ScaleInTransformer

/**
 * PLUS会员说明页
 */
class VipActivity : BaseActivity() {
    /**
     * Request codes for screens started for a result; onActivityResult branches on resultCode and
     * the isPaySuccess extra only, not on these codes.
     */
    companion object {
        private const val TAG = "VipActivity"
        private const val REQUEST_CODE_VIP_PAY = 1
        private const val REQUEST_CODE_REAL_NAME_AUTH = 3
    }

    /**
     * Both view models are built on first use; each request method returns a LiveData that is
     * observed with this activity as the lifecycle owner.
     */
    private val viewModel: VipViewModel by lazy(VipActivityViewModelClosure2)
    private val activeZoneViewModel: ActiveZoneViewModel by lazy(VipActivityActiveZoneViewModelClosure2)

    /**
     * The adapters are created lazily, but init attaches them to their views before refresh()
     * fills them, so the responses land in adapters that are already shown.
     */
    private val vipCardAdapter: VipCardAdapter by lazy(VipActivityVipCardAdapterClosure2)
    private val vipInterestAdapter: VipInterestAdapter by lazy(VipActivityVipInterestAdapterClosure2)
    private val vipActivityAdapter: VipActivityAdapter by lazy(VipActivityVipActivityAdapterClosure2)
    private val vipProductAdapter: VipProductAdapter by lazy(VipActivityVipProductAdapterClosure2)

    /**
     * 年度PLUS会员id
     */
    private var vipId: String = ""

    /**
     * 月度PLUS会员id
     */
    private var monthVipId: String = ""

    /**
     * 季度PLUS会员id
     */
    private var quarterVipId: String = ""

    /**
     * 小酒PLUS会员id
     */
    private var smallVipId: String = ""

    /**
     * 年度PLUS会员信息
     */
    private var yearVipInfo: VipInfoEntity? = null

    /**
     * 月度PLUS会员信息
     */
    private var monthVipInfo: VipInfoEntity? = null

    /**
     * 季度PLUS会员信息
     */
    private var quarterVipInfo: VipInfoEntity? = null

    /**
     * 小酒PLUS会员信息
     */
    private var smallVipInfo: VipInfoEntity? = null

    /**
     * 商品页码
     */
    private var page = 1

    /**
     * 总页数
     */
    private var totalPage = 0

    /**
     * Both values are empty unless init sets them; every vipPay call passes them on as storeId and
     * refereeId, so an empty inviteCode is sent as an empty refereeId.
     */
    private var inviteCode = ""
    private var shopId = ""

    /**
     * PLUS会员权益数量标题图
     */
    private var vipInterestCountImage: Map<Int, Int> = Constant.VIP_YEAR_INTEREST_COUNT_IMAGE

    override fun setContentView(): Int {
        return R.layout.activity_vip
    }

    /**
     * Sets up the title bar, reads the launch extras, attaches the adapters and then calls
     * refresh(); the requests must start after the adapters are attached.
     */
    override fun init() {
        findViewById<TitleBar>(R.id.toolbar).setTitleBarBackground(ContextCompat.getDrawable(this, R.color.transparent))
        findViewById<TitleBar>(R.id.toolbar).setLeftImageDrawable(ContextCompat.getDrawable(this, R.mipmap.back_trans))

        // With type 1 the store and invite code come from the extras, and a missing extra leaves
        // that field empty; with any other type the shop comes from ShopInfoManager and inviteCode
        // stays empty.
        if (intent.getIntExtra("type", 0) == 1) {
            intent.getStringExtra("shopId")?.let {
                shopId = it
            }
            intent.getStringExtra("inviteCode")?.let {
                inviteCode = it
            }
        } else {
            shopId = ShopInfoManager.shopId
        }

        // Keeping one page on each side laid out lets ScaleInTransformer draw the neighbouring
        // cards at 0.9 scale beside the current card.
        findViewById<ViewPager2>(R.id.vp).offscreenPageLimit = 1
        findViewById<ViewPager2>(R.id.vp).setPageTransformer(ScaleInTransformer(0.9f))
        findViewById<ViewPager2>(R.id.vp).adapter = vipCardAdapter

        // Interests are shown in a grid of three columns.
        findViewById<RecyclerView>(R.id.rv_interest).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_interest).adapter = vipInterestAdapter

        findViewById<RecyclerView>(R.id.rv_activity).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_activity).adapter = vipActivityAdapter

        // Products are shown in a grid of two columns.
        findViewById<RecyclerView>(R.id.rc_product).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rc_product).adapter = vipProductAdapter

        refresh()
    }

    /**
     * Draws the page under a transparent status bar, which matches the transparent title bar that
     * init sets.
     */
    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this, R.color.transparent, false, false, true)
    }

    override fun setListener() {
        super.setListener()

        // The back arrow only closes this screen.
        TitleBarManager.backListener(findViewById(R.id.toolbar)) {
            finish()
        }

        // Tabs and pages are kept in step in both directions: a tab tap moves the pager here, and
        // onPageSelected below selects the matching tab; tab.position is forced non-null.
        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object : TabLayoutListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                findViewById<ViewPager2>(R.id.vp).setCurrentItem(tab?.position!!, true)
            }
        })

        // Cards are only ever ordered year ("0"), small ("5"), quarter ("2") by setVipView, so
        // with all three loaded page 1 selects type "5". A type outside these three, or a position
        // past the card list, leaves the style and the interests unchanged.
        findViewById<ViewPager2>(R.id.vp).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                findViewById<TabLayout>(R.id.tablayout).getTabAt(position)?.select()
                when (vipCardAdapter.data.getOrNull(position)?.vipType) {
                    "0" -> {
                        // switchStyle runs before getVipRightList so that the count image map for
                        // this type is in place when the interest response arrives.
                        switchStyle("0")
                        getVipRightList("0")
                    }
                    "5" -> {
                        switchStyle("5")
                        getVipRightList("5")
                    }
                    "2" -> {
                        switchStyle("2")
                        getVipRightList("2")
                    }
                }
            }
        })

        // Both the open button and the card body buy the plan shown on that card. An empty id
        // means setVipInfo has not yet stored that type, so the tap is ignored.
        vipCardAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_open, R.id.rl_vip -> {
                    when (vipCardAdapter.data[position].vipType) {
                        "0" -> {
                            if (vipId.isEmpty()) return@setOnItemChildClickListener
                            vipPay(vipId, shopId, inviteCode)
                        }
                        "5" -> {
                            if (smallVipId.isEmpty()) return@setOnItemChildClickListener
                            vipPay(smallVipId, shopId, inviteCode)
                        }
                        "2" -> {
                            if (quarterVipId.isEmpty()) return@setOnItemChildClickListener
                            vipPay(quarterVipId, shopId, inviteCode)
                        }
                    }
                }
            }
        }

        // Both tv_vip_open and tv_vip_continue buy the year plan with vipId.
        findViewById<TextView>(R.id.tv_vip_open).setOnClickListener {
            if (vipId.isEmpty()) return@setOnClickListener
            vipPay(vipId, shopId, inviteCode)
        }

        // 开通按钮
        findViewById<TextView>(R.id.tv_vip_continue).setOnClickListener {
            if (vipId.isEmpty()) return@setOnClickListener
            vipPay(vipId, shopId, inviteCode)
        }

        // 开通按钮
        findViewById<TextView>(R.id.tv_vip_quarter_continue).setOnClickListener {
            if (quarterVipId.isEmpty()) return@setOnClickListener
            vipPay(quarterVipId, shopId, inviteCode)
        }

        // 开通按钮
        findViewById<TextView>(R.id.tv_month_vip_open).setOnClickListener {
            if (monthVipId.isEmpty()) return@setOnClickListener
            vipPay(monthVipId, shopId, inviteCode)
        }

        // Shows a fixed help text for the month plan from string resources.
        findViewById<ImageView>(R.id.iv_month_vip_question).setOnClickListener {
            TextDialog.start(
                this,
                getString(R.string.vip_month_explain_title),
                getString(R.string.vip_month_explain_content))
        }

        // Opens the plan agreement page in a web view.
        findViewById<TextView>(R.id.tv_vip_agreement).setOnClickListener {
            RouterManager.routerToWebViewActivity(this, getString(R.string.vip_agreement_title), H5Config.VIP_AGREEMENT)
        }

        // The whole interest list goes along with the tapped index, so the next screen can show
        // the entry in context.
        vipInterestAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToVipInterestActivity(this, vipInterestAdapter.data, position)
        }

        // Hides the birthday hint on this screen only; no request is made.
        findViewById<ImageView>(R.id.iv_vip_birthday_close).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rl_vip_birthday_hint).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_vip_birthday_get).setOnClickListener {
            vipBirthdayCouponAcquire()
        }

        // Routing is driven by the androidUrl field of the tapped activity entry.
        vipActivityAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerByConfig(this, vipActivityAdapter.data[position].androidUrl)
        }

        vipProductAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(this, vipProductAdapter.data[position].commodityId)
        }
    }

    /**
     * 切换风格
     * 年度PLUS最为标准风格
     *
     * @param vipType VIP类型：0-年度会员，1-月度会员，2-季度会员，5-小酒PLUS会员
     * */
    private fun switchStyle(vipType: String) {
        // Each handled type sets the page background, the interest title shape and colours, the
        // interest panel background and vipInterestCountImage together. Types "2" and "5" share
        // background images and differ only in title shape, colours and count image map. Any other
        // type, such as "1", changes nothing and keeps the previous style.
        when (vipType) {
            // 年度PLUS会员风格
            "0" -> {
                findViewById<LinearLayout>(R.id.ll_content).setBackgroundResource(R.mipmap.bg_vip)
                findViewById<LinearLayout>(R.id.ll_vip_interest_title).setBackgroundResource(R.drawable.shape_vip_year_interest_title_bg)
                vipInterestCountImage = Constant.VIP_YEAR_INTEREST_COUNT_IMAGE
                findViewById<TextView>(R.id.tv_interest_count).setTextColor(getColor(R.color.vip_year_interest_title))
                findViewById<TextView>(R.id.tv_interest_title_1).setTextColor(getColor(R.color.vip_year_interest_title))
                findViewById<TextView>(R.id.tv_interest_title_2).setTextColor(getColor(R.color.vip_year_interest_title))
                findViewById<LinearLayout>(R.id.ll_interest).setBackgroundResource(R.mipmap.bg_vip_interest)
                return
            }
            // 季度PLUS会员
            "2" -> {
                findViewById<LinearLayout>(R.id.ll_content).setBackgroundResource(R.mipmap.bg_small_vip)
                findViewById<LinearLayout>(R.id.ll_vip_interest_title).setBackgroundResource(R.drawable.shape_vip_quarter_interest_title_bg)
                vipInterestCountImage = Constant.VIP_QUARTER_INTEREST_COUNT_IMAGE
                findViewById<TextView>(R.id.tv_interest_count).setTextColor(getColor(R.color.vip_quarter_interest_title))
                findViewById<TextView>(R.id.tv_interest_title_1).setTextColor(getColor(R.color.vip_quarter_interest_title))
                findViewById<TextView>(R.id.tv_interest_title_2).setTextColor(getColor(R.color.vip_quarter_interest_title))
                findViewById<LinearLayout>(R.id.ll_interest).setBackgroundResource(R.mipmap.bg_small_vip_interest)

                return
            }
            // 小酒PLUS会员
            "5" -> {
                findViewById<LinearLayout>(R.id.ll_content).setBackgroundResource(R.mipmap.bg_small_vip)
                findViewById<LinearLayout>(R.id.ll_vip_interest_title).setBackgroundResource(R.drawable.shape_vip_small_interest_title_bg)
                vipInterestCountImage = Constant.VIP_SMALL_INTEREST_COUNT_IMAGE
                findViewById<TextView>(R.id.tv_interest_count).setTextColor(getColor(R.color.vip_small_interest_title))
                findViewById<TextView>(R.id.tv_interest_title_1).setTextColor(getColor(R.color.vip_small_interest_title))
                findViewById<TextView>(R.id.tv_interest_title_2).setTextColor(getColor(R.color.vip_small_interest_title))
                findViewById<LinearLayout>(R.id.ll_interest).setBackgroundResource(R.mipmap.bg_small_vip_interest)

                return
            }
        }
    }

    /**
     * 刷新
     */
    private fun refresh() {
        // The five requests run independently and their responses can arrive in any order.
        // refresh() runs on start, after a coupon or birthday gift is claimed, and after a
        // successful payment.
        getVipInfo()

        vipCouponCheck()

        getVipActivityList()

        // also stores 1 in page and still passes 1 on, so the product list is always reloaded from
        // its first page.
        getVipProductList(1.also { page -> this.page = page })

        getVipPaySuccessSummary()
    }

    /**
     * 获取年度PLUS会员信息
     */
    private fun getVipInfo() {
        // Starts the plan info chain at the year type; the later types are requested one by one
        // from the callback.
        getVipInfo("0")
    }

    /**
     * Each response starts the request for the next type: "0" then "1", "2" and "5". The loading
     * overlay is shown only for "0" and cleared only after "5". A failed step still moves the
     * chain on and leaves that type's info at its previous value, so on first load a failed "2"
     * leaves quarterVipInfo null and setVipView builds two cards.
     */
    private fun getVipInfo(vipType: String) {
        if (vipType == "0") {
            loading(findViewById<RelativeLayout>(R.id.rl_content))
        }

        viewModel.getVipInfo(VipInfoBean(vipType = vipType)).observe(this) {
            try {
                if (it != null && it.success()) {
                    // A success with null data throws here; the catch below swallows it and the
                    // chain goes on.
                    setVipInfo(it.data()!!, vipType)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The next step sits outside the try, so it runs whether the response succeeded,
            // failed or threw.
            when (vipType) {
                "0" -> getVipInfo("1")
                "1" -> getVipInfo("2")
                "2" -> getVipInfo("5")
                "5" -> {
                    setVipView(yearVipInfo, monthVipInfo, quarterVipInfo, smallVipInfo)

                    loadingSuccess(findViewById<RelativeLayout>(R.id.rl_content))
                }
            }
        }
    }

    /**
     * 设置PLUS会员信息
     *
     * @param vipInfo PLUS会员信息
     * @param vipType VIP类型：0-年度会员，1-月度会员，2-季度会员，5-小酒PLUS会员
     */
    private fun setVipInfo(vipInfo: VipInfoEntity, vipType: String) {
        // Each type stores its entity, saves its member state in UserInfoManager and keeps its id
        // for the buy buttons. An unknown type stores nothing.
        when (vipType) {
            "0" -> {
                yearVipInfo = vipInfo

                // 保存会员状态
                UserInfoManager.saveYearVipStatus(vipInfo.vipState)

                vipId = vipInfo.vipId
            }
            "1" -> {
                monthVipInfo = vipInfo

                // 保存会员状态
                UserInfoManager.saveMonthVipStatus(vipInfo.vipState)

                monthVipId = vipInfo.vipId
            }
            "2" -> {
                quarterVipInfo = vipInfo

                // 保存会员状态
                UserInfoManager.saveQuarterVipStatus(vipInfo.vipState)

                quarterVipId = vipInfo.vipId
            }
            "5" -> {
                smallVipInfo = vipInfo

                // 保存小酒会员状态
                UserInfoManager.saveSmallVipStatus(vipInfo.vipState)

                smallVipId = vipInfo.vipId
            }
        }
    }

    /**
     * Builds one card for each loaded plan in the order year, small, quarter; the month plan gets
     * no card and is shown in rl_month_vip instead.
     */
    private fun setVipView(
        yearVipInfo: VipInfoEntity?,
        monthVipInfo: VipInfoEntity?,
        quarterVipInfo: VipInfoEntity?,
        smallVipInfo: VipInfoEntity?
    ) {
        val list: MutableList<VipInfoEntity> = ArrayList()
        yearVipInfo?.let { list.add(it) }
        smallVipInfo?.let { list.add(it) }
        quarterVipInfo?.let { list.add(it) }

        // Tabs are rebuilt after the card list is replaced, so the tab at each index always names
        // the card at the same index.
        vipCardAdapter.setNewData(list)

        // 刷新时先清掉旧的tab，保持与卡片一一对应
        findViewById<TabLayout>(R.id.tablayout).removeAllTabs()

        list.forEach {
            findViewById<TabLayout>(R.id.tablayout).addTab(
                findViewById<TabLayout>(R.id.tablayout)
                    .newTab()
                    .setText(it.vipName))
        }

        // tab数量大于2，自动滚动，等于1，2，平铺分布
        if (list.size > 2) {
            // Three tabs scroll; one or two tabs use fixed mode and share the width.
            findViewById<TabLayout>(R.id.tablayout).tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            findViewById<TabLayout>(R.id.tablayout).tabMode = TabLayout.MODE_FIXED
        }

        // Loads the year plan's interests without calling switchStyle, so they are drawn with
        // whatever count image map is current; on first load that is the year map from the field
        // initialiser.
        getVipRightList("0")

        // The month block is shown only when its info loaded, the user is not a member and neither
        // the year nor the month membership has run out. A current month member sees the end date
        // with the button hidden; anyone else sees the price text and the open button. The month
        // price is also written into tv_vip_continue_quarter_price.
        if (monthVipInfo != null) {
            findViewById<TextView>(R.id.tv_month_vip_name).text = monthVipInfo.vipName
            findViewById<TextView>(R.id.tv_vip_continue_quarter_price).text =
                "￥${DataUtils.formatDouble(monthVipInfo.vipPrice)}"

            // 是否显示月度会员
            if (!UserInfoManager.isVip() && !UserInfoManager.isYearVipOutDate() && !UserInfoManager.isMonthVipOutDate()) {
                if (UserInfoManager.isMonthVip()) {
                    findViewById<TextView>(R.id.tv_month_vip_end_date).text = "${monthVipInfo.vipEndDate}到期"
                    findViewById<TextView>(R.id.tv_month_vip_open).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_month_vip_end_date).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_month_vip).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_month_vip_price).text =
                        "特惠${DataUtils.formatDouble(monthVipInfo.vipPrice)}元，月享喔PLUS价格权益"
                    findViewById<TextView>(R.id.tv_month_vip_open).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_month_vip_end_date).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_month_vip).visibility = View.VISIBLE
                }
            } else {
                findViewById<RelativeLayout>(R.id.rl_month_vip).visibility = View.GONE
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_month_vip).visibility = View.GONE
        }
    }

    /**
     * 获取PLUS会员权益列表
     *
     * @param vipType VIP类型：0-年度会员，1-月度会员，2-季度会员，5-小酒PLUS会员
     */
    private fun getVipRightList(vipType: String) {
        // On success with a non-empty list, the list size is the key into vipInterestCountImage:
        // if the map has an entry for 8 interests, its image replaces the text, and a size with no
        // entry, say 13, is shown as the text "13". An empty list leaves the count views as they
        // were but still sets the card counts to 0 and clears the grid.
        viewModel.getVipRightList(VipRightBean(vipType)).observe(this) {
            try {
                if (it != null && it.success()) {
                    if (it.data() != null && it.data()!!.isNotEmpty()) {
                        if (vipInterestCountImage.get(it.data()!!.size) != null) {
                            findViewById<ImageView>(R.id.iv_interest_count)
                                .setImageResource(vipInterestCountImage.get(it.data()!!.size)!!)
                            findViewById<ImageView>(R.id.iv_interest_count).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_interest_count).visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.tv_interest_count).text = it.data()?.size.toString()
                            findViewById<ImageView>(R.id.iv_interest_count).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_interest_count).visibility = View.VISIBLE
                        }
                    }

                    // Only cards of the requested type get the count, and then all cards are
                    // redrawn.
                    vipCardAdapter.data.forEach { vipInfo ->
                        if (vipInfo.vipType == vipType) {
                            vipInfo.interestCount = it.data()!!.size
                        }
                    }

                    vipCardAdapter.notifyDataSetChanged()

                    // The type is set on the adapter before the new list, so the rows are bound
                    // with the right type.
                    vipInterestAdapter.vipType = vipType
                    vipInterestAdapter.setNewData(it.data())
                } else {
                    // On failure the server message is shown when present, and the old interests
                    // stay.
                    it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取PLUS会员活动列表
     */
    private fun getVipActivityList() {
        // Replaces the activity list with the response for type "0"; a failure keeps the old list
        // and shows the message.
        viewModel.getVipActivityList(VipActivityBean("0")).observe(this) {
            try {
                if (it != null && it.success()) {
                    vipActivityAdapter.setNewData(it.data())
                } else {
                    it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 会员生日礼检测
     */
    private fun vipBirthdayCouponCheck() {
        // Shows the birthday hint only while the server reports a birthday coupon for the year
        // plan, and hides it otherwise.
        viewModel.vipBirthdayCouponCheck(VipBirthdayCouponCheckBean(vipType = "0"))
            .observe(this) {
                try {
                    if (it != null && it.success()) {
                        findViewById<RelativeLayout>(R.id.rl_vip_birthday_hint).visibility =
                            if (it.data()!!.birthdayCoupon) View.VISIBLE else View.GONE
                    } else {
                        it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * 获取会员生日礼
     */
    private fun vipBirthdayCouponAcquire() {
        // A loading state is held until the response arrives. On success the whole page is
        // reloaded, because claiming changes coupons and member data, and then the success dialog
        // opens.
        loading(false)

        viewModel.vipBirthdayCouponAcquire(VipBirthdayCouponAcquireBean(vipType = "0"))
            .observe(this) {
                finishLoading()

                try {
                    if (it != null && it.success()) {
                        refresh()

                        showVipCouponAcquireSuccessDialog()
                    } else {
                        it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * 领取成功弹出框
     */
    private fun showVipCouponAcquireSuccessDialog() {
        // The callback opens the coupon list and then finishes this activity, so going back from
        // the coupon list does not return here.
        CommonDialog.start(this,
            "领取成功",
            "可前往“优惠券”查看优惠券",
            "立即前往",
            "再看看",
            { _ ->
                RouterManager.routerToMyCouponListActivity(this@VipActivity)

                this@VipActivity.finish()
            })
    }

    /**
     * 获取喔PLUS商品
     *
     * @param page 页码
     */
    private fun getVipProductList(page: Int) {
        // Loads page `page` of a fixed product activity. Page 1 replaces the grid and hides
        // ll_product when the list is null or empty; later pages append. The response count is
        // kept in totalPage. A failure leaves the grid unchanged.
        activeZoneViewModel.activeZone(
            ActiveZoneBean(
                activityId = "d704718a740141a991fc3cca5d1935d7",
                pageNo = page
            )
        )
            .observe(this) {
                try {
                    if (it != null && it.success()) {
                        totalPage = it.data()!!.count

                        if (page == 1) {
                            vipProductAdapter.setNewData(it.data()!!.commodityList)

                            findViewById<LinearLayout>(R.id.ll_product).visibility =
                                if (it.data()!!.commodityList != null &&
                                    it.data()!!.commodityList!!.isNotEmpty()
                                ) View.VISIBLE else View.GONE
                        } else {
                            vipProductAdapter.addData(it.data()!!.commodityList)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Opens the pay screen for a result under REQUEST_CODE_VIP_PAY; "50" and -1f are passed on as
     * given, and the plan, store and referee ids travel in VipPayBean.
     */
    private fun vipPay(vipId: String, shopId: String, inviteCode: String) {
        RouterManager.routerToPayActivityForResult(
            this,
            "50",
            VipPayBean(vipId = vipId, storeId = shopId, refereeId = inviteCode),
            -1f,
            REQUEST_CODE_VIP_PAY)
    }

    /**
     * Only RESULT_OK is handled, and its data is then expected to be non-null. isPaySuccess true
     * shows a toast and reloads the page so plan states, ids and rewards update; false shows a
     * failure toast; a cancelled pay screen shows nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            if (data!!.getBooleanExtra("isPaySuccess", false)) {
                ToastUtils.showToast("支付成功")

                refresh()
            } else {
                ToastUtils.showToast("支付失败")
            }
        }
    }

    /**
     * 检测喔PLUS会员支付成功可领取列表总数
     */
    private fun getVipPaySuccessSummary() {
        // The server count comes back as text. For "3" it parses to 3 and the list is fetched;
        // text that does not parse leaves 0, so no list is requested and no dialog appears.
        viewModel.getVipPaySuccessSummary().observe(this) {
            try {
                if (it != null && it.success()) {
                    var availableQuantity = 0

                    try {
                        availableQuantity = it.data()!!.availableQuantity.toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (availableQuantity > 0) {
                        getVipPaySuccessActivityList()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取喔PLUS会员支付成功后可领取列表
     */
    private fun getVipPaySuccessActivityList() {
        // The dialog opens only for a non-empty list; an empty or failed response shows nothing.
        viewModel.getVipPaySuccessActivityList().observe(this) {
            try {
                if (it != null && it.success()) {
                    if (it.data() != null && it.data()!!.isNotEmpty()) {
                        showVipPaySuccessActivityListNewDialog(it.data()!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 喔PLUS会员支付成功后可领取弹窗
     */
    private fun showVipPaySuccessActivityListNewDialog(paySuccessActivityList: List<VipPaySuccessActivityEntity>) {
        // Each claim chosen in the dialog passes its activityId to vipPaySuccessAcquire.
        VipPaySuccessActivityListDialog.start(this, paySuccessActivityList) { activityId ->
            vipPaySuccessAcquire(activityId)
        }
    }

    /**
     * 领取喔PLUS会员支付成功后可领取
     */
    private fun vipPaySuccessAcquire(activityId: String) {
        // Holds a loading state for the claim, then asks for the summary again whatever the
        // result, so a new list dialog opens while the server still reports items left to claim.
        loading(false)

        viewModel.vipPaySuccessAcquire(
            PaySuccessAcquireBean(
                activityId = activityId))
            .observe(this) {
                finishLoading()

                // The summary is requested before the result is checked, so it runs for failures
                // too.
                getVipPaySuccessSummary()

                try {
                    if (it != null && it.success()) {
                        ToastUtils.showToast("领取成功")
                    } else {
                        it!!.message()?.let { it1 -> ToastUtils.showToast(it1) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * 获取实名认证信息弹窗
     */
    private fun getRealAuthStatus() {
        // Asks for the real name status first and shows the prompt only if UserInfoManager still
        // reports no real name afterwards.
        CommonRequestManager.getRealAuthStatus(this) {
            if (!UserInfoManager.isRealName()) {
                showRealNameAuthDialog()
            }
        }
    }

    /**
     * 显示实名认证弹窗
     */
    private fun showRealNameAuthDialog() {
        // Confirming opens real name verification for a result under REQUEST_CODE_REAL_NAME_AUTH.
        CommonDialog.start(
            this,
            "提示",
            "您还未进行实名认证，避免影响您生日礼的领取，请前往认证",
            "确定",
            "取消",
            { _ ->
                RouterManager.routerToRealNameAuthActivityForResult(this, REQUEST_CODE_REAL_NAME_AUTH)
            })
    }

    /**
     * VIP优惠券检测
     */
    private fun vipCouponCheck() {
        // The banner is shown only for a successful, non-empty coupon list; failure, an empty list
        // or any exception while binding hides it.
        viewModel.vipCouponCheck().observe(this) {
            try {
                if (it != null && it.success() && it.data()?.isNotEmpty() == true) {
                    setVipCouponBannerInfo(it.data()!!)

                    findViewById<Banner<*, *>>(R.id.vip_coupon_banner).visibility = View.VISIBLE
                } else {
                    findViewById<Banner<*, *>>(R.id.vip_coupon_banner).visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()

                findViewById<Banner<*, *>>(R.id.vip_coupon_banner).visibility = View.GONE
            }
        }
    }

    /**
     * Each call builds a new adapter over the given list, sets the indicator style, starts the
     * banner and then binds taps.
     */
    private fun setVipCouponBannerInfo(bannerList: List<VipCouponEntity>) {
        val adapter = VipCouponBannerAdapter(bannerList)
        findViewById<Banner<VipCouponEntity, VipCouponBannerAdapter>>(R.id.vip_coupon_banner).setAdapter(adapter)
        findViewById<Banner<*, *>>(R.id.vip_coupon_banner).setIndicator(RectangleIndicator(this))
        findViewById<Banner<*, *>>(R.id.vip_coupon_banner).setIndicatorNormalColor(ContextCompat.getColor(this, R.color.color_42000000))
        findViewById<Banner<*, *>>(R.id.vip_coupon_banner).setIndicatorSelectedColor(ContextCompat.getColor(this, R.color.white))
        findViewById<Banner<*, *>>(R.id.vip_coupon_banner).setIndicatorWidth(DensityUtils.dp2px(this, 10f),
            DensityUtils.dp2px(this, 10f))
        findViewById<Banner<*, *>>(R.id.vip_coupon_banner).setIndicatorRadius(6)
        findViewById<Banner<*, *>>(R.id.vip_coupon_banner).start()

       // The tapped page's position indexes bannerList, so that coupon's couponType is what gets
       // claimed.
       adapter.setOnBannerListener { _, position ->
            vipCouponAcquire(bannerList[position].couponType)
        }
    }

    /**
     * 领取优惠券
     */
    private fun vipCouponAcquire(couponType: String) {
        // Uses the same steps as the birthday claim: loading, then on success a full refresh() and
        // the same success dialog, and otherwise the server message.
        loading(false)

        viewModel.vipCouponAcquire(VipCouponAcquireBean(couponType = couponType))
            .observe(this) {
                finishLoading()

                try {
                    if (it != null && it.success()) {
                        refresh()

                        showVipCouponAcquireSuccessDialog()
                    } else {
                        it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }
}
