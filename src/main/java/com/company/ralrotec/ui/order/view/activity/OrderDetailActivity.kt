/*
 * Shows one order, loaded by the id passed in the launching intent, and offers the actions allowed
 * for it: pay, cancel, delete, after-sale, delivery tracking and pick-up code. Every onResume
 * fetches the order again through OrderViewModel. On success, setOrderInfo fills the views,
 * setHint writes the status text and setFunctionButton picks the visible buttons, and for state
 * "1" setPayCountdown runs a one-second ticker. The embedded AMap MapView gets the activity's
 * lifecycle calls through the overrides below. orderInfo holds the last loaded order and
 * payCountdown the running ticker.
 */
package com.company.ralrotec.ui.order.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.MapView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.map.MapManager
import com.company.ralrotec.common.manager.map.entity.MarkerInfo
import com.company.ralrotec.config.Constant
import com.company.ralrotec.ui.order.adapter.OrderDetailDiscountsAdapter
import com.company.ralrotec.ui.order.adapter.OrderDetailOutStockNoGiveAdapter
import com.company.ralrotec.ui.order.adapter.OrderDetailProductAdapter
import com.company.ralrotec.ui.order.entity.request.OrderIdBean
import com.company.ralrotec.ui.order.entity.response.OrderDetailEntity
import com.company.ralrotec.ui.order.viewmodel.OrderViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.utils.StringUtils
import com.ralrotec.base.utils.SystemUtils
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_order_detail.*
import java.text.DecimalFormat
import java.text.ParseException
import java.util.concurrent.TimeUnit

class OrderDetailActivity : BaseActivity() {

    /**
     * Returns the layout id whose views the synthetic imports (rv_product_detail, mapview, tv_pay
     * and the rest) refer to.
     */
    override fun setContentView(): Int {
        return R.layout.activity_order_detail
    }

    /**
     * Read from the intent in init. When true, the finish override routes to the order center
     * before closing.
     */
    private var isFromPay = false
    /**
     * Taken from the "orderId" extra. It stays empty when the extra is absent, and it is what
     * every reload and action request sends.
     */
    private var orderId = ""
    /**
     * Assigned only for deliveryType "7" (from column7). Otherwise it keeps its previous value,
     * and it is passed unchanged to the pay route.
     */
    private var activityId = ""
    /**
     * Null until the first successful load. Each click listener that reads it returns early while
     * it is null, which is what its later !! uses depend on.
     */
    private var orderInfo: OrderDetailEntity.Orders? = null
    /**
     * Kept so the ticker can be stopped in onPause and before a new countdown starts.
     */
    private var payCountdown: Disposable? = null

    /**
     * The lazy delegates create the view model and the two adapters on first use and keep the same
     * instances for the activity's lifetime.
     */
    private val viewModel by lazy { OrderViewModel() }
    private val productAdapter by lazy { OrderDetailProductAdapter() }
    private val noGiveAdapter by lazy { OrderDetailOutStockNoGiveAdapter() }


