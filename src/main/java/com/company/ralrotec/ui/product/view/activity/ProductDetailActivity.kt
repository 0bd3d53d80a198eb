/*
 * Shows the detail page for one commodity, with a two-tab pager (detail fragment and evaluation
 * list) above a bottom bar whose buttons depend on the intent's type (0 normal, 1 flash sale, 2
 * promotion). init reads the intent extras, builds the pager and shows a loading state. The public
 * productDetailInfo then stores the loaded entities, ends loading and lays out the bottom bar.
 * Buttons lead to login, the cart, the buy dialog, the flash-sale or promotion pay screens, or a
 * chain that checks location permission, locates the user, checks the city and switches to the
 * first nearby shop. Most click handlers read the stored entities with !!, so they need
 * productDetailInfo to have run first.
 */
package com.company.ralrotec.ui.product.view.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.company.ralrotec.App
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CommonRequestManager
import com.company.ralrotec.common.manager.CustomerServiceManager
import com.company.ralrotec.common.manager.LiveDataManager
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.PrivacyManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.common.manager.map.MapManager
import com.company.ralrotec.common.manager.map.entity.LocationBean
import com.company.ralrotec.config.H5Config
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.ralrotec.ui.flashsale.view.activity.FlashSalePayActivity
import com.company.ralrotec.ui.product.entity.request.AddAtonceBean
import com.company.ralrotec.ui.product.entity.request.AddUserShopCommBean
import com.company.ralrotec.ui.product.entity.request.Item
import com.company.ralrotec.ui.product.entity.request.LimitCommNumBean
import com.company.ralrotec.ui.product.entity.request.MerchantListBean
import com.company.ralrotec.ui.product.entity.response.ProductDetailCommodityEntity
import com.company.ralrotec.ui.product.entity.response.ProductDetailEntity
import com.company.ralrotec.ui.product.view.dialog.ProductDetailNowBuyDialog
import com.company.ralrotec.ui.product.view.fragment.ProductDetailFragment
import com.company.ralrotec.ui.product.view.fragment.ProductEvaluationListFragment
import com.company.ralrotec.ui.product.viewmodel.ProductViewModel
import com.company.ralrotec.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.ralrotec.ui.promotesales.view.activity.PromoteSalesPayActivity
import com.company.ralrotec.ui.selectshop.entity.request.IsCityOpenBean
import com.company.ralrotec.ui.selectshop.entity.response.ShopEntity
import com.company.ralrotec.ui.selectshop.viewmodel.SelectShopViewModel
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.common.manager.TitleBarManager
import java.net.URLDecoder
import kotlinx.android.synthetic.main.activity_product_detail.*
import pub.devrel.easypermissions.EasyPermissions

/**
 * @description 商品详情
 *
 */
class ProductDetailActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Both view models are created lazily on first use, through the initializer objects passed to
     * lazy. viewModel serves the limit-check, buy-now, shop-product and merchant-list requests;
     * selectShopViewModel serves only the city check.
     */
    private val viewModel: ProductViewModel by lazy(ProductDetailActivityViewModelClosure2)
    private val selectShopViewModel: SelectShopViewModel by lazy(ProductDetailActivitySelectShopViewModelClosure2)

    // 商品详情区
    private lateinit var productDetailFragment: ProductDetailFragment
    /**
     * Tab labels indexed by pager position. Position 0 is the detail fragment and position 1 the
     * evaluation list, in the same order as fragmentList in initFragments.
     */
    private var titles = arrayListOf("商品", "评价")

    // 商品类型（0、正常用户 1、限时购 2、促销）
    private var type = 0
    /**
     * These three entities hold whatever productDetailInfo last received and stay null until then.
     * The bottom-bar handlers and the flash-sale styling dereference them with !!, so they depend
     * on that call having happened.
     */
    private var productInfo: ProductDetailEntity? = null// 商品活动详情
    private var productCommodityInfo: ProductDetailCommodityEntity? = null// 商品详情
    private var flashSaleActivityInfo: FlashSaleActivityDetailEntity? = null// 限时购活动详情

    /**
     * Read from the intent in init and may stay null. It is passed unchanged to the detail
     * fragment, the buy dialog and the promotion pay screen.
     */
    private var promoteSalesInfo: PromoteSalesListEntity.Comm? = null// 促销活动信息

    /**
     * Used only as the productImageUrl extra for the flash-sale pay screen. It is empty when the
     * intent has no such extra.
     */
    private var flashSaleProductImageUrl = ""// 限时购活动商品轮播图

    /**
     * Starts as the intent extra and is overwritten in productDetailInfo with the loaded
     * commodity's id, so later requests and the share path use the loaded id.
     */
    private var commodityId = ""// 商品id
    /**
     * Forwarded only to the detail fragment when it is created.
     */
    private var activityId = ""// 活动id

    override fun init() {
        // Missing string extras become empty strings instead of null, so the fragments and request
        // beans never receive a null id.
        commodityId = intent.getStringExtra("commodityId") ?: ""
        // Defaults to 0, the normal layout, when the extra is absent.
        type = intent.getIntExtra("type", 0)
        activityId = intent.getStringExtra("activityId") ?: ""
        flashSaleProductImageUrl = intent.getStringExtra("flashSaleProductImageUrl") ?: ""
        // The cast targets a nullable type, so a missing extra yields null rather than a cast
        // failure.
        promoteSalesInfo = intent.getSerializableExtra("promoteSalesInfo") as PromoteSalesListEntity.Comm?
        initFragments()
        shoppingCarCountObserve()
        // The loading state covers the content area until productDetailInfo calls loadingSuccess
        // on the same view.
        loading(findViewById(R.id.ll_content))
    }

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(toolbar) {
            finish()
        }
        // Sharing first goes through the privacy check. Only when that reports agreement is the
        // mini program share started, with detailsPhoto1 appended to the fixed host prefix and a
        // page path built from commodityId and App.inviteCode.
        TitleBarManager.share(
            toolbar,
            ContextCompat.getDrawable(this, R.mipmap.icon_share_product_detail)
        ).shareListener(toolbar) {
            PrivacyManager.checkAgree(this) {
                if (it) {
                    RouterManager.shareToWeChatMiniProgram(
                        this,
                        "http://mall.example" + productCommodityInfo?.detailsPhoto1,
                        H5Config.getProductDetailPath(commodityId, App.inviteCode),
                        getString(R.string.product_share_title),
                        ""
                    )
                }
            }
        }

        rl_service.setOnClickListener {
            if (!UserInfoManager.isLogin()) {
                // 未登录，跳转登录页
                RouterManager.routerToLoginActivity(this)
                return@setOnClickListener
            }
            // The card sent to customer service carries the commodity name, the URL-decoded
            // carousel image address and the price prefixed with the yuan sign. It needs
            // productCommodityInfo to be loaded.
            CustomerServiceManager.openServicePage(
                this,
                "客服",
                "ProductDetailActivity",
                "商品详情",
                CustomerServiceManager.getProductDetail(
                    productCommodityInfo!!.commodityName,
                    "",
                    URLDecoder.decode(
                        "http://mall.example" + productCommodityInfo!!.carouselPhoto1,
                        "UTF-8"
                    ),

                    "￥${productCommodityInfo!!.price}"
                )
            )
        }

        rl_shopping_car.setOnClickListener {
            RouterManager.routerToShoppingCarFragment(this)
        }

        // Logged-out users go to login; otherwise the add-shop request runs, and on success hides
        // this entry.
        rl_add_shop.setOnClickListener {
            if (!UserInfoManager.isLogin()) {
                // 未登录，跳转登录页
                RouterManager.routerToLoginActivity(this)
                return@setOnClickListener
            }
            // 添加门店商品
            addUserShopComm(commodityId)
        }

        tv_add_shopping_car.setOnClickListener {
            // Stock arrives as a string. A missing or non-numeric value counts as 0, which blocks
            // the dialog with the out-of-stock toast. Stock is checked before login, so a
            // logged-out user facing zero stock sees the toast, not the login page.
            val qty = try {
                productCommodityInfo!!.qty.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            if (qty <= 0) {
                ToastUtils.showToast("库存不足")
                return@setOnClickListener
            }
            if (!UserInfoManager.isLogin()) {
                // 未登录，跳转登录页
                RouterManager.routerToLoginActivity(this)
                return@setOnClickListener
            }
            // The dialog reports the chosen count and iceCount. For the cart, both go straight to
            // addToShoppingCar, which updates local stock on success.
            ProductDetailNowBuyDialog.start(
                this,
                productCommodityInfo!!,
                promoteSalesInfo,
                type,
                1,
                0
            ) {
                addToShoppingCar(commodityId, it.count, it.iceCount)
            }
        }

        tv_buy.setOnClickListener {
            if (!UserInfoManager.isLogin()) {
                // 未登录，跳转登录页
                RouterManager.routerToLoginActivity(this)
                return@setOnClickListener
            }
            ProductDetailNowBuyDialog.start(
                this,
                productCommodityInfo!!,
                promoteSalesInfo,
                type,
                1,
                0
            ) {
                // Buy now first runs the purchase-limit check. Only if that passes is the item
                // submitted by addAtonce and the order page opened.
                limitCommNum(it.count, it.iceCount)
            }
        }

        tv_flash_sale_buy.setOnClickListener {
            if (!UserInfoManager.isLogin()) {
                // 未登录，跳转登录页
                RouterManager.routerToLoginActivity(this)
                return@setOnClickListener
            }
            // The result is read as -1 for not started, 1 for ended and anything else as in
            // progress. These checks repeat the rules setFlashSaleStatus used to style this
            // button, because styling alone does not stop the click.
            val currentTime = TimeUtils.currentTime(
                flashSaleActivityInfo!!.beginTime,
                flashSaleActivityInfo!!.endTime,
                flashSaleActivityInfo!!.nowTime
            )
            if (currentTime == -1) {
                // 活动未开始
                ToastUtils.showToast("活动未开始")
                return@setOnClickListener
            } else if (currentTime == 1) {
                // 活动已结束
                ToastUtils.showToast("活动已结束")
                return@setOnClickListener
            }
            // Sold out means saleVolume has reached totalVolume. For example, 50 of 50 shows 已抢完,
            // while 49 of 50 goes on.
            val hasSaleCount = flashSaleActivityInfo!!.saleVolume
            val totalCount: Int = flashSaleActivityInfo!!.totalVolume
            if (hasSaleCount >= totalCount) {
                ToastUtils.showToast("已抢完")
                return@setOnClickListener
            }
            val userLimit = flashSaleActivityInfo!!.userLimit
            // A userLimit of "0" combined with a non-VIP user sends the user to the VIP page
            // instead of the pay screen.
            if (userLimit == "0" && !UserInfoManager.isVip()) {
                ToastUtils.showToast("请先开通喔PLUS会员")
                RouterManager.routerToVipActivity(this)
                return@setOnClickListener
            }
            // The pay screen receives the flash-sale activity, the commodity entity and the
            // carousel image passed in by the caller of this activity.
            startActivity(
                Intent(this, FlashSalePayActivity::class.java).putExtra(
                    "flashSaleActivityInfo", flashSaleActivityInfo
                ).putExtra(
                    "productInfo", productCommodityInfo
                ).putExtra("productImageUrl", flashSaleProductImageUrl)

            )
        }

        tv_switch_shop.setOnClickListener {
            // 获取定位权限并发起定位
            checkLocationPermission()
        }

        tv_promote_sales_buy.setOnClickListener {
            if (!UserInfoManager.isLogin()) {
                // 未登录，跳转登录页
                RouterManager.routerToLoginActivity(this)
                return@setOnClickListener
            }
            ProductDetailNowBuyDialog.start(
                this,
                productCommodityInfo!!,
                promoteSalesInfo,
                type,
                1,
                0
            ) {
                // The promotion path forwards only count as number; the dialog's iceCount is not
                // used here.
                startActivity(
                    Intent(this, PromoteSalesPayActivity::class.java).putExtra(
                        "promoteSalesInfo",
                        promoteSalesInfo
                    ).putExtra("productInfo", productCommodityInfo).putExtra("number", it.count)
                )
            }
        }
    }

    override fun setContentView() = R.layout.activity_product_detail

    private fun initFragments() {
        // Kept in a field so that shopListInfo can ask this same fragment instance to refresh
        // after a shop switch.
        productDetailFragment =
            ProductDetailFragment.newInstance(commodityId, type, activityId, promoteSalesInfo)
        val fragmentList =
            arrayListOf<BaseFragment>(
                productDetailFragment,
                ProductEvaluationListFragment.newInstance(commodityId)
            )

        // offscreenPageLimit 2 keeps both pages alive. With swiping disabled, pages change only
        // through the tabs or switchEvaluation.
        with(vp) {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = ProductDetailActivityInitFragmentsClosure(
                this@ProductDetailActivity,
                fragmentList
            )
            offscreenPageLimit = 2
            isUserInputEnabled = false
        }

        // The mediator labels tab n with titles[n], so titles and fragmentList must keep the same
        // length and order.
        TabLayoutMediator(tablayout, vp)
        { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    // 购物车商品数量监听
    private fun shoppingCarCountObserve() {
        LiveDataManager.shoppingCarCount.observe(this) {
            // A null, empty or "0" count hides the badge; any other string is shown as it is.
            if (!TextUtils.isEmpty(it) && it != "0") {
                shopping_car_num.text = it
                shopping_car_num.visibility = View.VISIBLE
            } else {
                shopping_car_num.visibility = View.GONE
            }
        }
    }

    /**
     * 商品详情数据刷新
     */
    fun productDetailInfo(
        productDetailInfo: ProductDetailEntity?,
        productCommodityInfo: ProductDetailCommodityEntity?,
        flashSaleActivityInfo: FlashSaleActivityDetailEntity?
    ) {
        loadingSuccess(findViewById(R.id.ll_content))
        // productCommodityInfo must be non-null here. Its id replaces the intent's commodityId
        // before the bottom bar is laid out from the new entities.
        commodityId = productCommodityInfo!!.commodityId
        this.productInfo = productDetailInfo
        this.productCommodityInfo = productCommodityInfo
        this.flashSaleActivityInfo = flashSaleActivityInfo
        setBottomFunctionStatus()
    }

    private fun setBottomFunctionStatus() {
        // Each branch sets the visibility of the cart, buy, switch-shop, hint, flash-sale and
        // promotion buttons. Only the normal branch touches rl_add_shop. A type outside 0 to 2
        // leaves the bar as it was.
        when (type) {
            0 -> {
                //正常用户
                val qty = try {
                    // Empty or non-numeric stock counts as 0. For example, qty "3" shows cart and
                    // buy, while "" or "abc" shows the switch-shop button and the no-stock hint
                    // instead.
                    if (!TextUtils.isEmpty(productCommodityInfo!!.qty))
                        productCommodityInfo!!.qty.toInt()
                    else 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
                // 有货 or 无货
                if (qty > 0) {
                    // 有货
                    tv_add_shopping_car.visibility = View.VISIBLE
                    tv_buy.visibility = View.VISIBLE
                    tv_switch_shop.visibility = View.GONE
                    tv_switch_have_hint.visibility = View.GONE
                } else {
                    // 无货
                    tv_add_shopping_car.visibility = View.GONE
                    tv_buy.visibility = View.GONE
                    tv_switch_shop.visibility = View.VISIBLE
                    tv_switch_have_hint.text = "当前门店暂无库存，点击切换门店购买"
                    tv_switch_have_hint.visibility = View.VISIBLE
                }
                // isAddShop 为 "1" 时显示添加门店商品
                if (productInfo?.isAddShop == "1") {
                    rl_add_shop.visibility = View.VISIBLE
                } else {
                    rl_add_shop.visibility = View.GONE
                }
                // Runs after the stock branch, so a commodity labelled 新人有礼 never shows the cart
                // button, even when in stock.
                if (productCommodityInfo!!.commodityLabel == "新人有礼") {
                    tv_add_shopping_car.visibility = View.GONE
                }
                tv_flash_sale_buy.visibility = View.GONE
                tv_promote_sales_buy.visibility = View.GONE
            }
            1 -> {
                //限时购
                tv_add_shopping_car.visibility = View.GONE
                tv_buy.visibility = View.GONE
                tv_switch_shop.visibility = View.GONE
                tv_switch_have_hint.visibility = View.GONE
                tv_flash_sale_buy.visibility = View.VISIBLE
                // Only the flash-sale button is shown. Its background is then chosen by
                // setFlashSaleStatus, which needs flashSaleActivityInfo to be non-null.
                tv_promote_sales_buy.visibility = View.GONE

                // 限时购活动商品，根据条件切换限时购按钮的样式（不可点的样式 or 可点的样式）
                setFlashSaleStatus()
            }
            2 -> {
                //促销
                tv_add_shopping_car.visibility = View.GONE
                tv_buy.visibility = View.GONE
                tv_switch_shop.visibility = View.GONE
                tv_switch_have_hint.visibility = View.GONE
                tv_flash_sale_buy.visibility = View.GONE
                tv_promote_sales_buy.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Changes only the background and never disables the button, which is why the click handler
     * repeats these checks. The active style needs the activity to be in progress (0) and
     * saleVolume below totalVolume. For example, 10 of 20 sold is active, and 20 of 20 is greyed.
     */
    private fun setFlashSaleStatus() {
        val currentTime = TimeUtils.currentTime(
            flashSaleActivityInfo!!.beginTime, flashSaleActivityInfo!!.endTime,
            flashSaleActivityInfo!!.nowTime
        )
        if (currentTime == 0) {
            // 活动进行中，判断是否已抢完
            val hasSaleCount = flashSaleActivityInfo!!.saleVolume
            val totalCount: Int = flashSaleActivityInfo!!.totalVolume
            if (hasSaleCount < totalCount)  // 可点击的样式
                tv_flash_sale_buy.setBackgroundResource(R.drawable.shape_product_detail_buy)
            else    // 不可点的样式
                tv_flash_sale_buy.setBackgroundResource(R.drawable.shape_product_detail_buy_unable)
        } else {
            // 活动不在进行中 -- 不可点的样式
            tv_flash_sale_buy.setBackgroundResource(R.drawable.shape_product_detail_buy_unable)
        }
    }

    /**
     * 切换评价
     */
    fun switchEvaluation() {
        // Index 1 is the evaluation fragment in initFragments' list.
        vp.currentItem = 1
    }

    /**
     * 加入购物车
     */
    private fun addToShoppingCar(commodityId: String, count: Int, iceCount: Int) {
        // The callback runs only when the add succeeds.
        CommonRequestManager.addToShoppingCar(this, commodityId, count, iceCount) {
            try {
                // 更新本地库存
                ToastUtils.showToast("添加成功")
                // Local stock drops by the added count, so qty "5" minus 2 becomes "3". The bar is
                // then laid out again, and reaching 0 switches to the switch-shop layout without a
                // reload. A non-numeric qty makes toInt throw; the exception is caught after the
                // success toast has already shown.
                productCommodityInfo!!.qty = (productCommodityInfo!!.qty.toInt() - count).toString()
                setBottomFunctionStatus()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 立即购买 - 限购校验
     */
    private fun limitCommNum(count: Int, iceCount: Int) {
        // This loading stays on through the chained addAtonce call. Each failure path here calls
        // finishLoading, and on success addAtonce ends it.
        loading()
        val items = ArrayList<Item>()
        // Only one item is checked against the limit: this commodity, with its name, its size and
        // the chosen count as a string.
        items.add(
            Item(
                commodityId,
                productCommodityInfo!!.commodityName,
                productCommodityInfo!!.commoditySize,
                count.toString()
            )
        )
        viewModel.limitCommNum(
            LimitCommNumBean(
                items = items
            )
        ).observe(this) {
            try {
                if (it != null && it.success()) {
                    // Passing the check starts the buy-now submission with the same count and
                    // iceCount.
                    addAtonce(count, iceCount)
                } else {
                    it?.message()?.let { message -> ToastUtils.showToast(message) }
                    finishLoading()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                finishLoading()
            }
        }
    }

    /**
     * 立即购买 - 提交立即购买商品
     */
    private fun addAtonce(count: Int, iceCount: Int) {
        // Submits the buy-now item, with iceCount sent as frozenCount.
        viewModel.addAtonce(
            AddAtonceBean(
                number = count.toString(),
                commodityId = commodityId,
                frozenCount = iceCount
            )
        ).observe(this) {
            try {
                if (it != null && it.success()) {
                    // On success the chosen count is written onto the shared commodity entity
                    // before order submission opens with argument 1.
                    productCommodityInfo!!.commodityNumber = count.toString()
                    RouterManager.routerToSubmitOrderActivity(
                        this,
                        1
                    )
                } else {
                    it?.message()?.let { message -> ToastUtils.showToast(message) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs on every emission, success or failure, and closes the loading begun in
            // limitCommNum.
            finishLoading()
        }
    }

    /**
     * 添加门店商品
     */
    private fun addUserShopComm(commodityId: String) {
        loading()
        viewModel.addUserShopComm(
            AddUserShopCommBean(
                commodityId = commodityId
            )
        ).observe(this) {
            try {
                if (it != null && it.success()) {
                    // Setting isAddShop to "2" keeps rl_add_shop hidden on any later
                    // setBottomFunctionStatus, since only "1" shows it.
                    productInfo?.isAddShop = "2"
                    rl_add_shop.visibility = View.GONE
                    ToastUtils.showToast("添加成功")
                } else {
                    it?.message()?.let { message -> ToastUtils.showToast(message) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finishLoading()
        }
    }

    /**
     * 开始定位用户位置
     */
    private fun startRequestLocation() {
        loading()
        // The loading ends as soon as the location callback fires. On success, isCityOpen
        // immediately starts its own loading.
        MapManager.startRequestSingleLocation(this) { isSuccess: Boolean, locationBean: LocationBean ->
            finishLoading()
            if (isSuccess) {
                // 定位成功，判断当前城市是否已开通
                isCityOpen(
                    locationBean.latitude,
                    locationBean.longitude,
                    locationBean.city,
                    commodityId
                )
            } else {
                ToastUtils.showToast("获取位置失败，请重试")
            }
        }
    }

    /**
     * 获取当前定位的城市是否已开通
     */
    private fun isCityOpen(
        latitude: Double,
        longitude: Double,
        cityName: String,
        commodityId: String
    ) {
        loading()
        // This loading carries on into shopListInfo, which ends it; every failure path here ends
        // it directly.
        selectShopViewModel.isCityOpen(IsCityOpenBean(cityName)).observe(this) {
            try {
                if (it?.success() == true) {
                    // A successful response with an empty cityId counts as a city that is not
                    // open.
                    if (it.data().cityId.isNotEmpty()) {
                        // 当前城市已开通，调用接口获取门店数据
                        shopListInfo(
                            latitude,
                            longitude,
                            it.data().cityId,
                            commodityId
                        )
                    } else {
                        ToastUtils.showToast("您所在的城市还未开通")
                        finishLoading()
                    }
                } else {
                    it?.message()?.let { message -> ToastUtils.showToast(message) }
                    finishLoading()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                finishLoading()
            }
        }
    }

    /**
     * 获取门店列表
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @param shopCityId 门店城市id
     * @param commodityId 商品id
     */
    private fun shopListInfo(
        latitude: Double,
        longitude: Double,
        shopCityId: String,
        commodityId: String
    ) {
        // MerchantListBean receives longitude before latitude, matching its constructor order as
        // called here.
        viewModel.getMerchantList(
            MerchantListBean(
                shopCityId,
                longitude.toString(),
                latitude.toString(),
                commodityId
            )
        ).observe(this) {
            try {
                if (it?.success() == true) {
                    // 数据获取成功，进行数据判断
                    if (!it.data().shopList.isNullOrEmpty()) {
                        // 有满足条件的门店
                        val shopEntity: ShopEntity = it.data().shopList[0]
                        // The first shop in the returned list becomes the selected shop, and the
                        // detail fragment then reloads for it.
                        ShopInfoManager.selectShop(
                            this,
                            shopEntity
                        )
                        // 展示切换门店信息
                        ToastUtils.showToast("已切换到" + ShopInfoManager.getShopName())
                        // 刷新商品详情页面信息
                        productDetailFragment.refreshData()
                    } else {
                        // With no matching shop, the cart and buy buttons are shown again but made
                        // unclickable and greyed out. setBottomFunctionStatus does not reset
                        // isClickable, text colour or background.
                        ToastUtils.showToast("附件无符合条件门店")
                        tv_switch_shop.visibility = View.GONE
                        tv_switch_have_hint.text = "附近门店暂无此商品库存，给您购物体验带来不便，敬请谅解！"
                        tv_switch_have_hint.visibility = View.VISIBLE
                        tv_add_shopping_car.isClickable = false
                        tv_add_shopping_car.visibility = View.VISIBLE
                        tv_add_shopping_car.setTextColor(ContextCompat.getColor(this, R.color.color_47ffffff))
                        tv_add_shopping_car.setBackgroundResource(R.drawable.shape_product_detail_add_shopping_car_unable)
                        tv_buy.isClickable = false
                        tv_buy.visibility = View.VISIBLE
                        tv_buy.setTextColor(ContextCompat.getColor(this, R.color.color_47ffffff))
                        tv_buy.setBackgroundResource(R.drawable.shape_product_detail_buy_unable)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs on every emission and ends the loading carried over from isCityOpen. A failed
            // response shows nothing here.
            finishLoading()
        }
    }

    /**
     * 检查定位权限，已授权则发起定位，否则申请权限
     */
    private fun checkLocationPermission() {
        // With permission already held, location starts at once. Otherwise the request goes
        // through PermisionManager with a rationale, and the outcome arrives through
        // onRequestPermissionsResult.
        if (PermisionManager.hasLocationPermissions(this)) {
            startRequestLocation()
        } else {
            PermisionManager.requestLocationPermissions(
                this,
                "获取最近有货门店",
                true
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied
        // below get called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {
        // Location permission is checked again because the granted callback can fire when only
        // some of the requested permissions were granted.
        if (PermisionManager.hasLocationPermissions(this)) {
            startRequestLocation()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {
        // The denial is recorded through PermisionManager before the toast tells the user that
        // switching shops cannot work.
        PermisionManager.saveLocationPermissionDenied()
        ToastUtils.showToast("定位权限被拒绝，此功能无法正常使用")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 16061 leads to a permission re-check; if permission
        // is now held, location starts. Every other result is ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 从权限设置页返回
                16061 -> if (PermisionManager.hasLocationPermissions(
                        this
                    )
                ) {
                    startRequestLocation()
                }
            }
        }
    }

}
