/*
 * Shows one group-buy order: it reads the order id from the launching intent, reloads the detail
 * from GroupOrderViewModel on every resume, and renders it, including a horizontal member list
 * padded with blank seats and a per-second countdown while the group is forming. The loaded entity
 * supplies orderCode and instanceId, which the pay, share, pick-up code, cancel and after-sale
 * buttons use, so these actions rely on a detail load having succeeded first. Cancel and
 * after-sale go through OrderViewModel after a confirm dialog and close the screen on success, and
 * finish reroutes to the order center when the screen came from payment.
 */
package com.company.ralrotec.ui.groupbuyorder.view.activity

import android.content.ClipboardManager
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.H5Config
import com.company.ralrotec.ui.groupbuy.adapter.GroupUserAdapter
import com.company.ralrotec.ui.groupbuyorder.entity.request.GroupOrderDetailBean
import com.company.ralrotec.ui.groupbuyorder.entity.response.GroupOrderDetailEntity
import com.company.ralrotec.ui.groupbuyorder.entity.response.GroupUserEntity
import com.company.ralrotec.ui.groupbuyorder.viewmodel.GroupOrderViewModel
import com.company.ralrotec.ui.order.entity.request.OrderIdBean
import com.company.ralrotec.ui.order.viewmodel.OrderViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_group_order_detail.*

import java.util.concurrent.TimeUnit

class GroupOrderDetailActivity : BaseActivity() {

    private val viewModel: GroupOrderViewModel by lazy(GroupOrderDetailActivityViewModelClosure2)
    
    private val orderViewModel: OrderViewModel by lazy(GroupOrderDetailActivityOrderViewModelClosure2)

    private val adapter: GroupUserAdapter by lazy(GroupOrderDetailActivityAdapterClosure2)

    /**
     * Taken from the intent in init and sent with the detail request; an absent extra becomes an
     * empty string.
     */
    private var orderId = ""

    /**
     * Empty until a detail load succeeds; then it is used for the pick-up code, cancel and
     * after-sale actions.
     */
    private var orderCode = ""

    private var instanceId = ""

    private var isFromPay = false

    /**
     * Kept so the pay button can read activityPrice; it stays null if no load has succeeded.
     */
    private var groupOrderDetailData: GroupOrderDetailEntity? = null

    /**
     * Holds the running countdown so a reload or onDestroy can stop it before another one starts.
     */
    private var residueDisposable: Disposable? = null

    override fun setContentView(): Int = R.layout.activity_group_order_detail

    override fun init() {
        orderId = intent.getStringExtra("orderId") ?: ""
        isFromPay = intent.getBooleanExtra("isFromPay",false)
        rec_group_member.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rec_group_member.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only once, so the screen shows fresh state after returning
        // from pay or another screen.
        getGroupBuyingOrderDetail()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        
        tv_copy.setOnClickListener {
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = tv_order_code.text
            ToastUtils.showToast("复制成功")
        }
        
        //去支付
        tv_pay.setOnClickListener {
            // If the detail has not loaded, the !! throws and the price falls back to -1F, as it
            // does for a non-numeric activityPrice.
            val price = try {
                groupOrderDetailData!!.activityPrice.toFloat()
            }catch (e: Exception){
                e.printStackTrace()
                -1F
            }
            RouterManager.routerToPayActivity(this,orderId,"13","",price,9000000L,false)
        }
        
        //邀请拼团
        tv_invite.setOnClickListener {
            // Both invite buttons share the same path built from the current user and instanceId,
            // which is empty until the detail has loaded.
            RouterManager.shareToWeChatMiniProgram(
                this,
                iv_image,
                H5Config.getGroupPath(UserInfoManager.userId,instanceId),
                getString(R.string.group_buy_invite_share_title),
                ""
            )
        }

        tv_invite_top.setOnClickListener {
            RouterManager.shareToWeChatMiniProgram(
                this,
                iv_image,
                H5Config.getGroupPath(UserInfoManager.userId,instanceId),
                getString(R.string.group_buy_invite_share_title),
                ""
            )
        }

        tv_check_code.setOnClickListener {
            RouterManager.routerToPickUpCodeShopListActivity(this,orderCode,false)
        }

        tv_cancel.setOnClickListener {
            // The cancel request is sent with the order code, not the intent's orderId.
            CommonDialog.start(this,"确定取消订单吗?","确定","取消"){
                cancelOrder(orderCode)
            }
        }

        tv_after_sale.setOnClickListener {
            CommonDialog.start(this,"确定${getString(R.string.after_sale)}吗?","确定","取消"){
                commitReturn(orderCode)
            }
        }
        
    }

