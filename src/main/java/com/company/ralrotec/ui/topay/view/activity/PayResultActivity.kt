/*
 * Shows the outcome of a payment using the intent extras. On success it sets the success title,
 * icon and text, then asks PayViewModel for a gifted coupon and CommonViewModel for the lottery
 * threshold, and shows cards as each LiveData answer arrives. On failure it hides the amount and
 * all three extra cards. Both view models are lazy, so neither is created on the failure path. The
 * buttons route home, to the order or to the lottery.
 */
package com.company.ralrotec.ui.topay.view.activity

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer

import com.company.ralrotec.R
import com.company.ralrotec.common.entity.request.SystemValueBean
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.viewmodel.CommonViewModel
import com.company.ralrotec.ui.topay.viewmodel.PayViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.TitleBar
import com.ralrotec.common.manager.TitleBarManager

class PayResultActivity : BaseActivity() {
    private var isPaySuccess: Boolean = false
    private val payViewModel by lazy { PayViewModel() }
    private val commonViewModel by lazy { CommonViewModel() }
    private var orderId = ""
    private var orderType = ""
    /**
     * Fallback used when the caller passes no payAmount extra; it then stays -100.0.
     */
    private var payAmount = -100.0f


    override fun init() {
        // Extras are read before any view work because the coupon and lottery requests below
        // depend on orderId and payAmount; a missing string extra keeps the empty default.
        intent.getStringExtra("orderId")?.let { orderId = it }
        isPaySuccess = intent.getBooleanExtra("isPaySuccess", false)
        intent.getStringExtra("orderType")?.let { orderType = it }
        payAmount = intent.getFloatExtra("payAmount",-100.0f).toFloat()

        if (isPaySuccess) {//支付成功
            findViewById<TitleBar>(R.id.toolbar).setTitle("支付成功")
            findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.pay_success)
            findViewById<TextView>(R.id.tv_status).text = "支付成功"

            // Only order types 30, 31 and 32 show the order number and its card; any other value,
            // including the empty default, hides the card.
            if (orderType=="30"||orderType=="31"||orderType=="32"){
                findViewById<TextView>(R.id.tv_order_id).text = "订单号：$orderId"
                findViewById<CardView>(R.id.cv_flash_sale).visibility = View.VISIBLE
            }else{
                findViewById<CardView>(R.id.cv_flash_sale).visibility = View.GONE
            }

            //检查赠送优惠券信息
            getOrderCoupon(orderId)

            //检查摇奖条件是否达到
            getOrderLotteryCondition()
        } else {
            findViewById<TitleBar>(R.id.toolbar).setTitle("支付失败")
            findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.pay_error)
            findViewById<TextView>(R.id.tv_status).text = "支付失败"

            findViewById<TextView>(R.id.tv_pay_money).visibility = View.GONE
            findViewById<CardView>(R.id.cv_flash_sale).visibility = View.GONE
            findViewById<CardView>(R.id.cv_give_coupon_hint).visibility = View.GONE
            findViewById<CardView>(R.id.cv_go_lottery).visibility = View.GONE
        }
    }

    override fun setListener() {
        TitleBarManager.backListener(findViewById(R.id.toolbar)) {
            RouterManager.routerHomeFragment(this)
            finish()
        }

        // The lottery link leaves this screen on the back stack, while the order and home routes
        // and the title-bar back action finish it.
        findViewById<TextView>(R.id.tv_go_lottery).setOnClickListener {
            RouterManager.routerToLottery(this)
        }
        findViewById<TextView>(R.id.tv_check_order).setOnClickListener {
            RouterManager.routerToOrder(this, orderId,orderType)
            finish()
        }
        findViewById<TextView>(R.id.tv_go_home).setOnClickListener {
            RouterManager.routerHomeFragment(this)
            finish()
        }
    }

    /**
     * 检查摇奖条件是否达到
     */
    private fun getOrderLotteryCondition() {
        // Observes with this activity as lifecycle owner, so results stop being delivered once it
        // is destroyed.
        commonViewModel.getSystemValue(SystemValueBean("order_lottery_condition"))
            .observe(this, Observer {
                try {
                    if (it != null && it.success()) {
                        // A null or empty setupValue skips the update and keeps the card's layout
                        // visibility; a non-numeric value makes toFloat throw, and the catch below
                        // absorbs it.
                        if (!it.data().setupValue.isNullOrEmpty()) {
                            val lotteryCondition = it.data().setupValue?.toFloat()
                            //无论是否达到条件都显示
                            findViewById<CardView>(R.id.cv_go_lottery).visibility = if (isPaySuccess && payAmount > lotteryCondition!!) View.VISIBLE else View.VISIBLE

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * 检查优惠券信息
     */
    private fun getOrderCoupon(orderId: String) {
        payViewModel.getOrderCoupon(orderId).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    // data() is forced non-null, so a null body throws here; the catch swallows it
                    // and the hint card keeps its layout visibility.
                    if (it.data()!!.coupon) {
                        // The amount sits inside an HTML font span, so Html.fromHtml colors only
                        // the number.
                        val htmlStr = "您已获得 <font color='#0085F6'>${it.data()!!.couponAmt}</font> 元优惠券包，可在“我的-优惠 券”中查看并使用"
                        findViewById<TextView>(R.id.tv_give_coupon_hint).text = Html.fromHtml(htmlStr)
                        findViewById<CardView>(R.id.cv_give_coupon_hint).visibility = View.VISIBLE
                    } else {
                        findViewById<CardView>(R.id.cv_give_coupon_hint).visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    override fun setContentView(): Int {
        return R.layout.activity_pay_result
    }

}
