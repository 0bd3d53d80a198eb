/*
 * Lets the user pick a shop from a list and a map, then stores the choice and closes with
 * RESULT_OK. Startup either opens city selection first or checks location permission and locates
 * the device. A located or chosen city is checked with the view model, and its cityId feeds the
 * shop-list request. Map drags and marker taps update the coordinates and fetch again. The fields
 * latitude, longitude, shopCityId, merchantName and locationType are shared state that every
 * shop-list request reads when it is built.
 */
package com.company.ralrotec.ui.selectshop.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper

import com.amap.api.maps.AMap
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Marker
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.map.MapManager
import com.company.ralrotec.common.manager.map.entity.LocationBean
import com.company.ralrotec.common.manager.map.entity.MarkerInfo
import com.company.ralrotec.ui.selectshop.adapter.ShopAdapter
import com.company.ralrotec.ui.selectshop.entity.request.IsCityOpenBean
import com.company.ralrotec.ui.selectshop.entity.request.ShopListBean
import com.company.ralrotec.ui.selectshop.viewmodel.SelectShopViewModel
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog

import kotlinx.android.synthetic.main.activity_select_shop.*

import pub.devrel.easypermissions.EasyPermissions

/*
  选择门店
 */
class SelectShopActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    private val viewModel by lazy { SelectShopViewModel() }
    private val adapter by lazy { ShopAdapter() }

    /**
     * Center of iv_center relative to its parent, recomputed each time the window gains focus.
     */
    private var centerImagePosition = Point()
    /**
     * Latitude and longitude stay 0.0 until location, a map move or a marker tap sets them, so an
     * early request sends zeros.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    private var locationCity = ""
    private var shopCityId = ""
    private var merchantName = ""
    /**
     * "1" when the shown city equals the located city and "2" otherwise; it is sent with every
     * shop-list request.
     */
    private var locationType = "1"
    private var type = 0 //为1时先进入城市选择

    override fun setContentView() = R.layout.activity_select_shop

    /**
     * Markers currently drawn on the map; each successful list load removes them before adding new
     * ones.
     */
    private var markerList = ArrayList<Marker>()

    override fun init() {
        // A missing extra gives 0, which takes the location-permission path below.
        type = intent.getIntExtra("type", 0)
        rc_shop.layoutManager = LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
        rc_shop.adapter = adapter

        setMap()
        if (type == 1) {
            RouterManager.routerToSelectCityActivityForResult(this, shopCityId, REQUEST_CODE_SELECT_CITY)
        } else {
            checkLocationPermission()
        }
    }

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(toolbar) { finish() }

        // Search hides the keyboard, stores the typed text as the name filter, and fetches with
        // type 1 so the camera jumps to the first result; other IME actions return false and keep
        // their default handling.
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager//隐藏软键盘
                    imm.hideSoftInputFromWindow(
                        et_search?.windowToken,
                        0
                    )
                    merchantName = et_search.text.toString()
                    getShopList(1)
                    return true
                }
                return false
            }
        })

        iv_reLocation.apply {
            setOnClickListener {
                requestLocation()
            }
        }

        // The call button is the only child view handled; it passes the row's tel to the dialer
        // route.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_call_phone) {
                RouterManager.startCallPhonePage(this, adapter.data[position].tel)
            }
        }

        // The shop is stored through ShopInfoManager before the dialog opens; confirming the
        // dialog returns RESULT_OK to the caller.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.data.size <= 0) return@setOnItemClickListener
            ShopInfoManager.selectShop(this, adapter.data[position])
            CommonDialog.start(
                this,
                "提示",
                "门店切换成功",
                "确定",
                "",
                true
            ) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        tv_current_city.apply {
            setOnClickListener {
                RouterManager.routerToSelectCityActivityForResult(this@SelectShopActivity, shopCityId, REQUEST_CODE_SELECT_CITY)
            }
        }
    }

    /**
     * Camera moves made by code during the first load also fire onCameraChangeFinish; while this
     * is true they are ignored, so they don't start another fetch.
     */
    private var isMapInit = true //首次加载门店列表后一秒内不响应地图移动
    // 设置地图
    private fun setMap() {
        mapview.map.uiSettings.isRotateGesturesEnabled = false
        mapview.map.uiSettings.isTiltGesturesEnabled = false
        mapview.map.uiSettings.isZoomControlsEnabled = false

        mapview.map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {

            }

            // A type 2 fetch never moves the camera, so a user drag leads to one request and not a
            // loop of camera changes and fetches.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                if (!isMapInit) {
                    latitude = cameraPosition!!.target.latitude
                    longitude = cameraPosition.target.longitude

                    getShopList(2)
                }
            }
        })

        // A marker tap searches around that marker's position; returning true marks the click as
        // handled by this listener.
        mapview.map.setOnMarkerClickListener { marker ->

            longitude = marker?.position?.longitude!!
            latitude = marker.position?.latitude!!
            getShopList(2)

            true
        }

    }

    /**
     * Example: iv_center with left 100 and right 140 gives a center x of 100 + 40 / 2 = 120. The
     * window coordinates read into location are not used in this computation.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            //获取在当前窗口内的绝对坐标
            val location = IntArray(2)
            iv_center.getLocationInWindow(location)

            //计算iv_center在父布局中的中心点坐标
            centerImagePosition.x = iv_center.left + (iv_center.right - iv_center.left) / 2
            centerImagePosition.y = (iv_center.top + (iv_center.bottom - iv_center.top) / 2)
        }
    }


    //检查权限
    private fun checkLocationPermission() {
        // Three outcomes: permission held starts locating; a request is allowed, so the system
        // prompt is shown; otherwise status 3 loads shops without a fresh location.
        if (PermisionManager.hasLocationPermissions(this)) {
            requestLocation()
        } else if (PermisionManager.isCanRequestLocationPermission(false)) {
            PermisionManager.requestLocationPermissions(this, "获取您与门店的距离", false)
        } else {
            switchLocationStatus(3)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions maps the raw result to onPermissionsGranted or onPermissionsDenied
        // below.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Runs the check again, which now reaches requestLocation through the permission-held
        // branch.
        checkLocationPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The denial is recorded through PermisionManager before falling back to an unlocated shop
        // list.
        PermisionManager.saveLocationPermissionDenied()
        switchLocationStatus(3)
    }

    /**
     * Shows loading, then asks for one location fix. The callback tells the adapter whether it
     * succeeded. A fix fills the coordinates, camera and city, and the city check leads to the
     * list. A failure loads the list at once.
     */
    private fun requestLocation() {
        switchLocationStatus(1)
        MapManager.startRequestSingleLocation(this) { isSuccess, location ->
            adapter.isRequestLocationSuccess = isSuccess

            if (isSuccess) {
                setLocationInfo(location)
                switchLocationStatus(2)
            } else {
                switchLocationStatus(3)
            }
        }
    }

    //设置位置信息
    private fun setLocationInfo(locationInfo: LocationBean) {
        latitude = locationInfo.latitude
        longitude = locationInfo.longitude
        locationCity = locationInfo.city
        MapManager.moveCamera(mapview.map, locationInfo.latitude, locationInfo.longitude)
        setCityInfo(locationInfo.city)
    }

    //设置城市名称
    @SuppressLint("SetTextI18n")
    private fun setCityInfo(cityName: String) {
        tv_current_city.text = cityName
        isCityOpen(cityName)
        // Example: located city "A" and the user picks "B" gives "2"; picking "A" again gives "1".
        locationType = if (locationCity == cityName) "1" else "2"
    }

    //切换定位的状态
    @SuppressLint("SetTextI18n")
    private fun switchLocationStatus(status: Int) {
        // Values other than 1, 2 and 3 do nothing.
        when (status) {
            1 -> loading()
            2 -> finishLoading() //定位成功
            3 -> { //定位失败，直接请求门店列表
                finishLoading()
                getShopList(1)
            }
        }
    }

    //城市是否已开通
    private fun isCityOpen(cityName: String) {
        // Only a successful result with a non-empty cityId updates shopCityId and loads shops; any
        // other result leaves the list as it is. Exceptions in handling are printed and swallowed.
        viewModel.isCityOpen(IsCityOpenBean(cityName)).observe(this, Observer { result ->
            try {
                if (result != null && result.success()) {
                    val cityId = result.data()?.cityId
                    if (!cityId.isNullOrEmpty()) {
                        shopCityId = cityId
                        getShopList(1)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_CITY) {
            val cityId = data?.getStringExtra("cityId")
            val cityName = data?.getStringExtra("city")

            // Both extras must be present; a partial result leaves the current city unchanged.
            if (cityId.isNullOrEmpty() || cityName.isNullOrEmpty()) return

            shopCityId = cityId
            // Routing through setCityInfo re-checks the city, refreshes locationType and reloads
            // shops.
            setCityInfo(cityName)
        }
    }

    /**
     * The type parameter shadows the field: 1 centers the camera on the first shop after loading,
     * 2 keeps the camera where the user left it. Each call observes a new LiveData tied to this
     * activity's lifecycle.
     */
    private fun getShopList(type: Int) {
        loading()
        viewModel.shopList(ShopListBean(shopCityId,longitude, latitude, merchantName, locationType))
            .observe(this, Observer { result ->
                finishLoading()
                try {
                    if (result != null && result.success()) {
                        MapManager.removeMarkers(markerList)
                        markerList.clear()
                        // An empty or missing list clears the markers and shows the "暂无门店" empty
                        // state in the adapter.
                        if (result.data()?.shopList.isNullOrEmpty()) {
                            RecyclerViewStatusManager.showEmpty(this, adapter, "暂无门店")

                        } else {
                            adapter.setNewData(result.data()?.shopList)

                            val markerInfoList = result.data()?.shopList?.map {
                                MarkerInfo(it.latitude.toDouble(), it.longitude.toDouble())
                            }
                            // The !! holds because this branch runs only when shopList is
                            // non-empty.
                            markerList.addAll(MapManager.addMarkers(mapview.map, markerInfoList!!))
                            if (type == 1) {
                                MapManager.moveCamera(
                                    mapview.map,
                                    adapter.data[0].latitude.toDouble(),
                                    adapter.data[0].longitude.toDouble()
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs after every response, successful or not, so map-move fetches start one
                // second after the first reply.
                Handler().postDelayed({ isMapInit = false }, 1000)

            })
    }


    /**
     * MapView must receive the host's lifecycle events; this and the following overrides each
     * forward the matching call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapview.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapview.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapview.onDestroy()
    }


    companion object {
        /**
         * Shared by both city-selection launches and matched in onActivityResult.
         */
        private const val REQUEST_CODE_SELECT_CITY = 1
    }

}
