/*
 * Builds a checkout screen for one promotional item and sends the order to payment. init reads the
 * item and quantity from the intent, fills in the price rows, and starts the location flow. That
 * flow runs in order: permission check, then a single location fix, then a city-open check through
 * SelectShopViewModel, then a nearby pickup-shop query through PromoteSalesViewModel. The first
 * returned shop is preselected, and the user can change it in a dialog. The pay button commits the
 * order with the chosen shop and routes to WeChat payment. The flow's callbacks share
 * promoteSalesInfo, number, type, shopList and selectedShopInfo.
 */
package com.company.ralrotec.ui.promotesales.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.map.MapManager
import com.company.ralrotec.ui.promotesales.entity.request.MerchantListByTinyShopBean
import com.company.ralrotec.ui.promotesales.entity.request.PromoteSalesCommitOrderBean
import com.company.ralrotec.ui.promotesales.entity.response.PromoteSalesListEntity.Comm
import com.company.ralrotec.ui.promotesales.view.dialog.PromoteSalesShopSelectDialog
import com.company.ralrotec.ui.promotesales.viewmodel.PromoteSalesViewModel
import com.company.ralrotec.ui.selectshop.entity.request.IsCityOpenBean
import com.company.ralrotec.ui.selectshop.entity.response.IsYourCityOpenEntity
import com.company.ralrotec.ui.selectshop.entity.response.ShopEntity
import com.company.ralrotec.ui.selectshop.entity.response.ShopListEntity
import com.company.ralrotec.ui.selectshop.viewmodel.SelectShopViewModel
import com.company.ralrotec.ui.topay.entity.response.CommitOrderEntity
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_promote_sales_pay.*
import pub.devrel.easypermissions.EasyPermissions

class PromoteSalesPayActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {
    private val viewModel: PromoteSalesViewModel by lazy(PromoteSalesPayActivityViewModelClosure2)

    private val selectShopViewModel: SelectShopViewModel by lazy(PromoteSalesPayActivitySelectShopViewModelClosure2)

