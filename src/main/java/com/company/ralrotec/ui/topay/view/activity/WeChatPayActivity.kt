/*
 * Runs one payment from a transparent screen. It reads the order details from the launching
 * intent. It then settles a zero-priced order directly, passes a WeChat payment request from the
 * intent to the router, or first asks the view model for one. WeChat outcomes arrive later as
 * EventBus MessageEvents, so the activity registers in init and unregisters in onDestroy. A
 * successful zero-price call and each handled event both go through payComplete, which picks a
 * follow-up screen or result by order type and then closes the activity without animation.
 */
package com.company.ralrotec.ui.topay.view.activity

import android.content.Intent
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.platform.wechat.entity.request.WeChatPayBean
import com.company.ralrotec.ui.groupbuy.view.activity.GroupBuyPayResultActivity
import com.company.ralrotec.ui.topay.entity.request.OrderPayBean
import com.company.ralrotec.ui.topay.entity.request.OrderPayPriceZeroBean
import com.company.ralrotec.ui.topay.viewmodel.PayViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.event.MessageEvent
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeChatPayActivity : BaseActivity() {

    /**
     * Stays null when the intent carries no request, which makes init fetch one from the server
     * through orderPay.
     */
    private var weChatPayBean: WeChatPayBean? = null
    private var zeroPayEnable: Boolean = false
    private val payViewModel by lazy { PayViewModel() }
    private var orderId = ""
    private var activityId = ""
    private var orderType = ""
    /**
     * -100f marks a missing amount. It matches the default used when reading the extra, so the
     * check in init can tell an absent amount from a real one.
     */
    private var payAmount = -100f

    override fun initStatusBar() {
        StatusBarManager.setImmersionStatusBar(this)
    }

    override fun init() {
        EventBus.getDefault().register(this)

        intent.getStringExtra("orderId")?.let {
            orderId = it
        }
        intent.getStringExtra("orderType")?.let {
            orderType = it
        }
        intent.getStringExtra("activityId")?.let {
            activityId = it
        }
        payAmount = intent.getFloatExtra("payAmount", -100f)
        zeroPayEnable = intent.getBooleanExtra("zeroPayEnable", false)
        if (intent.getSerializableExtra("weChatPayBean") != null) {
            // The cast assumes the extra holds a WeChatPayBean; any other Serializable type would
            // throw here.
            weChatPayBean = intent.getSerializableExtra("weChatPayBean") as WeChatPayBean
        }

        // An exact float comparison works here because the default value is stored unchanged when
        // the extra is missing.
        if (payAmount == -100f) {
            ToastUtils.showToast("支付金额不正确")
            finish()
            return
        }
        // Both conditions are needed. For example, payAmount 0f with zeroPayEnable false still
        // goes down the WeChat path.
        if (zeroPayEnable && payAmount <= 0f) {
            orderPayPriceZero(orderId)
        } else {
            weChatPayBean?.let {
                RouterManager.startWeChatPay(this, it)
            } ?: also {
                orderPay(orderId, activityId)
            }
        }
    }

    private fun orderPay(orderId: String, activityId: String) {
        // The observer below always calls finishLoading, even after a caught exception, so the
        // indicator is cleared on every response.
        loading(false)
        payViewModel.orderWeChatPay(
            OrderPayBean(
                orderId = orderId,
                activityId = activityId,
                column1 = "0"
            )
        ).observe(this) {
            try {
                if (it != null && it.success()) {
                    // If a successful response has no data, the !! throws and the catch only
                    // prints it, so no payment starts and no message is shown.
                    RouterManager.startWeChatPay(this, it.data()!!)
                } else {
                    it?.message()?.let {
                        ToastUtils.showToast(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finishLoading()
        }
    }

    private fun orderPayPriceZero(orderId: String) {
        loading(false)
        payViewModel.orderPayPriceZero(OrderPayPriceZeroBean(orderId = orderId))
            .observe(this) {
                try {
                    if (it != null && it.success()) {
                        // A server-confirmed zero-price order counts as paid without opening
                        // WeChat. On failure the activity only shows a toast and stays open.
                        payComplete(orderId, orderType, true)
                    } else {
                        it?.message()?.let {
                            ToastUtils.showToast(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                finishLoading()
            }
    }


    // 0: paid, 1 and 2: not paid
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Any code other than 0, 1 or 2 is ignored, and the activity stays open.
        when (messageEvent.code) {
            0 -> {
                payComplete(orderId, orderType, true)
            }
            1 -> {
                payComplete(orderId, orderType, false)
            }
            2 -> {
                payComplete(orderId, orderType, false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, events could still be delivered to the destroyed activity.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Success for "10" opens the group-buy result screen, and success for "30" opens the pick-up
     * code shop list. For "50" and "60" the outcome is only handed back to the caller. Every other
     * type, and failures for "10" and "30", go to the generic result screen along with payAmount.
     */
    private fun payComplete(orderId: String, orderType: String, isPaySuccess: Boolean) {
        when (orderType) {
            "10" -> {
                if (isPaySuccess) {
                    startActivity(
                        Intent(this, GroupBuyPayResultActivity::class.java).putExtra(
                            "orderId",
                            orderId
                        )
                    )
                } else {
                    RouterManager.routerToPayResultActivity(this, orderId, orderType, isPaySuccess, payAmount)
                }
            }
            "30" -> {
                if (isPaySuccess)
                    RouterManager.routerToPickUpCodeShopListActivity(this, orderId, true)
                else RouterManager.routerToPayResultActivity(this, orderId, orderType, isPaySuccess, payAmount)
            }
            "50" -> {
                val intent = Intent()
                intent.putExtra("isPaySuccess", isPaySuccess)
                // RESULT_OK is sent whether or not the payment succeeded, so the caller has to
                // read isPaySuccess. The result reaches it only if it started this activity for a
                // result.
                setResult(RESULT_OK, intent)
            }
            "60" -> {
                val intent = Intent()
                intent.putExtra("isPaySuccess", isPaySuccess)
                setResult(RESULT_OK, intent)
            }
            else -> {
                RouterManager.routerToPayResultActivity(this, orderId, orderType, isPaySuccess, payAmount)
            }
        }
        // Every branch ends here, so one completed outcome closes the screen.
        finish()
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations stops the transparent screen from animating as it
        // closes.
        overridePendingTransition(0, 0)
    }

    override fun setContentView(): Int {
        return R.layout.activity_pay_transparent
    }

}