    /**
     * Reads the extras, gives both lists a vertical LinearLayoutManager with their adapters, and
     * locks the map gestures. No data is requested here; the first load happens in onResume.
     */
    override fun init() {
        isFromPay = intent.getBooleanExtra("isFromPay", false)
        intent.getStringExtra("orderId")?.let { orderId = it }
        rv_product_detail.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_product_detail.adapter = productAdapter
        rv_no_give.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_no_give.adapter = noGiveAdapter
        setMap()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar){finish()}
        // The elvis return turns the listener into a no-op until an order has loaded.
        iv_call.setOnClickListener { orderInfo?:return@setOnClickListener; RouterManager.startCallPhonePage(this, orderInfo!!.tel) }
        tv_copy_order_number.setOnClickListener { orderInfo?:return@setOnClickListener; SystemUtils.copyToClipboard(this, orderInfo!!.orderId) }
        // Both branches pass the same id, activityId, amount and trailing arguments. Only the code
        // string differs, chosen by whether deliveryType is "7".
        tv_pay.setOnClickListener {
            orderInfo?:return@setOnClickListener
            if (orderInfo!!.deliveryType=="7"){
                RouterManager.routerToPayActivity(this, orderId, "32", activityId, orderInfo!!.realTotal.toFloat(), 90000, true)
            } else {
                RouterManager.routerToPayActivity(this, orderId, "02", activityId, orderInfo!!.realTotal.toFloat(), 90000, true)
            }
        }
        // Uses the orderId field rather than orderInfo, so tracking opens even before any order
        // has loaded.
        tv_send_track.setOnClickListener { RouterManager.routerToOrderSendTrackActivity(this,orderId) }
        // Cancel, delete and after-sale each open a CommonDialog with a question and two button
        // labels, passing the matching request as the trailing lambda.
        tv_cancel.setOnClickListener { CommonDialog.start(this, "确定取消订单吗?", "确定", "取消") { cancelOrder(orderId) } }
        tv_delete.setOnClickListener { CommonDialog.start(this, "确定删除订单吗?", "确定", "取消") { deleteOrder(orderId) } }
        tv_help.setOnClickListener { CommonDialog.start(this, "确定${getString(R.string.after_sale)}吗?", "确定", "取消") { commitReturn(orderId) } }
        // deliveryType "7" opens the shop list with a false flag. Every other type starts
        // PickUpCodeActivity with the order id as the "orderId" extra.
        tv_check_num.setOnClickListener {
            orderInfo?:return@setOnClickListener
            if (orderInfo!!.deliveryType=="7"){
                RouterManager.routerToPickUpCodeShopListActivity(this,orderInfo!!.orderId,false)
            }else{
                startActivity(Intent(this, PickUpCodeActivity::class.java).putExtra("orderId", orderInfo!!.orderId))
            }
        }
    }

    /**
     * Turns off rotate and tilt gestures and the zoom buttons on the AMap map. Panning and pinch
     * zoom are left on.
     */
    private fun setMap() {
        mapview.map.uiSettings.isRotateGesturesEnabled = false
        mapview.map.uiSettings.isTiltGesturesEnabled = false
        mapview.map.uiSettings.isZoomControlsEnabled = false
    }


    /**
     * AMap's MapView needs the activity lifecycle forwarded to it. This override and the four
     * below pass each call on after the superclass call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapview.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapview.onSaveInstanceState(outState)
    }

    /**
     * Reloads the order on every resume, so returning from payment, tracking or the pick-up
     * screens shows the current state. It also restarts the countdown that onPause stopped.
     */
    override fun onResume() {
        super.onResume()
        mapview.onResume()
        getOrderInfo(orderId)
    }

    /**
     * Stopping the ticker here keeps it from updating views while the activity is in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        mapview.onPause()
        payCountdown?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapview.onDestroy()
    }

    /**
     * Shows the loading state over rl_content, then observes the result. Any exception thrown
     * while filling the views, including a ParseException from setOrderInfo, is caught and turned
     * into the failed state.
     */
    private fun getOrderInfo(orderId: String) {
        loading(rl_content)
        viewModel.orderDetail(OrderIdBean(orderId)).observe(this, {
            try {
                if (it != null && it.success()) {
                    // Assigned before setOrderInfo runs, so the click listeners use the new order
                    // even if filling the views later throws.
                    orderInfo = it.data().orders
                    setOrderInfo(orderInfo!!)
                    loadingSuccess(rl_content)
                } else {
                    loadingFail(rl_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(rl_content)
            }
        })
    }

    /**
     * Fills every section from one order. setHint runs first because, for state "1", it may start
     * the countdown that later overwrites tv_order_desc.
     */
    @Throws(ParseException::class)
    private fun setOrderInfo(data:OrderDetailEntity.Orders) {
        if (data.deliveryType=="7"){
            activityId = data.column7
        }
        setHint(data)
        // Chooses the address block by delivery type. "1"/"9" show the consignee address,
        // "2"/"8"/"10" show the map, and "7" also hides ll_shop_info. Nothing here sets
        // ll_shop_info visible again, so it stays hidden for the rest of this activity once a
        // type-7 order has loaded.
        when (data.deliveryType) {
            "1", "9" ->{
                tv_name.text = data.consigneeName
                tv_phone.text = data.consigneeMobile
                tv_detail_location.text = "${data.province} ${data.city} ${data.district} ${data.street}"
                ll_receive_address.visibility = View.VISIBLE
                rl_map.visibility = View.GONE
            }
            "2", "8", "10" -> {
                ll_receive_address.visibility = View.GONE
                rl_map.visibility = View.VISIBLE
                // If lat or lng cannot be parsed as a Double, the error is logged and the map
                // stays visible without a camera move or marker.
                try {
                    MapManager.moveCamera(mapview.map,data.lat.toDouble(),data.lng.toDouble())
                    MapManager.addMarker(mapview.map, MarkerInfo(data.lat.toDouble(),data.lng.toDouble()))
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            "7" -> {
                ll_receive_address.visibility = View.GONE
                rl_map.visibility = View.GONE
                ll_shop_info.visibility = View.GONE
            }
            else ->{
                ll_receive_address.visibility = View.GONE
                rl_map.visibility = View.GONE
            }
        }
        tv_order_state.text = Constant.ORDER_STATUS[data.state]
        tv_shop_name.text = data.stationName
        tv_shop_detail_location.text = data.address
        tv_shop_tel.text = "门店电话：${data.tel}"
        tv_order_num.text = "订单编号：${data.orderId}"
        tv_order_time.text = "下单时间：${data.createTime}"
        tv_total_money.text = "¥ ${data.settleAmount}"
        tv_cut_money.text = "-¥ ${data.discountAmount}"
        tv_real_money.text = "¥ ${data.realTotal}"
        tv_remark.text = "备注：${data.remake}"

        // column11 == "1" shows this notice. The same value goes to the product adapter as
        // isActivity and hides the cancel button in setFunctionButton.
        if (data.column11=="1"){
            tv_hint.text = "好友邀请奖励订单非商品质量问题不可申请取消订单或退货，相关 规则您可和邀请人确认。\n如商品有质量问题，请联系在线客服处理。"
            tv_hint.visibility = View.VISIBLE
        }else{
            tv_hint.visibility = View.GONE
        }

        productAdapter.deliveryType = data.deliveryType ?: ""
        productAdapter.isActivity = data.column11 ?: ""
        productAdapter.setNewData(data.orderDetail)
        // A new discounts adapter is created and attached on each load, replacing the previous
        // one.
        rv_discounts.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val discountsAdapter = OrderDetailDiscountsAdapter()
        rv_discounts.adapter = discountsAdapter
        discountsAdapter.setNewData(data.orderCoupon)
        setFunctionButton(data)

        // A packing fee that cannot be parsed is treated as 0, and zero or negative amounts hide
        // the row. For example, "2.5" shows "￥2.50" while "0" or "abc" hide it.
        if (data.packAmt.isNullOrEmpty()) {
            rl_packing_money.visibility = View.GONE
        } else {
            var packageMoney = 0f
            try {
                packageMoney = data.packAmt.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (packageMoney>0f) {
                tv_packing_money.text = "￥${String.format("%.2f", packageMoney)}"
                rl_packing_money.visibility = View.VISIBLE
            } else {
                rl_packing_money.visibility = View.GONE
            }
        }

        // The delivery fee in column17 follows the same rule as the packing fee: "8" shows "￥8.00"
        // and "0" hides the row.
        if (data.column17.isNullOrEmpty()) {
            rl_send_money.visibility = View.GONE
        } else {
            var sendMoney = 0f
            try {
                sendMoney = data.column17.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (sendMoney>0f) {
                tv_send_money.text = "￥${String.format("%.2f", sendMoney)}"
                rl_send_money.visibility = View.VISIBLE
            } else {
                rl_send_money.visibility = View.GONE
            }
        }

        // DecimalFormat("#") prints no decimals and rounds half-even, so "12.5" shows "-12积分" and
        // "13.5" shows "-14积分". A value that fails to parse is shown as it is, and the row stays
        // visible.
        if (data.credit.isNullOrEmpty()) {
            rl_integral.visibility = View.GONE
        } else {
            try {
                tv_integral.text = "-" + DecimalFormat("#").format(data.credit.toFloat()) + "积分"
                rl_integral.visibility = View.VISIBLE
            } catch (e: Exception) {
                tv_integral.text = "-" + data.credit + "积分"
                rl_integral.visibility = View.VISIBLE
                e.printStackTrace()
            }
        }

        if (data.column1.isNullOrEmpty()){
            tv_pay_type.visibility = View.GONE
        }else{
            tv_pay_type.text = "付款方式：${Constant.PAY_TYPES[data.column1]}"
            tv_pay_type.visibility = View.VISIBLE
        }

        // The comma-separated list of zero-quantity items is split. The list is shown only when
        // the split yields at least one entry.
        if (data.qtyzeroComms.isNullOrEmpty()){
            rv_no_give.visibility = View.GONE
        }else{
            val noGiveList = StringUtils.split(data.qtyzeroComms,",")
            if (!noGiveList.isNullOrEmpty()){
                noGiveAdapter.setNewData(noGiveList)
                rv_no_give.visibility = View.VISIBLE
            }else{
                rv_no_give.visibility = View.GONE
            }
        }

    }

    /**
     * Sets tv_order_desc from state and, for states "2" and "3", from deliveryType. State "1"
     * hands off to the countdown, and any unlisted state clears the text.
     */
    @Throws(ParseException::class)
    private fun setHint(data: OrderDetailEntity.Orders){
        when (data.state) {
            "1" ->{
                setPayCountdown(data)
            }
            "2" ->{
                when (data.deliveryType) {
                    "9", "1" -> tv_order_desc.text = "门店正在配货，稍后为您配送。"
                    "6" -> tv_order_desc.text = "本订单中商品为特殊商品，承诺7日内发货/送货或到店自提。如有任何疑问请咨询客服！"
                    else -> tv_order_desc.text = "门店正在配货，稍后可取货。"
                }
            }
            "3" ->{
                when(data.deliveryType){
                    "1","9" -> tv_order_desc.text = "您的商品已发出，正在配送请稍后。"
                    "6" -> tv_order_desc.text = "本订单中商品为特殊商品，承诺7日内发货/送货或到店自提。如有任何疑问请咨询客服！"
                    else -> tv_order_desc.text = "商品已备货完成，请及时提取。"
                }
            }
            "4" ->{
                tv_order_desc.text = "该订单还未进行评价，请您对此次购买进行评价哟"
            }
            "5" -> tv_order_desc.text = "订单交易成功。"
            "7" ->{
                tv_order_desc.text = "您的订单已取消，可以重新下单哟。"
            }
            "60","63" ->{
                tv_order_desc.text = "门店已经同意您的退货申请，相关款项稍后会退回至您的微信中，请稍后。"
            }
            "61","62" ->{
                tv_order_desc.text = "您已经进行了退费申请，请等待门店的受理，或拨打门店电话提醒门店处理"
            }
            "64" ->{
                tv_order_desc.text = "很遗憾您的退费申请未被门店同意，有任何疑问请拨打门店电话进行问询"
            }
            else -> {
                tv_order_desc.text = ""
            }
        }
    }

    /**
     * Hides all six buttons and the state bar first, so a reload after a state change leaves no
     * stale buttons, and then shows only those the state allows. For example, state "2" with
     * deliveryType "6" matches no inner case, so everything stays hidden.
     */
    private fun setFunctionButton(data:OrderDetailEntity.Orders){
        tv_cancel.visibility = View.GONE
        tv_send_track.visibility = View.GONE
        tv_delete.visibility = View.GONE
        tv_check_num.visibility = View.GONE
        tv_help.visibility = View.GONE
        tv_pay.visibility = View.GONE
        ll_order_state.visibility = View.GONE
        when (data.state) {
            "1" ->{
                tv_cancel.visibility = View.VISIBLE
                tv_pay.visibility = View.VISIBLE
                ll_order_state.visibility = View.VISIBLE
            }
            "2" ->{
                when (data.deliveryType) {
                    "2", "10","7","8" ->{
                        tv_cancel.visibility = View.VISIBLE
                        tv_check_num.visibility = View.VISIBLE
                        ll_order_state.visibility = View.VISIBLE
                    }
                    "9", "1" ->{
                        tv_cancel.visibility = View.VISIBLE
                        tv_send_track.visibility = View.VISIBLE
                        ll_order_state.visibility = View.VISIBLE
                    }
                }
            }
            "3" -> {
                when(data.deliveryType){
                    "9", "1" ->{
                        tv_send_track.visibility = View.VISIBLE
                        ll_order_state.visibility = View.VISIBLE
                        tv_help.visibility = View.VISIBLE
                    }
                }
            }
            "5" ->{
                // A finished order shows after-sale when returnType is "1" and delete otherwise.
                // The state bar shows in both cases.
                if (data.returnType == "1") {
                    tv_help.visibility = View.VISIBLE
                } else {
                    tv_delete.visibility = View.VISIBLE
                }
                ll_order_state.visibility = View.VISIBLE
            }
            "7","60","63","64" ->{
                tv_delete.visibility = View.VISIBLE
                ll_order_state.visibility = View.VISIBLE
            }
        }
        // Applied after the when, so this override hides cancel whatever the state chose.
        if (data.column11=="1"){
            tv_cancel.visibility = View.GONE
        }
    }

    /**
     * Disposes any earlier ticker so two countdowns never write the same text. If the remaining
     * time is zero or less, nothing starts and tv_order_desc keeps its previous text.
     */
    @Throws(ParseException::class)
    private fun setPayCountdown(data: OrderDetailEntity.Orders) {
        payCountdown?.dispose()
        // Declared lateinit so the tick lambda can dispose its own subscription. The first tick
        // comes one second after subscribe returns, by which time the variable is assigned.
        lateinit var subscribe:Disposable
        var limit = TimeUtils.currentTimeLastHalfHour(data.createTime, data.currentTimeMillis)
        if (limit > 0) {
            // ticks once per second, counting down the time left to pay
            subscribe = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Subtracts one second before checking. With limit 2500, the first tick shows
                // 1500, the second shows 500, and the third reaches -500, so it shows the
                // cancelled text and disposes.
                limit -= 1000
                if (limit <= 0) {
                    subscribe.dispose()
                    tv_order_desc.text = "您的订单已取消"
                    return@subscribe
                }
                val minuteAndSecond = TimeUtils.timeLimit(limit)
                tv_order_desc.text = "您的订单已生成，请在$minuteAndSecond" + "内完成支付,订单超时未" +
                        "支付自动取消"
            }
            payCountdown = subscribe
        }
    }

    /**
     * Shows loading, then clears it when the result arrives and toasts the server message if there
     * is one. The screen closes only on success, through the finish override. deleteOrder and
     * commitReturn follow the same steps with their own request.
     */
    private fun cancelOrder(orderId:String){
        loading(false)
        viewModel.cancelOrder(OrderIdBean(orderId)).observe(this,{
            finishLoading()
            try {
                it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                if (it!=null && it.success()){
                    finish()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        })
    }

    private fun deleteOrder(orderId:String){
        loading(false)
        viewModel.deleteOrder(OrderIdBean(orderId)).observe(this,{
            finishLoading()
            try {
                it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                if (it!=null && it.success()){
                    finish()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        })
    }

    private fun commitReturn(orderId:String){
        loading(false)
        viewModel.commitReturn(OrderIdBean(orderId)).observe(this,{
            finishLoading()
            try {
                it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                if (it!=null && it.success()){
                    finish()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        })
    }

    /**
     * Every exit path passes through here: the toolbar back listener and successful cancel, delete
     * or after-sale. When the page was opened with isFromPay, each of them routes to the order
     * center with 0 before the activity closes.
     */
    override fun finish() {
        if (isFromPay){
            RouterManager.routerToOrderCenterFragment(this,0)
        }
        super.finish()
    }

}