    private fun getGroupBuyingOrderDetail() {
        loading(rl_content)
        viewModel.groupBuyingOrderDetail(GroupOrderDetailBean(orderId = orderId))
            .observe(this, {
                try {
                    // A null response or a failed one shows the failure state, and so does any
                    // exception thrown while rendering the data.
                    if (it?.success() == true) {
                        groupOrderDetailData = it.data()
                        setGroupBuyingOrderDetail(it.data()!!)
                        loadingSuccess(rl_content)
                    } else {
                        loadingFail(rl_content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadingFail(rl_content)
                }
            })
    }

    private fun setGroupBuyingOrderDetail(data: GroupOrderDetailEntity) {
        // These two values must be set before any of the buttons that use them become visible.
        orderCode = data.orderCode
        instanceId = data.instanceId

        //订单状态
        tv_order_status.text = data.orderState
        //订单突出信息
        if (!TextUtils.isEmpty(data.orderRemark)) {
            tv_order_desc.text = data.orderRemark
            tv_order_desc.visibility = View.GONE
        } else {
            tv_order_desc.visibility = View.GONE
        }
        //剩余拼团人数
        tv_person_count.text = data.surplus
        //商品图片
        Glide.with(this).load("http://shop.example" + data.thumbPhoto)
                .into(iv_image)
        //商品名称
        tv_name.text = data.commodityName
        //拼团价格
        tv_group_price.text = "￥" + data.activityPrice
        //单买价格
        tv_price.text = "单买价￥" + data.commodityPrice
        //商品数量
        tv_size.text = "x" + data.commoditySize
        //实付金额
        tv_amount.text = "￥" + "%.2f".format(data.orderAmount)
        //总价
        tv_total_amount.text = "￥" + "%.2f".format(data.orderAmount)
        //订单编号
        tv_order_code.text = data.orderCode
        //拼团时间
        tv_date.text = data.orderDate

        //邀请拼团按钮
        tv_invite_top.visibility = if (data.shareInstance == 1) View.VISIBLE else View.GONE
        //支付
        tv_pay.visibility = if (data.unifiedOrder == 1) View.VISIBLE else View.GONE
        //邀请拼团
        tv_invite.visibility = if (data.shareInstance == 1) View.VISIBLE else View.GONE
        //取货码
        tv_check_code.visibility = if (data.deliveryCode == 1) View.VISIBLE else View.GONE
        //取消订单
        tv_cancel.visibility = if((data.orderState != "拼团中" && data.orderState != "待取货") || data.column11 == "1") View.GONE else View.VISIBLE
        //售后
        tv_after_sale.visibility = if(data.orderState != "已取货" || data.returnType != "1") View.GONE else View.VISIBLE

        //团成员列表
        val list = data.user
        //如果还有空位就添加空位
        if (list.size > 0) {
            try {
                // With three members and a surplus of "2", the list grows to five, and the last
                // two entries are blank seats. A non-numeric surplus throws and is caught, so no
                // seats are added but the member section still shows. A surplus of zero or less
                // adds nothing.
                val size = data.surplus.toInt()
                for (index in 1..size) {
                    list.add(GroupUserEntity("", "", 0, 0))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ll_group_member.visibility = View.VISIBLE
        } else {
            ll_group_member.visibility = View.GONE
        }
        adapter.setNewData(list)

        //开团结束时间处理
        if (data.orderState == "拼团中") {
            ll_time.visibility = View.VISIBLE
            setResidueTime(data.instanceBeginDate, data.instanceEndDate)
        } else {
            ll_time.visibility = View.GONE
        }

        //拼团状态显示
        if (data.orderState == "拼团中") {
            tv_status_middle.text = "拼团中"
        } else if (data.orderState == "拼团成功" || data.orderState == "待取货" || data.orderState == "已取货") {
            tv_status_middle.text = "拼团成功"
        } else {
            tv_status_middle.text = ""
        }
    }

    private fun setResidueTime(startDateStr: String, endDateStr : String) {
        //默认倒计时半个小时

        //倒计时时间差
        residueDisposable?.dispose()
        var diff = TimeUtils.currentTimeLastHalfHour(startDateStr, endDateStr)
        lateinit var subscribe : Disposable
        // If no time remains, the countdown row is hidden even though the state is still "拼团中".
        if(diff > 0){
            // The interval first fires after one second, so the label keeps its earlier text until
            // then. Each tick removes 1000 from diff.
            subscribe = Observable.interval(1,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    diff -= 1000
                    // With diff at 3000, ticks one and two show the remaining time, and tick three
                    // reaches 0, shows "0" and stops the timer.
                    if(diff <= 0){
                        subscribe.dispose()
                        tv_residue_time.text = "0"
                        return@subscribe
                    }
                    val time = TimeUtils.cutTimeLimit(diff)
                    // Joins the three values from cutTimeLimit with colons, each formatted by
                    // numberFormat.
                    tv_residue_time.text = TimeUtils.numberFormat(time[0]) + ":" + TimeUtils.numberFormat(time[1]) + ":" + TimeUtils.numberFormat(time[2])
                }
            residueDisposable = subscribe
        }else{
            ll_time.visibility = View.GONE
        }
    }

    private fun cancelOrder(orderId: String) {
        loading()
        // On a successful cancel the screen closes, so the isFromPay redirect in finish also
        // applies here. The message is shown either way.
        orderViewModel.cancelOrder(OrderIdBean(orderId)).observe(this, {
            finishLoading()
            try {
                it?.message()?.let {str-> ToastUtils.showToast(str) }
                if(it?.success() == true){
                    finish()
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        })
    }

    private fun commitReturn(orderId: String) {
        loading()
        // Same flow as cancelOrder, but it submits a return request for the order.
        orderViewModel.commitReturn(OrderIdBean(orderId)).observe(this, {
            finishLoading()
            try {
                it?.message()?.let {str-> ToastUtils.showToast(str) }
                if(it?.success() == true){
                    finish()
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        })
    }

    override fun onDestroy() {
        residueDisposable?.dispose()
        super.onDestroy()
    }

    override fun finish() {
        // Every exit path goes through this override, including the toolbar back button and a
        // successful cancel or return. So a screen opened after payment always routes to the order
        // center before it closes.
        if (isFromPay) {
            RouterManager.routerToOrderCenterFragment(
                this,
                2
            )
        }
        super.finish()
    }
}