    /**
     * Read with !! by the price helpers and the location callbacks, so init must set it before any
     * of them run.
     */
    private var promoteSalesInfo: Comm? = null
    /**
     * Quantity from the intent, defaulting to 1. It multiplies every displayed amount and is sent
     * as commNum and skuQuantity.
     */
    private var number = 1
    /**
     * 1 marks the lookup started by init and 2 marks one started by tapping the shop selector.
     * When it is 2, the shop-list callback opens the selection dialog once loading finishes.
     */
    private var type = 1
    /**
     * Stays null until a non-empty shop list arrives. An empty response leaves it unchanged.
     */
    private var shopList: List<ShopEntity>? = null
    /**
     * Set to the first shop when a list loads, then replaced by the dialog choice. Paying is
     * refused while it is null.
     */
    private var selectedShopInfo: ShopEntity? = null

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(
            this,
            R.color.color_0085f6,
            false,
            true,
            true
        )
    }

    override fun init() {
        // Must come before setPromoteSalesInfo, which dereferences this value with !!.
        promoteSalesInfo = intent.getSerializableExtra("promoteSalesInfo") as Comm
        number = intent.getIntExtra("number", 1)
        setPromoteSalesInfo()
        type = 1
        // Passes false here, while the shop selector tap passes true, so the two callers differ
        // only in isDeniedCanRequest.
        checkLocationPermission(false)
    }

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(toolbar) {
            finish()
        }

        // Dials whatever number setShopInfo last put into tv_shop_phone.
        findViewById<ImageView>(R.id.iv_shop_phone_call).setOnClickListener {
            val tel = tv_shop_phone.text.toString()
            RouterManager.startCallPhonePage(this, tel)
        }

        findViewById<TextView>(R.id.tv_select_shop).setOnClickListener {
            this.type = 2

            // The dialog opens directly only when permission is held and shops are already loaded.
            // Otherwise the location flow reruns, and because type is now 2, the load callback
            // opens the dialog.
            if (PermisionManager.hasLocationPermissions(this)
                && !this.shopList.isNullOrEmpty()) {
                startShopSelectDialog()
            } else {
                checkLocationPermission(true)
            }
        }

        findViewById<TextView>(R.id.tv_to_pay).setOnClickListener {
            val note = et_remark.text.toString().trim()
            // Without item data the tap does nothing and shows no message.
            val promoteSalesInfo = this.promoteSalesInfo ?: return@setOnClickListener
            val shopInfo = this.selectedShopInfo
            // An order needs a pickup shop, so a toast asks the user to choose one instead of
            // submitting.
            if (shopInfo == null) {
                ToastUtils.showToast("请选择取货门店")
                return@setOnClickListener
            }

            commitOrder(
                promoteSalesInfo.commodityId,
                number,
                promoteSalesInfo.commodityJoinActivityId,
                shopInfo.shopId,
                shopInfo.shopName,
                note
            )
        }
    }

    private fun startShopSelectDialog() {
        val shopList = this.shopList
        if (shopList.isNullOrEmpty()) {
            return
        }

        // The !! holds because getMerchantListByTinyShop sets selectedShopInfo whenever it stores
        // a non-empty shopList. The callback stores the chosen shop and refreshes the shop views.
        PromoteSalesShopSelectDialog.start(this, shopList, this.selectedShopInfo!!) {
            this.selectedShopInfo = it
            setShopInfo()
        }
    }

    private fun setPromoteSalesInfo() {
        with(this.promoteSalesInfo!!) {
            Glide.with(this@PromoteSalesPayActivity)
                .load("http://media.example" + carouselPhoto1)
                .into(findViewById(R.id.iv_flash_sale_product_image))

            tv_flash_sale_product_name.text = commodityJoin!!.commodityName

            tv_flash_sale_product_price.text = "￥$activityPrice"

            //原价
            val retailPrice = try {
                this.commodityJoin.retailPrice.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }
            if (retailPrice > 0f) {
                tv_flash_sale_product_original_price.text = "￥${this.commodityJoin.retailPrice}"
                // Assigning flags replaces every paint flag with strike-through alone.
                tv_flash_sale_product_original_price.paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG
                tv_flash_sale_product_original_price.visibility = View.VISIBLE
            } else {
                tv_flash_sale_product_original_price.visibility = View.GONE
            }

            tv_flash_sale_product_number.text = "x$number"

            // Shows the retail total from getPriceTotalAmount, for example "59.9" times 2 gives
            // "￥119.80".
            tv_total_amount.text = "￥${getPriceTotalAmount()}"

            //优惠金额
            val activityPrice = try {
                this.activityPrice.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }

            var discountsAmount = 0f
            try {
                // For example, retail 59.9 minus activity 39.9 times quantity 2 gives 40, shown as
                // "-￥40.00". A zero or negative difference is clamped to 0, which hides the
                // discount row.
                discountsAmount = (this.commodityJoin.retailPrice.toFloat() - activityPrice) * number
                if (discountsAmount <= 0f) {
                    discountsAmount = 0f
                }
            } catch (e: Exception) {
                e.printStackTrace()
                discountsAmount = 0f
            }

            if (discountsAmount > 0f) {
                tv_discounts_amount.text = "-￥${String.format("%.2f", discountsAmount)}"
                rl_discounts.visibility = View.VISIBLE
            } else {
                rl_discounts.visibility = View.GONE
            }

            // Payable amount is activity price times quantity, shown to two decimals.
            tv_pay_total_amount.text = "应付 ¥ ${String.format("%.2f", getPayTotalAmount())}"
        }
    }

    /**
     * Re-parses activityPrice on each call, treating unparsable text as 0. For example "39.9" with
     * quantity 2 returns about 79.8. commitOrder also uses this value as the amount passed to
     * payment.
     */
    private fun getPayTotalAmount(): Float {
        val activityPrice = try {
            this.promoteSalesInfo!!.activityPrice.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }

        return activityPrice * number
    }

    /**
     * Returns a formatted string rather than a number, so it only serves display.
     */
    private fun getPriceTotalAmount(): String {
        val price = try {
            this.promoteSalesInfo!!.commodityJoin.retailPrice.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
        return String.format("%.2f", price * number)
    }

    /**
     * The loading shown here stays open on the success path until the shop-list callback calls
     * finishLoading. Every other branch below closes it itself.
     */
    private fun isCityOpen(cityName: String, longitude: Double, latitude: Double) {
        loading()

        selectShopViewModel
            .isCityOpen(IsCityOpenBean(cityName))
            .observe(this) { baseBean ->
                try {
                    if (baseBean != null && baseBean.success()) {
                        val isCityOpenInfoItem = baseBean.data() as IsYourCityOpenEntity
                        // An empty cityId means the server does not serve this city, so no shop
                        // query is made.
                        if (isCityOpenInfoItem.cityId.isNotEmpty()) {
                            getMerchantListByTinyShop(
                                isCityOpenInfoItem.cityId,
                                longitude,
                                latitude,
                                this.promoteSalesInfo!!.commodityId,
                                this.promoteSalesInfo!!.commodityJoinActivityId,
                                number
                            )
                        } else {
                            ToastUtils.showToast("您所在的城市还未开通")
                            finishLoading()
                        }
                    } else {
                        // On failure the server message is shown only when one exists.
                        baseBean?.message()?.let {
                            ToastUtils.showToast(it)
                        }
                        finishLoading()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    finishLoading()
                }
            }
    }

    /**
     * The request bean takes every value as a string, so coordinates and quantity are converted
     * with toString.
     */
    private fun getMerchantListByTinyShop(
        shopCityId: String,
        longitude: Double,
        latitude: Double,
        commodityId: String,
        activityId: String,
        commNum: Int
    ) {
        val param = MerchantListByTinyShopBean(
            shopCityId = shopCityId,
            longitude = longitude.toString(),
            latitude = latitude.toString(),
            commodityId = commodityId,
            activityId = activityId,
            commNum = commNum.toString()
        )

        viewModel
            .getMerchantListByTinyShop(param)
            .observe(this) { baseBean ->
                try {
                    if (baseBean != null && baseBean.success()) {
                        val shopList = baseBean.data() as ShopListEntity

                        // An empty list switches to the no-shop view, and any previously stored
                        // list and selection are kept.
                        if (shopList.shopList.isNullOrEmpty()) {
                            ll_shop_info.visibility = View.GONE
                            ll_no_shop.visibility = View.VISIBLE
                        } else {
                            this.shopList = shopList.shopList
                            // The first shop returned becomes the default pickup shop.
                            this.selectedShopInfo = this.shopList?.get(0)
                            setShopInfo()
                            ll_shop_info.visibility = View.VISIBLE
                            ll_no_shop.visibility = View.GONE

                            // Opens the dialog only for lookups started from the shop selector.
                            if (this.type == 2) {
                                startShopSelectDialog()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Runs after every outcome, including exceptions, closing the loading begun in
                // isCityOpen.
                finishLoading()
            }
    }

    /**
     * Requires a selected shop. The address line appends the shop's distance in kilometres.
     */
    private fun setShopInfo() {
        with(this.selectedShopInfo!!) {
            tv_shop_name.text = shopName

            tv_shop_address.text = "${this.shopAddress} 距离您${this.kilometer}km"

            tv_shop_phone.text = this.tel
        }
    }

    private fun commitOrder(
        commodityId: String,
        number: Int,
        activityId: String,
        shopId: String,
        shopName: String,
        note: String
    ) {
        loading(false)

        val param = PromoteSalesCommitOrderBean(
            deliveryType = "8",
            commodityId = commodityId,
            skuQuantity = number.toString(),
            activityId = activityId,
            stationId = shopId,
            stationName = shopName,
            remake = note
        )

        viewModel
            .promoteSalesCommitOrder(param)
            .observe(this) { baseBean ->
                finishLoading()

                if (baseBean != null && baseBean.success()) {
                    val data = baseBean.data() as CommitOrderEntity
                    // The order id from the response and a freshly computed payable total are
                    // handed to the payment screen.
                    RouterManager.routerToWeChatPayActivity(this, data.orderId, "40", activityId, getPayTotalAmount(), true)
                } else {
                    baseBean?.message()?.let {
                        ToastUtils.showToast(it)
                    }
                }
            }
    }

    /**
     * This loading closes as soon as the location callback fires, before isCityOpen opens its own.
     */
    private fun startRequestLocation() {
        loading()

        MapManager.startRequestSingleLocation(this) { isSuccess, locationBean ->
            finishLoading()

            if (isSuccess) {
                isCityOpen(locationBean.city, locationBean.longitude, locationBean.latitude)
            } else {
                ToastUtils.showToast("获取位置失败，请重试")
            }
        }
    }

    /**
     * Entry point of the location flow. When permission is missing, the result comes back through
     * onPermissionsGranted or onActivityResult, which restart the location request.
     */
    private fun checkLocationPermission(isDeniedCanRequest: Boolean) {
        if (PermisionManager.hasLocationPermissions(this)) {
            startRequestLocation()
        } else {
            PermisionManager.requestLocationPermissions(this, "获取最近门店", isDeniedCanRequest)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Rechecks the full location permission set, since the callback may report only part of
        // the requested permissions.
        if (PermisionManager.hasLocationPermissions(this)) {
            startRequestLocation()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Records the denial through PermisionManager before telling the user that
        // location-dependent features won't work.
        PermisionManager.saveLocationPermissionDenied()
        ToastUtils.showToast("定位权限被禁止，此功能无法正常使用")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On return with RESULT_OK for request code 16061, location starts again only if
        // permission is now held.
        if (resultCode == Activity.RESULT_OK && requestCode == 16061) {
            if (PermisionManager.hasLocationPermissions(this)) {
                startRequestLocation()
            }
        }
    }

    override fun setContentView() = R.layout.activity_promote_sales_pay
}
