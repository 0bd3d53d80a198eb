/*
 * Shows the delivery track of one order: the order id comes from the intent, OrderViewModel
 * fetches the track, and the result fills a route list, an optional predicted-time row and markers
 * on an AMap MapView. init sends the first request and the refresh button repeats it. The two
 * calls differ only in which loading indicator they use. The MapView receives every lifecycle
 * callback from this activity, which the map view needs to create, pause, resume and release
 * itself. Each response clears the map and redraws all markers, so a refresh never stacks old
 * markers.
 */
package com.company.ralrotec.ui.order.view.activity

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.map.MapManager
import com.company.ralrotec.common.manager.map.entity.MarkerInfo
import com.company.ralrotec.ui.order.adapter.OrderSendTrackAdapter
import com.company.ralrotec.ui.order.entity.request.OrderIdBean
import com.company.ralrotec.ui.order.viewmodel.OrderViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity

class OrderSendTrackActivity : BaseActivity() {

    /**
     * Built directly on first use, so each activity instance owns its own OrderViewModel.
     */
    private val viewModel by lazy {
        OrderViewModel()
    }

    private val adapter by lazy {
        OrderSendTrackAdapter()
    }

    /**
     * Stays empty when the intent has no orderId extra, and the request is then still sent with
     * the empty id.
     */
    private var orderId:String =""

    override fun init() {
        intent.getStringExtra("orderId")?.let {
            orderId = it
        }

        findViewById<RecyclerView>(R.id.rc_order_send_track).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rc_order_send_track).adapter = adapter
        // Passing true puts the whole rl_content area into its loading state for the first load.
        getOrderTrackInfo(orderId, true)
    }

    override fun setListener() {
        super.setListener()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_refresh).setOnClickListener {
            // Passing false switches to loading() and finishLoading(), leaving the layout-bound
            // loading states alone.
            getOrderTrackInfo(orderId, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view gets the saved state here, and the overrides below forward the matching
        // lifecycle calls.
        findViewById<MapView>(R.id.mapview).onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        findViewById<MapView>(R.id.mapview).onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapview).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapview).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapview).onDestroy()
    }


    /**
     * 获取配送订单详情信息
     */
    private fun getOrderTrackInfo(orderId: String, isFirstLoading: Boolean) {
        // The first load covers the content layout. Refreshes use the plain loading indicator
        // instead.
        if (isFirstLoading){
            val layout = findViewById<RelativeLayout>(R.id.rl_content)
            loading(layout)
        }
        else{
            loading()
        }
        viewModel.getOrderTrack(OrderIdBean(orderId)).observe(this){ response ->
            if (isFirstLoading){
                val layout = findViewById<RelativeLayout>(R.id.rl_content)
                loadingSuccess(layout)
            }
            else{
                finishLoading()
            }
            try {
                if (response != null && response.success()) {
                    // predictTime is parsed as yyyy-MM-dd HH:mm:ss and shown as HH:mm only. The
                    // row is hidden when the value is null or empty.
                    if (!response.data()!!.predictTime.isNullOrEmpty()){
                        findViewById<TextView>(R.id.tv_delivery_time).text =
                            TimeUtils.format(response.data()!!.predictTime!!, "yyyy-MM-dd HH:mm:ss","HH:mm")
                        findViewById<LinearLayout>(R.id.ll_delivery_time).visibility = View.VISIBLE
                    }
                    else{
                        findViewById<LinearLayout>(R.id.ll_delivery_time).visibility = View.GONE
                    }
                    adapter.setNewData(response.data()!!.carrierRouteList)

                    // This removes the markers from the previous response before the new ones are
                    // added.
                    findViewById<MapView>(R.id.mapview).map.clear()
                    if (!response.data()!!.latitude.isNullOrEmpty() && !response.data()!!.longitude.isNullOrEmpty()) {
                        MapManager.moveCamera(
                            findViewById<MapView>(R.id.mapview).map,
                            response.data()!!.latitude!!.toDouble(),
                            response.data()!!.longitude!!.toDouble(),
                        )
                        MapManager.addMarker(
                            findViewById<MapView>(R.id.mapview).map,
                            MarkerInfo(
                                response.data()!!.latitude!!.toDouble(),
                                response.data()!!.longitude!!.toDouble(),
                                R.mipmap.icon_deliveryman,
                                1.0f,
                            )
                        )
                    } else {
                        MapManager.moveCamera(
                            findViewById<MapView>(R.id.mapview).map,
                            response.data()!!.stationLatitude.toDouble(),
                            response.data()!!.stationLongitude.toDouble(),
                        )
                    }

                    // On every successful response the station and consignee markers are added, so
                    // the map ends with two markers, or three when the courier position is known.
                    MapManager.addMarker(
                        findViewById<MapView>(R.id.mapview).map,
                        MarkerInfo(
                            response.data()!!.stationLatitude.toDouble(),
                            response.data()!!.stationLongitude.toDouble(),
                            R.mipmap.icon_order_track_shop,
                            1.0f,
                        )
                    )
                    MapManager.addMarker(
                        findViewById<MapView>(R.id.mapview).map,
                        MarkerInfo(
                            response.data()!!.consigneeLatitude.toDouble(),
                            response.data()!!.consigneeLongitude.toDouble(),
                            R.mipmap.icon_order_track_receive,
                            1.0f,
                        )
                    )
                } else {
                    // On failure a toast appears only when the response carries a message. A null
                    // response shows nothing.
                    response?.message()?.let {
                        ToastUtils.showToast(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun setContentView():Int{

        return R.layout.activity_order_send_track
    }

}
