/*
 * Drives a checkout screen for a single flash-sale item: it shows the price summary, finds the
 * user's location, looks up nearby shops and submits the order. init reads the intent extras,
 * fills the summary and checks location permission. Once location is available the calls run in a
 * chain: startRequestLocation, then isCityOpen, then getMerchantListByTinyShop, which stores
 * shopList and picks the first shop as selectedShopInfo. The shop dialog can replace that
 * selection, and commitOrder reads it as the order's stationId before routing to the payment page.
 * Permission results arrive through EasyPermissions callbacks or onActivityResult, and each of
 * these restarts the location request.
 */
package com.company.ralrotec.ui.flashsale.view.activity

import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.map.MapManager
import com.company.ralrotec.common.manager.map.entity.LocationBean
import com.company.ralrotec.ui.flashsale.entity.request.FlashSaleCommitOrderBean
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.ralrotec.ui.flashsale.viewmodel.FlashSaleViewModel
import com.company.ralrotec.ui.product.entity.response.ProductDetailCommodityEntity
import com.company.ralrotec.ui.promotesales.entity.request.MerchantListByTinyShopBean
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
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.TitleBar
import com.ralrotec.common.manager.TitleBarManager

import pub.devrel.easypermissions.EasyPermissions

class FlashSalePayActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Created lazily on first access, so it is only built when an order is submitted.
     */
    private val viewModel: FlashSaleViewModel by lazy { FlashSaleViewModel() }
    private val selectShopViewModel: SelectShopViewModel by lazy { SelectShopViewModel() }

    /**
     * Both extras are read once in init. They are dereferenced with !! in several places, so the
     * caller must supply them.
     */
    private var flashSaleActivityInfo: FlashSaleActivityDetailEntity? = null
    private var productInfo: ProductDetailCommodityEntity? = null


    /**
     * Filled only when the merchant lookup returns a non-empty list. It stays null if location or
     * city checks fail, which keeps the shop picker disabled.
     */
    private var shopList: List<ShopEntity>? = null
    /**
     * Defaults to the first shop of shopList and is replaced by the dialog's choice. If it is
     * still null at submit time, no stationId is set.
     */
    private var selectedShopInfo: ShopEntity? = null
    /**
     * When non-empty, it takes precedence over the product's own carouselPhoto1 for the header
     * image.
     */
    private var productImageUrl: String = ""

    private val promoteSalesViewModel: PromoteSalesViewModel by lazy { PromoteSalesViewModel() }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this, R.color.color_0085f6, false, true, true)
    }

    override fun init() {
        // getSerializableExtra returns null for a missing key, and the nullable cast passes that
        // null through.
        flashSaleActivityInfo = intent.getSerializableExtra("flashSaleActivityInfo") as FlashSaleActivityDetailEntity?
        productInfo = intent.getSerializableExtra("productInfo") as ProductDetailCommodityEntity?
        productImageUrl = intent.getStringExtra("productImageUrl") ?: ""
        // Fills the price summary before the location flow starts, since that summary needs only
        // the intent data.
        setFlashSaleInfo()
        checkLocationPermission()
    }

    override fun setContentView(): Int {
        return R.layout.activity_pay_flash_sale
    }

    override fun setListener() {
        super.setListener()
        val toolbar = findViewById<TitleBar>(R.id.toolbar)
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        findViewById<ImageView>(R.id.iv_shop_phone_call).setOnClickListener {
            RouterManager.startCallPhonePage(this, findViewById<TextView>(R.id.tv_shop_phone).text.toString())
        }
        findViewById<TextView>(R.id.tv_select_shop).setOnClickListener {
            // Both guards make the picker do nothing until the merchant lookup has produced a list
            // and a default selection.
            if (shopList.isNullOrEmpty()) return@setOnClickListener
            val selected = selectedShopInfo ?: return@setOnClickListener
            // The callback stores the picked shop and redraws the shop card, so the next submit
            // uses the new stationId.
            PromoteSalesShopSelectDialog.start(this@FlashSalePayActivity, shopList!!, selected) { selectedShop ->
                selectedShopInfo = selectedShop
                setShopInfo()
            }
        }
        findViewById<TextView>(R.id.tv_to_pay).setOnClickListener {
            //提交订单
            val note: String = findViewById<EditText>(R.id.et_remark).text.toString()
            val productId = productInfo!!.commodityId
            val monthPacketId = flashSaleActivityInfo!!.activityId
            // The activity price is sent as its string form, and the same string is later parsed
            // back with toFloat for the payment page.
            commitOrder(productId, monthPacketId, flashSaleActivityInfo!!.activityPrice.toString(), note)
        }
    }


    private fun setFlashSaleInfo() {
        // A non-empty productImageUrl wins; otherwise the product's first carousel photo path is
        // appended to the fixed host.
        val imageUrl: String = "http://mall.example" + if (!TextUtils.isEmpty(productImageUrl)) productImageUrl else productInfo?.carouselPhoto1
        Glide.with(this).load(imageUrl).into(findViewById(R.id.iv_flash_sale_product_image))
        findViewById<TextView>(R.id.tv_flash_sale_product_name).text = productInfo?.commodityName
        findViewById<TextView>(R.id.tv_flash_sale_product_price).text = "￥${flashSaleActivityInfo?.activityPrice}"
        findViewById<TextView>(R.id.tv_flash_sale_product_original_price).text = "￥" + productInfo!!.originalPrice1
        // Assigning the flags replaces any existing paint flags with strike-through only.
        findViewById<TextView>(R.id.tv_flash_sale_product_original_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.tv_flash_sale_product_number).text = "x1"

        // The total uses originalPrice1 with no fallback, unlike the discount calculation below.
        findViewById<TextView>(R.id.tv_total_amount).text = "￥" + productInfo!!.originalPrice1


        // Stays 0 when parsing fails or when the activity price is not below the base price, so
        // the row never shows a negative discount.
        var discount = 0f
        try {
            //优惠金额
            val totalPrice = if (productInfo!!.originalPrice1.toFloat() > 0) productInfo!!.originalPrice1 else productInfo!!.price
            val discountTemp = totalPrice.toFloat() - flashSaleActivityInfo!!.activityPrice
            if (discountTemp > 0) {
                discount = discountTemp
            }

        } catch (e: Exception) {
            // A non-numeric price string throws NumberFormatException here, and discount then
            // keeps its 0.
            e.printStackTrace()
        }

        findViewById<TextView>(R.id.tv_discounts_amount).text = "-￥" + String.format("%.2f", discount)
        findViewById<TextView>(R.id.tv_pay_total_amount).text = "应付 ¥ ${flashSaleActivityInfo?.activityPrice}"

    }

    private fun isCityOpen(cityName: String, longitude: Double, latitude: Double) {
        // This spinner is closed on every branch below, either directly or by
        // getMerchantListByTinyShop once its response arrives.
        loading()
        selectShopViewModel.isCityOpen(IsCityOpenBean(cityName)).observe(this, Observer { response ->
            try {
                if (response?.success() == true) {
                    val data = response.data() as IsYourCityOpenEntity
                    // An empty cityId means the city is not served. The user gets a toast and no
                    // shop lookup happens.
                    if (data.cityId.isNotEmpty()) {
                        val cityId = data.cityId
                        val productId = productInfo!!.commodityId
                        val monthPacketId = flashSaleActivityInfo!!.activityId
                        // The quantity is fixed at 1, matching the "x1" shown in the summary.
                        getMerchantListByTinyShop(cityId, longitude, latitude, productId, monthPacketId, 1)
                    } else {
                        ToastUtils.showToast("您所在的城市还未开通")
                        finishLoading()
                    }
                } else {
                    finishLoading()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                finishLoading()
            }
        })
    }

    private fun getMerchantListByTinyShop(shopCityId: String, longitude: Double, latitude: Double, commodityId: String, activityId: String, commNum: Int) {
        promoteSalesViewModel.getMerchantListByTinyShop(MerchantListByTinyShopBean(shopCityId = shopCityId, longitude = longitude.toString(), latitude = latitude.toString(), commodityId = commodityId, activityId = activityId, commNum = commNum.toString())).observe(this, Observer { it ->
            try {
                it?.let {
                    if (it.success()) {
                        val data = it.data() as ShopListEntity
                        val merchantList = data.shopList
                        // A successful response with no shops switches to the no-shop layout. A
                        // failed response leaves both layouts unchanged.
                        if (merchantList != null && merchantList.isNotEmpty()) {
                            shopList = merchantList
                            selectedShopInfo = merchantList[0]
                            setShopInfo()
                            findViewById<LinearLayout>(R.id.ll_shop_info).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_no_shop).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.ll_shop_info).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_no_shop).visibility = View.VISIBLE
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after the try block, so the loading started in isCityOpen ends even if parsing
            // throws.
            finishLoading()
        })
    }

    /**
     * Requires selectedShopInfo to be set. It is only called after a list assignment or a dialog
     * selection.
     */
    private fun setShopInfo() {
        findViewById<TextView>(R.id.tv_shop_name).text = selectedShopInfo!!.shopName
        findViewById<TextView>(R.id.tv_shop_address).text = selectedShopInfo!!.shopAddress + " 距离您" + selectedShopInfo!!.kilometer + "km"
        findViewById<TextView>(R.id.tv_shop_phone).text = selectedShopInfo!!.tel

    }


    private fun commitOrder(productId: String, monthPacketId: String, price: String, note: String) {
        val commitOrderBean = FlashSaleCommitOrderBean(deliveryType = "7", commodityId = productId, activityId = monthPacketId, unitPrice = price, remake = note)
        // stationId is only set when a shop has been chosen; otherwise the bean keeps its default.
        selectedShopInfo?.let { commitOrderBean.stationId = it.shopId }
        loading(false)
        viewModel.flashSaleCommitOrder(commitOrderBean).observe(this, Observer { it ->
            finishLoading()
            try {
                if (it?.success() == true) {
                    val data = it.data() as CommitOrderEntity
                    // The order id comes from the response, and the price string is converted back
                    // to Float. Any parse failure is caught below, and navigation then does not
                    // happen.
                    RouterManager.routerToPayActivity(this, data.orderId, "30", monthPacketId, price.toFloat(), 90 * 1000L, true)
                } else {
                    // A failure with no message shows nothing.
                    it?.message()?.let {
                        ToastUtils.showToast(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun startRequestLocation() {
        loading()
        MapManager.startRequestSingleLocation(this) { isSuccess: Boolean, locationBean: LocationBean ->
            finishLoading()
            if (isSuccess) {
                isCityOpen(locationBean.city, locationBean.longitude, locationBean.latitude)
            } else {
                // Failure ends the chain, so no shops are loaded and the shop picker stays
                // inactive.
                ToastUtils.showToast("获取位置失败，请重试")
            }
        }
    }

    private fun checkLocationPermission() {
        if (PermisionManager.hasLocationPermissions(this)) {
            startRequestLocation()
        } else {
            // The result arrives through onRequestPermissionsResult, which forwards it to the
            // EasyPermissions callbacks below.
            PermisionManager.requestLocationPermissions(this, "获取最近门店", false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding here is what triggers onPermissionsGranted or onPermissionsDenied for this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Permission is rechecked because this callback can fire when only some of the requested
        // permissions were granted.
        if (PermisionManager.hasLocationPermissions(this)) {
            startRequestLocation()
        }
    }


    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Records the denial through PermisionManager. No location request is made, so the shop
        // section stays empty.
        PermisionManager.saveLocationPermissionDenied()
        ToastUtils.showToast("定位权限被拒绝，此功能无法正常使用")

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When this request code returns OK, permission is checked again and location is requested
        // only if it is now held.
        if (resultCode == RESULT_OK && requestCode == 16061) {
            if (PermisionManager.hasLocationPermissions(this)) {
                startRequestLocation()
            }
        }
    }


}
