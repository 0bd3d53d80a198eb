/*
 * Lets the user pick a place on an AMap map and returns it to the caller. A marker is pinned at
 * the screen centre, and each time the camera settles its target becomes the search centre and a
 * nearby POI search refills the list, while typing in the search field runs a keyword search
 * instead. Tapping a list item moves the camera there, and the confirm button sends the selected
 * POI back as an AddressSelectBean. The flags isItemClickAction and isInputKeySearch are shared
 * between these paths so that the next camera-finish callback skips its nearby search once after a
 * list tap or a keyword search.
 */
package com.company.ralrotec.ui.address.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.company.ralrotec.R
import com.company.ralrotec.ui.address.adapter.SearchResultAdapter
import com.company.ralrotec.ui.address.entity.AddressSelectBean
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_location_select.*

class LocationSelectActivity : BaseActivity() {
    private val TAG = "LocationSelectActivity"


    // Created in init and reached only through safe calls; its selectedPosition is -1 when no row
    // is chosen.
    private var searchResultAdapter: SearchResultAdapter? = null

    //搜索中心点
    private var searchLatlonPoint: LatLonPoint? = null
    // Stays null until the map has loaded and addMarkerInScreenCenter runs; while it is null,
    // startJumpAnimation only logs.
    private var locationMarker: Marker? = null

    //地图移动是否由点击列表项触发
    private var isItemClickAction = false

    //判断是否关键字搜索poi
    private var isInputKeySearch = false
    // Reset to 0 on every search, so only the first page of up to 30 results is ever requested.
    private var currentPage = 0 //结果数据页码

