/*
 * Collects payment for one order: the launching Intent supplies the order id, order type, amount,
 * time limit, a zero-pay flag and an optional serialized VIP bean. init either settles a
 * zero-amount order at once or shows the method picker, and the picker stores the chosen method
 * code in payType. The WeChat, balance and mixed paths all read payType. WeChat and mixed requests
 * hand the server data to RouterManager.startWeChatPay, and the outcome comes back through
 * onActivityResult or an EventBus MessageEvent. Balance and mixed payments first show a code-entry
 * panel and only send once every digit is typed. Every outcome goes through payComplete, which
 * routes by orderType and finishes; the EventBus registration in init is undone in onDestroy.
 */
package com.company.ralrotec.ui.topay.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.Window

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.groupbuy.view.activity.GroupBuyPayResultActivity
import com.company.ralrotec.ui.groupbuyorder.entity.request.GroupBuyOrderPayBean
import com.company.ralrotec.ui.groupbuyorder.viewmodel.GroupOrderViewModel
import com.company.ralrotec.ui.mine.viewmodel.MineViewModel
import com.company.ralrotec.ui.order.entity.request.OrderIdBean
import com.company.ralrotec.ui.order.viewmodel.OrderViewModel
import com.company.ralrotec.ui.topay.entity.request.OrderPayBean
import com.company.ralrotec.ui.topay.entity.request.OrderPayPriceZeroBean
import com.company.ralrotec.ui.topay.viewmodel.PayViewModel
import com.company.ralrotec.ui.vip.entity.request.VipPayBean
import com.company.ralrotec.ui.vip.viewmodel.VipViewModel
import com.company.ralrotec.utils.ToastUtils
import com.jyn.vcview.VerificationCodeView
import com.ralrotec.base.event.MessageEvent
import com.ralrotec.base.manager.CountDownManager
import com.ralrotec.base.utils.KeyboardUtils
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

import kotlinx.android.synthetic.main.activity_pay.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//支付页面
class PayActivity : BaseActivity() {
    //账户余额
    private var balance: Float = 0f
    /**
     * Read from the Intent; together with a payAmount of zero or less it makes init skip the
     * picker and call orderPayPriceZero.
     */
    private var zeroPayEnable = false       //是否0元支付
    /**
     * Used only for order type "50": toPay writes the current payType into it and then sends it to
     * vipWeChatPay.
     */
    private var vipPayBean: VipPayBean? = null
    //支付viewmodel
    private val payViewModel: PayViewModel by lazy(PayActivityPayViewModelClosure2)
    //订单viewmodel
    private val orderViewModel: OrderViewModel by lazy(PayActivityOrderViewModelClosure2)
    //拼团订单viewmodel
    private val groupOrderViewModel: GroupOrderViewModel by lazy(PayActivityGroupOrderViewModelClosure2)
    //会员viewmodel
    private val vipViewModel: VipViewModel by lazy(PayActivityVipViewModelClosure2)
    //余额viewmodel
    private val mineViewModel: MineViewModel by lazy(PayActivityMineViewModelClosure2)

    /**
     * Stays empty when the extra is absent; it is sent with every pay request and passed to
     * payComplete and back.
     */
    private var orderId = ""
    /**
     * Sent only with the regular-order requests (WeChat, balance and mixed), not with group-buy or
     * VIP requests.
     */
    private var activityId = ""
    /**
     * Two-character code that chooses the branch in init, toPay, toBalancePay, toMixedPay,
     * getBalanceInfo and payComplete.
     */
    private var orderType = ""
    /**
     * -100f means no amount was supplied; toPay checks for exactly this value and leaves the
     * screen. getOrderInfo overwrites it with the server's realTotal.
     */
    private var payAmount = -100f
    /**
     * Replaced by getOrderInfo with the remaining time that starts the countdown view; the Intent
     * value is not read anywhere else in this class.
     */
    private var payTime = -2L
    /**
     * Method codes are "0", "2", "3" and "4". In the non-zero path init calls payTypeSelect("0")
     * right away, so "3" only remains on the zero-amount path.
     */
    private var payType = "3"
    /**
     * Cleared when the countdown ends or when getOrderInfo finds no time left; while false, toPay
     * only shows a timeout toast.
     */
    private var isCanPay = true

