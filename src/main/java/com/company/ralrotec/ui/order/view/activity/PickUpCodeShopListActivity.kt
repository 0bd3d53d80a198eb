/*
 * Shows an order's pickup code as an image and a list of pickup shops near the device's current
 * location. init reads the order id and the isFromPay flag from the intent, binds the shop
 * adapter, requests the pickup code and then checks location permission. Once location permission
 * is held, whether at once, after the EasyPermissions grant callback or after returning with
 * RESULT_OK for request 16061, a single location fix supplies the coordinates for the shop-list
 * request, whose shopList replaces the adapter data. Tapping tv_order_return_confirm on a shop
 * opens a call page for that shop's tel.
 */
package com.company.ralrotec.ui.order.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.map.MapManager
import com.company.ralrotec.ui.mygiftcard.entity.request.MyGiftCardCodeBean
import com.company.ralrotec.ui.mygiftcard.entity.response.MyGiftCodeDetailEntity
import com.company.ralrotec.ui.mygiftcard.viewmodel.MyGiftCardViewModel
import com.company.ralrotec.ui.order.adapter.PickUpCodeShopAdapter
import com.company.ralrotec.ui.order.entity.request.OrderIdBean
import com.company.ralrotec.ui.order.entity.response.OrderPickUpEntity
import com.company.ralrotec.ui.order.viewmodel.OrderViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.utils.ImageUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.TitleBar
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_pick_up_code_shop_list.*
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements EasyPermissions callbacks so that results forwarded from onRequestPermissionsResult
 * reach onPermissionsGranted or onPermissionsDenied.
 */
class PickUpCodeShopListActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    private val viewModel by lazy { OrderViewModel() }

    private val myGiftCardViewModel by lazy { MyGiftCardViewModel() }

    private val adapter by lazy { PickUpCodeShopAdapter() }

    /**
     * Stays an empty string when the intent has no "orderId" extra, and both requests are then
     * sent with that empty id.
     */
    private var orderId = ""

    private
    /**
     * Read only by finish(), which decides whether to route to the order center before closing.
     */
    var isFromPay = false

    override fun init() {
        intent.getStringExtra("orderId")?.let {
            orderId = it
        }

        isFromPay = intent.getBooleanExtra("isFromPay", false)

        rc_address_list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        rc_address_list.adapter = adapter

        // The code request and the location-driven shop request run independently, so either
        // result may arrive first.
        getOrderPickupCode(orderId)

        checkLocationPermission()
    }


    override fun setListener() {
        super.setListener()

        // Goes through the overridden finish(), so the back button also routes to the order center
        // when isFromPay is true.
        TitleBarManager.backListener(toolbar) { finish() }

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_order_return_confirm -> {
                    // position indexes the adapter's current data, which setNewData in
                    // shopGiftCardList replaces as a whole.
                    val shop = adapter.data[position]

                    RouterManager.startCallPhonePage(this, shop.tel)
                }
            }
        }
    }

    /**
     * 开启获取定位(自动关闭)
     */
    private fun startRequestLocation() {
        // Requests one location fix and gets one callback. On failure the shop list stays as it
        // was and a toast is shown.
        MapManager.startRequestSingleLocation(this) { isSuccess, locationBean ->
            if (isSuccess) {
                shopGiftCardList(locationBean.latitude, locationBean.longitude, orderId)
            } else {
                ToastUtils.showToast("获取位置失败，请重试")
            }
        }
    }

    /**
     * 获取提货码
     */
    private fun getOrderPickupCode(orderId: String) {
        // The loading, success and fail states on rl_content follow only the pickup-code request.
        // The shop list has no such states.
        loading(rl_content)
        viewModel.orderPickupCode(OrderIdBean(orderId)).observe(this) { result ->
            try {
                when {
                    result != null && result.success() -> {
                        // If data() is not an OrderPickUpEntity, the cast throws, and the catch
                        // below shows the fail state.
                        val orderPickUpEntity = result.data() as OrderPickUpEntity

                        // The code field is a base64 image string, decoded into a bitmap for
                        // iv_code.
                        iv_code.setImageBitmap(ImageUtils.base64ToBitmap(orderPickUpEntity.code))

                        loadingSuccess(rl_content)
                    }
                    else -> {
                        // When result is null the fail message is null too.
                        loadingFail(rl_content, result?.message())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(rl_content)
            }
        }
    }

    /**
     * 获取商家列表
     */
    private fun shopGiftCardList(latitude: Double, longitude: Double, orderId: String) {
        // The bean takes longitude before latitude, the reverse of this method's parameters. For
        // example, lat 31.2 and lng 121.4 give MyGiftCardCodeBean("121.4", "31.2", orderId).
        myGiftCardViewModel.shopGiftCardList(
            MyGiftCardCodeBean(
                longitude.toString(),
                latitude.toString(), orderId
            )
        ).observe(this) { result ->
            try {
                when {
                    // An unsuccessful or null result, like an exception, leaves the current list
                    // unchanged and shows nothing to the user.
                    result != null && result.success() -> {
                        val myGiftCodeDetailEntity = result.data() as MyGiftCodeDetailEntity

                        adapter.setNewData(myGiftCodeDetailEntity.shopList)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**************************************************权限设置***********************************************/
    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this, R.color.color_0085f6, false)
    }

    private fun checkLocationPermission() {
        if (PermisionManager.hasLocationPermissions(this)) {
            startRequestLocation()
        } else {
            PermisionManager.requestLocationPermissions(
                this,
                "获取最近取货门店",
                false
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Checks again because the grant callback can report only some of the requested
        // permissions.
        if (PermisionManager.hasLocationPermissions(this)) {
            startRequestLocation()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        PermisionManager.saveLocationPermissionDenied()
        ToastUtils.showToast("定位权限被拒绝，此功能无法正常使用")
    }

    /**
     * 开启/打开权限时回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode){
                // Only this request code, and only with RESULT_OK, starts the location request
                // again, once the permission is confirmed.
                16061 -> {
                    if(PermisionManager.hasLocationPermissions(this)){
                        startRequestLocation()
                    }
                }
            }
        }
    }

    /**
     * Routes to the order center with argument 0 before the activity closes, but only when it was
     * opened with isFromPay true.
     */
    override fun finish() {
        if (isFromPay) {
            RouterManager.routerToOrderCenterFragment(this, 0)
        }

        super.finish()
    }

    override fun setContentView(): Int = R.layout.activity_pick_up_code_shop_list
}