    override fun init() {
        recyclerview.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        searchResultAdapter = SearchResultAdapter()
        recyclerview.adapter = searchResultAdapter

        //地图定位中心点
        setUpMap()
        //默认不调起软键盘
        hideSoftKey(et_search)

        // Focus on the search field switches the screen between search mode and map mode; the
        // click listeners below only request or clear focus, so this listener is the one place
        // where the layout changes.
        et_search.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // With -1 (MATCH_PARENT) sizes, a LinearLayout parent shares out negative leftover
                // space, so the weight-2 child ends up with one third and the weight-1 child with
                // two thirds: rl_top shrinks and ll_bottom grows while the field has focus.
                rl_top.setLayoutParams(LinearLayout.LayoutParams(-1, -1, 2.0f))
                ll_bottom.setLayoutParams(LinearLayout.LayoutParams(-1, -1, 1.0f))
                iv_down.setVisibility(View.VISIBLE)
                rl_search_input.setVisibility(View.VISIBLE)
                ll_open_search.setVisibility(View.GONE)
            } else {
                // The swapped weights give rl_top two thirds again once focus leaves.
                rl_top.setLayoutParams(LinearLayout.LayoutParams(-1, -1, 1.0f))
                ll_bottom.setLayoutParams(LinearLayout.LayoutParams(-1, -1, 2.0f))
                iv_down.setVisibility(View.GONE)
                rl_search_input.setVisibility(View.GONE)
                ll_open_search.setVisibility(View.VISIBLE)
            }
        })
        ll_open_search.setOnClickListener {
            et_search.requestFocus()
        }
        iv_down.setOnClickListener {
            et_search.clearFocus()
        }
        tv_search_cancel.setOnClickListener {
            et_search.clearFocus()
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_location_select
    }


    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this, R.color.transparent, true, false, true)
    }

    override fun setListener() {
        super.setListener()

        tv_cancel.setOnClickListener {
            finish()
        }

        //发送结果
        tv_confirm.setOnClickListener {
            // Guards the index used below: -1 means no row is chosen, and null or empty data
            // leaves nothing to index.
            if (searchResultAdapter?.selectedPosition == -1 || searchResultAdapter?.data.isNullOrEmpty()) {
                ToastUtils.showToast("请选择地址")
                return@setOnClickListener
            }
            val poiItem = searchResultAdapter?.data!![searchResultAdapter!!.selectedPosition]

            val intent = Intent()
            // The caller reads the result under the "selectAddress" key; the bean takes longitude
            // before latitude.
            intent.putExtra(
                "selectAddress",
                AddressSelectBean(
                    poiItem.provinceName,
                    poiItem.cityName,
                    poiItem.adName,
                    poiItem.title,
                    poiItem.snippet,
                    poiItem.latLonPoint.longitude,
                    poiItem.latLonPoint.latitude
                )
            )
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // The centre marker is added only once the map has loaded, because its pixel position
        // comes from the map's projection.
        mapview.map.setOnMapLoadedListener { // 在屏幕中心添加marker
            addMarkerInScreenCenter()

        }

        mapview.map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
            }

            // Runs after each camera move settles; the new target always becomes the search
            // centre, even when the search itself is skipped.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                searchLatlonPoint = LatLonPoint(
                    cameraPosition.target.latitude,
                    cameraPosition.target.longitude
                )
                // A move caused by a list tap, or one that comes while the keyword flag is set,
                // must not replace the list with nearby results, so the search and jump animation
                // run only when neither flag is set, for example after the user drags the map.
                if (!isItemClickAction && !isInputKeySearch) {
                    doSearchQuery(1, "")
                    startJumpAnimation()
                }
                // Both flags are cleared after every settle, so each one suppresses at most one
                // callback.
                isInputKeySearch = false
                isItemClickAction = false
            }
        })
        //根据输入信息查询
        et_search.addTextChangedListener(object : TextWatcher {

            // Only non-blank text starts a keyword search, so "  cafe " searches for "cafe".
            // Clearing the field leaves the current list in place.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 去掉首尾空白
                val text = s.toString().trim { it <= ' ' }

                if (text.length > 0) {
                    isInputKeySearch = true
                    //根据关键词查询
                    doSearchQuery(2, text)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })


        // Tapping the row that is already selected does nothing; any other row moves the camera
        // there and becomes the selection.
        searchResultAdapter?.setOnItemClickListener { adapter, view, position ->
            if (position != searchResultAdapter?.selectedPosition) {
                val poiItemV2 = searchResultAdapter?.getItem(position)
                val latLngPoint = LatLng(
                    poiItemV2!!.latLonPoint.latitude,
                    poiItemV2!!.latLonPoint.longitude
                )
                // Set before moveCamera so that the camera-finish callback for this move skips the
                // nearby search, which would otherwise replace the list being tapped.
                isItemClickAction = true
                mapview.map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLngPoint,
                        16f
                    )
                )
                // The selection changes here without a new search, so the list contents stay the
                // same.
                searchResultAdapter?.selectedPosition = position
                searchResultAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 设置中心点和添加marker ,开启自身定位
     */
    private fun setUpMap() {

        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(0)
        mapview.map.setMyLocationStyle(myLocationStyle)
        mapview.map.setMyLocationEnabled(true)
        // Each location fix recentres the camera on the device at zoom 16 and makes that point the
        // search centre; the camera-finish callback then runs the nearby search.
        mapview.map.setOnMyLocationChangeListener { location ->
            Log.d(
                TAG,
                "OnMyLocationChangeListener------>$location"
            )
            searchLatlonPoint = LatLonPoint(location.latitude, location.longitude)
            mapview.map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        location.latitude,
                        location.longitude
                    ), 16f
                )
            )
            // Clearing the text fires onTextChanged with an empty string, which starts no keyword
            // search.
            isInputKeySearch = false
            et_search.setText("")
        }

    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private fun addMarkerInScreenCenter() {
        // Clearing removes every overlay, including any earlier centre marker, before the new one
        // is added.
        mapview.map.clear()
        val pos = mapview.map.cameraPosition.target
        // The marker is placed by pixel at the camera target's screen point, so it stays at that
        // spot on screen while the map moves under it.
        val screenPosition = mapview.map.projection.toScreenLocation(pos)
        val positionSelect =
            BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin)
        // An anchor of 0.5, 0.5 centres the icon on that point.
        locationMarker = mapview.map.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(positionSelect)
        )
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker?.setPositionByPixels(screenPosition.x, screenPosition.y)
        locationMarker?.setZIndex(1.0f)
    }

    /**
     * 屏幕中心marker 的跳动动画
     */
    fun startJumpAnimation() {
        // Makes the marker hop: its target is the point 125 dp above its current screen position,
        // converted back to map coordinates.
        if (locationMarker != null) {
            // 根据屏幕距离计算需要移动的目标点
            val latLng = locationMarker!!.position
            val point = mapview.map.projection.toScreenLocation(latLng)
            // At density 3.0, dip2px turns 125 dp into 375, so the target is 375 px higher on
            // screen.
            point.y -= dip2px(this, 125f)
            val target = mapview.map.projection
                .fromScreenLocation(point)
            //使用TranslateAnimation,填写一个需要移动的目标点
            val animation = TranslateAnimation(target)
            // The curve rises from 0 to 0.5 and falls back to 0, so the marker peaks at half the
            // 125 dp offset and lands where it started: input 0.25 gives 0.375, 0.5 gives 0.5,
            // 0.75 gives about 0.067 and 1 gives 0.
            animation.setInterpolator { input ->
                // 模拟重加速度的interpolator
                if (input <= 0.5) {
                    (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
                } else {
                    (0.5f - Math.sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
                }
            }
            //整个移动所需要的时间
            animation.setDuration(600)
            //设置动画
            locationMarker?.setAnimation(animation)
            //开始动画
            locationMarker?.startAnimation()
        } else {
            Log.e("ama", "screenMarker is null")
        }
    }

    private fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 125 dp at density
        // 2.75 is 343.75, plus 0.5 is 344.25, which gives 344.
        return (dpValue * scale + 0.5f).toInt()
    }

    // MapView needs each activity lifecycle call forwarded to it, and each of these overrides
    // calls the matching MapView method after the superclass.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapview.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }


    // Map state is written into the same outState bundle that the activity saves.
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapview.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapview.onDestroy()
    }

    /**
     * 隐藏输入法
     */
    private fun hideSoftKey(editText: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED) // 强制显示键盘
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)
    }


    /**
     * 开始进行poi搜索
     */

    private fun doSearchQuery(type: Int, searchKey: String) {
        // Each call shows the loading state, which is ended by finishLoading either in the search
        // callback or at once when no centre is known.
        loading()
        currentPage = 0 //默认搜索页码
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示城市区号或者adcode
        val query = PoiSearchV2.Query(
            searchKey, "010000|020000|030000|040000|050000|060000" +
                    "|070000|080000|090000|100000|110000|120000" +
                    "|130000|140000|150000|160000|170000|180000" +
                    "|190000|200000|220000|970000|980000|990000",
            ""//空字符代表全国
        )

        query.setCityLimit(false)//是否城市内，false即关闭
        query.setPageSize(30)// 设置每页最多返回多少条poi项
        query.setPageNum(currentPage)//设置查第一页

        // Without a search centre no search runs at all, keyword searches included, so typing
        // before the first location fix or camera settle only shows and hides the loading state.
        if (searchLatlonPoint != null) {
            val poiSearch = PoiSearchV2(this, query)
            poiSearch.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
                override fun onPoiItemSearched(poiItem: PoiItemV2?, rCode: Int) {}

                override fun onPoiSearched(result: PoiResultV2?, rcode: Int) {
                    finishLoading()
                    // Any other result code leaves the list as it was.
                    if (rcode == 1000) {
                        if (result?.query != null) {
                            // Each search has its own listener that holds its own query, and only
                            // results whose query equals it reach the list.
                            if (result.query == query) {
                                val items = result.pois as ArrayList<PoiItemV2>
                                Log.d(
                                    TAG,
                                    "onPoiSearched------>" + result.getPois()
                                )
                                updateListview(type, items)
                            }
                        } else {
                            // A result that carries no query clears the list through
                            // setNewData(null).
                            updateListview(type, null)
                        }
                    }
                }
            })
            Log.d(TAG, "searchPOI------>$searchLatlonPoint")
            // Only nearby searches (type 1) are bounded, to a radius of 20000000 around the
            // centre; keyword searches (type 2) use the query alone.
            if (type == 1) {
                poiSearch.bound =
                    PoiSearchV2.SearchBound(searchLatlonPoint, 20000000)
            }
            poiSearch.searchPOIAsyn()
        } else {
            finishLoading()
        }
    }

    /**
     * 刷新listview
     */
    private fun updateListview(type: Int, data: ArrayList<PoiItemV2>?) {
        searchResultAdapter?.setNewData(data)
        // Nearby results preselect their first row, so confirm can send it at once; keyword
        // results start with nothing selected and need a tap first.
        if (type == 1)
            searchResultAdapter?.selectedPosition = 0
        else
            searchResultAdapter?.selectedPosition = -1
        // Scrolls back to the top so the new first result is in view.
        recyclerview.scrollToPosition(0)
        searchResultAdapter?.notifyDataSetChanged()

    }

}