    /**
     * Requests a window without a title bar; Android only accepts this before the content view is
     * added.
     */
    override fun resetTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Copies the extras into fields first, because the branch below and the pay requests depend on
     * them. It then either starts zero-price settlement or prepares the picker and starts the
     * balance and order-detail lookups.
     */
    override fun init() {
        // Lets onMessageEvent receive pay results; it must be matched by the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this@PayActivity)

        // A missing extra keeps the field's default instead of overwriting it with null.
        intent.getStringExtra("orderId")?.let {
            orderId = it
        }
        intent.getStringExtra("orderType")?.let {
            orderType = it
        }
        intent.getStringExtra("activityId")?.let {
            activityId = it
        }
        // The default matches the -100f value that toPay treats as "no amount".
        payAmount = intent.getFloatExtra("payAmount", -100f)
        payTime = intent.getLongExtra("payTime", -2L)
        zeroPayEnable = intent.getBooleanExtra("zeroPayEnable", false)
        // The extra must be a VipPayBean, otherwise this cast throws.
        intent.getSerializableExtra("vipPayBean")?.let {
            vipPayBean = it as VipPayBean
        }

        // Both conditions are needed. For example, flag true and amount 0 hides the content and
        // settles at once, while flag true and amount 12.5 shows the normal picker.
        if (zeroPayEnable && payAmount <= 0f) {
            ll_content.visibility = View.GONE
            orderPayPriceZero(orderId)
        } else {
            ll_content.visibility = View.VISIBLE
            // The listed types get a balance lookup. Any other type, such as "50", loses the
            // balance row and can only use WeChat.
            when (orderType) {
                "00",
                "01",
                "02",
                "10",
                "11",
                "12",
                "13",
                "20",
                "21",
                "22",
                "30",
                "31",
                "32" -> {
                    // WeChat is selected first; the asynchronous balance lookup may switch the
                    // selection to "3" once it finds the balance covers the amount.
                    payTypeSelect("0")
                    getBalanceInfo()
                    // Only these five types fetch the order detail that sets the countdown and the
                    // server amount; the other types keep the amount from the Intent.
                    if (orderType in arrayOf("00", "01", "02", "31", "32")) getOrderInfo(orderId)
                }
                else -> {
                    // Hiding the row stops the user from choosing the balance method for these
                    // types.
                    rl_balance_pay.visibility = View.GONE
                    payTypeSelect("0")
                }
            }
        }
    }

    /**
     * Layout resource whose views are reached through the synthetic imports.
     */
    override fun setContentView(): Int {
        return R.layout.activity_pay
    }

    /**
     * Wires the back buttons, the countdown end, the method rows, the pay button and the code
     * panel.
     */
    override fun setListener() {
        TitleBarManager.backListener(toolbar) { back() }
        iv_back.setOnClickListener { back() }
        //倒计时
        cdv.setOnCountdownEndListener {
            // After the countdown runs out, toPay refuses to start any request.
            isCanPay = false
        }

        //支付方式选择
        rl_wechart_pay.setOnClickListener { payTypeSelect("0") }
        rl_up_pay.setOnClickListener { payTypeSelect("2") }
        // payTypeSelect ignores this tap while the balance is below the amount, and balance is 0
        // until getBalanceInfo answers.
        rl_balance_pay.setOnClickListener { payTypeSelect("3") }
        rl_mixed_pay.setOnClickListener { payTypeSelect("4") }
        tv_pay.setOnClickListener { toPay() }

        iv_close.setOnClickListener { back() }
        // Returns from the code panel (page 2) to the method picker (page 1).
        rl_code_pay_type.setOnClickListener { switchBalancePage(1) }
        tv_get_code.setOnClickListener {
            // Focuses the first code cell so typing starts there, then asks the server to send a
            // code.
            KeyboardUtils.showKeyboard(this, code_view.getChildAt(0))
            sendCode()
        }
        // Fires once all digits are entered; the code goes to the balance or mixed request
        // according to payType, and any other method ignores it.
        code_view.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            override fun onComplete(view: View?, content: String?) {
                if (payType == "3") {
                    toBalancePay(content.toString())
                } else if (payType == "4") {
                    toMixedPay(content.toString())
                }
            }

            override fun onTextChange(view: View?, content: String?) {
            }

        })
    }

    //支付方式选择
    private fun payTypeSelect(payTypeSelected: String) {
        // Each branch marks one indicator, clears the other three and stores the code. An unknown
        // code changes nothing.
        when (payTypeSelected) {
            "0" -> {
                iv_wechart_pay_select.setImageResource(R.mipmap.icon_pay_selected)
                iv_up_pay_select.setImageResource(R.color.transparent)
                iv_balance_pay_select.setImageResource(R.color.transparent)
                iv_mixed_pay_select.setImageResource(R.color.transparent)
                payType = payTypeSelected
            }
            "2" -> {
                iv_wechart_pay_select.setImageResource(R.color.transparent)
                iv_up_pay_select.setImageResource(R.mipmap.icon_pay_selected)
                iv_balance_pay_select.setImageResource(R.color.transparent)
                iv_mixed_pay_select.setImageResource(R.color.transparent)
                payType = payTypeSelected
            }
            "3" -> {
                // For example, balance 20 and amount 35.5 returns here, so the previous selection
                // and payType stay as they were.
                if (balance < payAmount) {
                    return
                } else {
                    iv_wechart_pay_select.setImageResource(R.color.transparent)
                    iv_up_pay_select.setImageResource(R.color.transparent)
                    iv_balance_pay_select.setImageResource(R.mipmap.icon_pay_selected)
                    iv_mixed_pay_select.setImageResource(R.color.transparent)
                    payType = payTypeSelected
                }
            }
            "4" -> {
                iv_wechart_pay_select.setImageResource(R.color.transparent)
                iv_up_pay_select.setImageResource(R.color.transparent)
                iv_balance_pay_select.setImageResource(R.color.transparent)
                iv_mixed_pay_select.setImageResource(R.mipmap.icon_pay_selected)
                payType = payTypeSelected
            }

        }
    }

    //切换余额支付页面
    private fun switchBalancePage(pageType: Int) {
        // Page 1 shows the picker and hides the keyboard; page 2 shows code entry and focuses its
        // first cell. Any other value does nothing.
        when (pageType) {
            1 -> {
                ll_pay_type_select.visibility = View.VISIBLE
                ll_pay_code.visibility = View.GONE
                KeyboardUtils.hideKeyboard(this)
            }
            2 -> {
                ll_pay_type_select.visibility = View.GONE
                ll_pay_code.visibility = View.VISIBLE
                KeyboardUtils.showKeyboard(this, code_view.getChildAt(0))
            }
        }
    }

    //支付
    private fun toPay() {
        // Checked first so an expired order sends no request.
        if (!isCanPay) {
            ToastUtils.showToast("订单超时，请重新下单")
            return
        }

        // An exact comparison works because -100f is only ever assigned as that literal; the user
        // is sent to the order screen.
        if (payAmount == -100f) {
            ToastUtils.showToast("支付金额不正确")
            back()
            return
        }

        // Regular types accept WeChat, balance and mixed; group-buy types "10" to "13" accept
        // WeChat and balance; "50" is VIP; any other type accepts only WeChat.
        when (orderType) {
            "00",
            "01",
            "02",
            "20",
            "21",
            "22",
            "30",
            "31",
            "32" -> {
                when (payType) {
                    //微信支持
                    "0" -> {
                        orderWeChatPay(orderId, activityId, payType)
                    }
                    //余额支付
                    "3" -> {
                        // Balance and mixed do not pay here; they open the code panel, and
                        // code_view's completion listener sends the request.
                        switchBalancePage(2)
                    }
                    "4" -> {
                        switchBalancePage(2)
                    }
                }
            }
            //拼团
            "10",
            "11",
            "12",
            "13" -> {
                when(payType){
                    //微信支持
                    "0" -> {
                        groupBuyingOrderWeChatPay(orderId,payType)
                    }
                    //余额支付
                    "3" -> {
                        switchBalancePage(2)
                    }
                }
            }
            "50" -> {
                // The bean carries the method to the server because vipWeChatPay sends the bean as
                // it is.
                vipPayBean?.payType = payType
                when (payType) {
                    "0" -> {
                        //微信支持
                        vipWeChatPay(vipPayBean!!)
                    }
                }
            }
            else -> {
                when (payType) {
                    "0" -> {
                        orderWeChatPay(orderId, activityId, payType)
                    }
                }
            }
        }
    }

    //余额支付
    private fun toBalancePay(code: String) {
        // Called only from the code completion listener; order types outside both groups send
        // nothing.
        when (orderType) {
            "00",
            "01",
            "02",
            "20",
            "21",
            "22",
            "30",
            "31",
            "32" -> {
                orderBalancePay(orderId, activityId, payType, code)
            }
            //拼团
            "10",
            "11",
            "12",
            "13" -> {
                groupBuyingOrderBalancePay(orderId,payType,code)
            }
        }
    }

    //混合支付
    private fun toMixedPay(code: String) {
        // Only regular order types support mixed payment; for any other type this does nothing.
        when (orderType) {
            "00",
            "01",
            "02",
            "20",
            "21",
            "22",
            "30",
            "31",
            "32" -> {
                //如果余额大于0少于支付金额，使用混合支付
                orderMixedPay(orderId, activityId, payType, code)
            }
        }
    }

    //获取订单信息
    private fun getOrderInfo(orderId: String) {
        // Shows the loading state over ll_content until the detail response arrives.
        loading(ll_content)
        orderViewModel.orderDetail(OrderIdBean(orderId)).observe(this, Observer {
            try {
                val response = it
                if (response != null && response.success()) {
                    // The remaining time comes from the order's creation time and the
                    // server-supplied current time, both taken from the response.
                    payTime = TimeUtils.currentTimeLastHalfHour(response.data().orders.createTime, response.data().orders.currentTimeMillis)

                    //设置剩余时间
                    isCanPay = payTime > 0
                    if (payTime > 0) { cdv.start(payTime) }

                    // Later balance checks and the result screen use this server amount instead of
                    // the Intent value.
                    payAmount = response.data().orders.realTotal.toFloat()
                    // Two decimals are shown, for example 35.5 becomes "￥35.50".
                    tv_pay_money.text = "￥${"%.2f".format(payAmount)}"

                    loadingSuccess(ll_content)
                } else {
                    // A null or unsuccessful response shows the failure state, using the server
                    // message when there is one.
                    loadingFail(ll_content, response?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception while reading the response also ends in the failure state instead
                // of leaving the loader visible.
                loadingFail(ll_content)
            }
        })
    }

    //获取账户余额
    private fun getBalanceInfo() {
        // Three cases: if the balance covers the amount, balance is preselected; a positive but
        // smaller balance disables the balance row and, for regular types, offers mixed payment;
        // otherwise both rows are hidden. For example, balance 50 and amount 35.5 selects balance,
        // balance 20 selects nothing, and balance 0 hides both rows.
        mineViewModel.balanceInfo().observe(this, Observer {
            try {
                it?.let { response ->
                    if (response.success()) {
                        balance = response.data().balance

                        // Fills the amount shown on the code-entry panel.
                        tv_pay_code_money.text = "￥${"%.2f".format(payAmount)}"

                        tv_balance.text = "余额（${"%.2f".format(balance)}）"

                        //如果余额大于等于支付金额，默认使用余额支付
                        if (balance >= payAmount) {
                            // This succeeds because the same balance-versus-amount check in
                            // payTypeSelect passes here.
                            payTypeSelect("3")
                            iv_pay_type.setImageResource(R.mipmap.icon_balance_pay)
                            tv_pay_type.text = "余额（${"%.2f".format(balance)}）"
                            iv_balance_pay.setImageResource(R.mipmap.icon_balance_pay)
                            tv_balance.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                            rl_balance_pay.visibility = View.VISIBLE
                            rl_mixed_pay.visibility = View.GONE
                        } else if (balance > 0f && balance < payAmount) {
                            iv_balance_pay.setImageResource(R.mipmap.icon_balance_pay_disable)
                            tv_balance.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
                            rl_balance_pay.visibility = View.VISIBLE
                            // Mixed payment is offered only for the regular order types that
                            // toMixedPay handles.
                            when (orderType) {
                                "00",
                                "01",
                                "02",
                                "20",
                                "21",
                                "22",
                                "30",
                                "31",
                                "32" -> {
                                    iv_pay_type.setImageResource(R.mipmap.icon_pay_mixed)
                                    tv_pay_type.text = "混合支付"
                                    rl_mixed_pay.visibility = View.VISIBLE
                                }
                                else -> {
                                    rl_mixed_pay.visibility = View.GONE
                                }
                            }
                        } else {
                            rl_balance_pay.visibility = View.GONE
                            rl_mixed_pay.visibility = View.GONE
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    //发送验证码
    private fun sendCode() {
        // finishLoading runs after the response is handled, whether it succeeded or not.
        loading(false)
        payViewModel.balancePayCode().observe(this, Observer {
            try {
                it?.let { response ->
                    if (response.success()) {
                        // Starts the resend countdown on the get-code button only after the server
                        // confirms a code was sent.
                        val countDownManager = CountDownManager()
                        countDownManager.startSendCodeCountDown(tv_get_code)
                    } else {
                        response.message()?.let { message ->
                            ToastUtils.showToast(message)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            finishLoading()
        })
    }

    /**
    ----------------------------------------------------------------下单支付-------------------------------------------------------------
     * */
    //微信支付
    private fun orderWeChatPay(orderId: String, activityId: String, payType: String) {
        // column1 carries the method code; on success the response data is passed to
        // startWeChatPay, and the outcome returns through onActivityResult or onMessageEvent.
        loading(false)
        payViewModel.orderWeChatPay(OrderPayBean(orderId = orderId, activityId = activityId, column1 = payType)).observe(this, Observer {
            finishLoading()
            try {
                it?.let { response ->
                    if (response.success()) {
                        RouterManager.startWeChatPay(this, response.data()!!)
                    } else {
                        response.message()?.let { message ->
                            ToastUtils.showToast(message)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

    }

    //余额支付
    private fun orderBalancePay(orderId: String, activityId: String, payType: String, code: String) {
        loading(false)
        // Includes the typed code. Success completes at once because no external payment step
        // follows.
        payViewModel.orderBalancePay(OrderPayBean(orderId = orderId, activityId = activityId, column1 = payType, code = code)).observe(this, Observer {
            finishLoading()
            try {
                it?.let { response ->
                    if (response.success()) {
                        payComplete(orderId, orderType, true)
                    } else {
                        response.message()?.let { message ->
                            ToastUtils.showToast(message)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    //混合支付
    private fun orderMixedPay(orderId: String, activityId: String, payType: String, code: String) {
        loading(false)
        // The response is handed to startWeChatPay just like a WeChat order, so the outcome
        // arrives through onActivityResult or onMessageEvent, not here.
        payViewModel.orderMixedPay(OrderPayBean(orderId = orderId, activityId = activityId, column1 = payType, code = code)).observe(this, Observer {
            finishLoading()
            try {
                it?.let { response ->
                    if (response.success()) {
                        RouterManager.startWeChatPay(this, response.data()!!)
                    } else {
                        response.message()?.let { message ->
                            ToastUtils.showToast(message)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    //0元支付
    private fun orderPayPriceZero(orderId: String) {
        loading(false)
        // Unlike the other requests, a failure or null response also calls payComplete with false,
        // so the screen with its hidden content does not stay open.
        payViewModel.orderPayPriceZero(OrderPayPriceZeroBean(orderId)).observe(this, Observer {
            finishLoading()
            try {
                val response = it
                if (response != null && response.success()) {
                    payComplete(orderId, orderType, true)
                } else {
                    response?.message()?.let { message ->
                        ToastUtils.showToast(message)
                    }
                    payComplete(orderId, orderType, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
    ----------------------------------------------------------------拼团下单支付-------------------------------------------------------------
     * */
    //微信支付
    private fun groupBuyingOrderWeChatPay(orderId: String, payType: String) {
        loading(false)
        // Group-buy orders use their own view model and send no activityId.
        groupOrderViewModel.groupBuyingUnifiedOrder(GroupBuyOrderPayBean(orderId = orderId, column1 = payType)).observe(this, Observer {
            finishLoading()
            try {
                it?.let { response ->
                    if (response.success()) {
                        RouterManager.startWeChatPay(this, response.data()!!)
                    } else {
                        response.message()?.let { message ->
                            ToastUtils.showToast(message)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    //余额支付
    private fun groupBuyingOrderBalancePay(orderId: String, payType: String, code: String) {
        loading(false)
        // Sends the typed code with the group-buy order; success completes directly.
        groupOrderViewModel.groupBuyingUnifiedOrderBalancePay(GroupBuyOrderPayBean(orderId = orderId, column1 = payType, code = code)).observe(this, Observer {
            finishLoading()
            try {
                it?.let { response ->
                    if (response.success()) {
                        payComplete(orderId, orderType, true)
                    } else {
                        response.message()?.let { message ->
                            ToastUtils.showToast(message)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }
    /**
    ----------------------------------------------------------------会员支付-------------------------------------------------------------
     * */
    //微信支付
    private fun vipWeChatPay(vipPayBean: VipPayBean) {
        loading(false)
        // Sends the bean with its payType already set by toPay.
        vipViewModel.vipPay(vipPayBean).observe(this, Observer {
            finishLoading()
            try {
                it?.let { response ->
                    if (response.success()) {
                        RouterManager.startWeChatPay(this, response.data()!!)
                    } else {
                        response.message()?.let { message ->
                            ToastUtils.showToast(message)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    //微信支付回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A missing result, or no "pay_result" extra, counts as failure. The values match
        // regardless of case, and any other value does nothing.
        super.onActivityResult(requestCode, resultCode, data)
        val bundle = data?.extras
        if (bundle != null && bundle.getString("pay_result") != null) {
            val payResult = bundle.getString("pay_result")!!
            when {
                //成功
                payResult.equals("success", true) -> {
                    payComplete(orderId, orderType, true)
                }
                //失败
                payResult.equals("fail", true) -> {
                    payComplete(orderId, orderType, false)
                }
                //取消支付
                payResult.equals("cancel", true) -> {
                    payComplete(orderId, orderType, false)
                }
            }
        } else {
            payComplete(orderId, orderType, false)
        }
    }

    //事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Runs on the main thread. Code 0 counts as success, codes 1 and 2 as failure, and any
        // other code is ignored.
        when (messageEvent.code) {
            //成功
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

    //注销EventBus
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this@PayActivity)
    }

    //支付结束
    private fun payComplete(orderId: String, orderType: String, isPaySuccess: Boolean) {
        // Type "10" and type "30" go to their own screens only on success. Types "50" and "60"
        // return to the caller through setResult. Every other case, including "11" to "13", opens
        // the generic result screen with payAmount.
        when (orderType) {
            //拼团订单
            "10" -> {
                if(isPaySuccess){
                    startActivity(Intent(this,GroupBuyPayResultActivity::class.java).putExtra("orderId", orderId))
                }else{
                    RouterManager.routerToPayResultActivity(this, orderId, orderType, isPaySuccess, payAmount)
                }
            }
            //支付成功立即跳转
            "30" -> {
                if(isPaySuccess){
                    RouterManager.routerToPickUpCodeShopListActivity(this, orderId,true)
                }else{
                    RouterManager.routerToPayResultActivity(this, orderId, orderType, isPaySuccess, payAmount)
                }
            }
            //会员支付
            "50", "60" -> {
                val intent = Intent()
                intent.putExtra("isPaySuccess", isPaySuccess)
                // RESULT_OK is set on failure too, so the caller must read the isPaySuccess extra.
                setResult(Activity.RESULT_OK, intent)
            }
            else -> {
                RouterManager.routerToPayResultActivity(this, orderId, orderType, isPaySuccess, payAmount)
            }
        }
        // Every outcome closes this screen, so a payment cannot be retried from here.
        finish()
    }

    /**
     * Opens the order screen for this order and closes the pay screen.
     */
    private fun back() {
        RouterManager.routerToOrder(this, orderId, orderType)
        finish()
    }

    /**
     * Covers every exit, including payComplete and back, and removes the closing animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
