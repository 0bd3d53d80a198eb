/*
 * Runs the order confirmation screen: it loads pricing, delivery and coupon data through a chain
 * of requests, shows the order as home delivery, in-store pickup or gift card, and submits the
 * order before opening payment. Loading begins in refreshData and passes from the self-pickup
 * discount to the address, its coordinates, the shop distance, the delivery rules, the settlement
 * and the coupons, each step started from the previous step's result handler. The price fields are
 * state shared by all these steps, and amountObserve recomputes the payable total from them after
 * delivery-type, coupon or settlement changes. Picking an address or a delivery time restarts the
 * whole chain through refreshData(2), which first resets most of that state.
 */
package com.company.ralrotec.ui.topay.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.company.ralrotec.R
import com.company.ralrotec.common.entity.request.SystemValueBean
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.common.viewmodel.CommonViewModel
import com.company.ralrotec.ui.address.entity.request.AddressInfoBean
import com.company.ralrotec.ui.address.entity.request.AddressListBean
import com.company.ralrotec.ui.address.entity.response.AddressListEntity
import com.company.ralrotec.ui.address.view.activity.AddressListActivity
import com.company.ralrotec.ui.address.viewmodel.AddressViewModel
import com.company.ralrotec.ui.selectshop.entity.response.ShopEntity
import com.company.ralrotec.ui.shoppingcar.entity.response.CommodityX
import com.company.ralrotec.ui.shoppingcar.entity.response.FullPresent
import com.company.ralrotec.ui.shoppingcar.entity.response.NewShopCarListEntity
import com.company.ralrotec.ui.shoppingcar.entity.response.PromotionInfo
import com.company.ralrotec.ui.shoppingcar.helper.ShoppingCarDataHelper
import com.company.ralrotec.ui.topay.adapter.PayDiscountsAdapter
import com.company.ralrotec.ui.topay.adapter.PayManzengAdapter
import com.company.ralrotec.ui.topay.adapter.PayProductAdapter
import com.company.ralrotec.ui.topay.entity.SendTimeSelectInfo
import com.company.ralrotec.ui.topay.entity.request.CommitOrderBean
import com.company.ralrotec.ui.topay.entity.request.CouponInfo
import com.company.ralrotec.ui.topay.entity.request.GoodsDetail
import com.company.ralrotec.ui.topay.entity.request.IfHasCouponBean
import com.company.ralrotec.ui.topay.entity.request.SendInfoBean
import com.company.ralrotec.ui.topay.entity.request.SettlementInfoBean
import com.company.ralrotec.ui.topay.entity.request.ShopDistanceBean
import com.company.ralrotec.ui.topay.entity.request.Tran
import com.company.ralrotec.ui.topay.entity.response.AppointmentTimeEntity
import com.company.ralrotec.ui.topay.entity.response.CurrentTime
import com.company.ralrotec.ui.topay.entity.response.IfHasCouponEntity
import com.company.ralrotec.ui.topay.entity.response.SendInfoEntity
import com.company.ralrotec.ui.topay.view.dialog.GiftCardExplainDialog
import com.company.ralrotec.ui.topay.view.dialog.OutSendTimeHintDialog
import com.company.ralrotec.ui.topay.view.dialog.PackingMoneyDialog
import com.company.ralrotec.ui.topay.view.dialog.SelectCouponDialog
import com.company.ralrotec.ui.topay.view.dialog.SendTimeSelectDialog
import com.company.ralrotec.ui.topay.viewmodel.PayViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.utils.StyleString
import com.ralrotec.base.utils.StyleStringBuilder
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import com.ralrotec.common.view.dialog.TextDialog

import kotlinx.android.synthetic.main.activity_submit_order.*

import java.math.BigDecimal

/**
 * Only init and setListener are overridden here for setup; init ends by starting the first data
 * load, and the listeners read the state fields that the load fills in.
 */
class SubmitOrderActivity : BaseActivity() {
    /**
     * The view models and adapters are created on first use. Each view-model request below returns
     * an object that is observed with this activity as owner, and its handler starts the next step
     * of the load.
     */
    private val payViewModel: PayViewModel by lazy(SubmitOrderActivityPayViewModelClosure2)
    private val addressViewModel: AddressViewModel by lazy(SubmitOrderActivityAddressViewModelClosure2)
    private val commonViewModel: CommonViewModel by lazy(SubmitOrderActivityCommonViewModelClosure2)

    private val payProductAdapter: PayProductAdapter by lazy(SubmitOrderActivityPayProductAdapterClosure2)
    private val payManzengAdapter: PayManzengAdapter by lazy(SubmitOrderActivityPayManzengAdapterClosure2)
    private val discountsAdapter: PayDiscountsAdapter by lazy(SubmitOrderActivityDiscountsAdapterClosure2)

    /**
     * Null means no delivery address. It is set from the first default address or from the
     * AddressListActivity result, cleared by setNoAddress, and read by settlement, the pay button
     * checks and commitOrder.
     */
    private var selectedAddress: AddressListEntity.Address? = null
    /**
     * The chosen coupon; null means none. Its face value feeds couponAmount and its activity_id is
     * checked by isCanZeroSend.
     */
    private var selectedCoupon: IfHasCouponEntity.Coupon? = null
    /**
     * Coupons the server reports as usable. They are kept for the selection dialog and the "n
     * available" text, and refreshData(2) clears them.
     */
    private var coupons: ArrayList<IfHasCouponEntity.Coupon>? = null

    /**
     * Maps addressClassify 1 to 6 to the label shown on the address card; any other value gives a
     * null label text.
     */
    private var tagData: Map<Int, String> = mapOf(
        1 to "家", 2 to "父母家", 3 to "朋友家", 4 to "公司", 5 to "学校", 6 to "其他"
    )

    /**
     * The minimum order for delivery, taken from the matched merchant rule in setSendDistance.
     * When the address is out of range it is not set and stays 0, or 0 after a refreshData(2)
     * reset.
     */
    private var deliverPrice = 0f//起送金额
    /**
     * freightCost is the fee after free-delivery allowances, chosen in setSendMoneyInfo.
     * freightCostReal is the part that goes into the payable total, and it is nonzero only in
     * delivery mode with canSend true.
     */
    private var freightCost = 0f//减免后配送费
    private var freightCostReal = 0f//配送费
    /**
     * isAddressDistanceCanSend comes from the shop distance response. canSend comes from the
     * settlement freight value, so an address can pass one check and fail the other.
     */
    private var isAddressDistanceCanSend = false //当前地址，符合商家配送范围
    private var canSend = false//当前地址,是否可以配送
    private var countTotal = 0//选中商品数量合计
    private var payTotalAmount = 0f //商品总额（不包含优惠）
    private var discountsTotalAmount = 0f //商品优惠总额
    private var newUserDiscountsTotal = 0f //新人有礼优惠
    private var vipDiscountsTotal = 0f //会员优惠
    /**
     * discountsSelfGet is the pickup discount actually applied, and it is 0 unless pickup is
     * chosen and the threshold is met. discountsSelfGetValue is the amount fetched from the
     * server. The limit starts at 39 and is replaced in getSendInfo.
     */
    private var discountsSelfGet = 0f //到店自提优惠
    private var discountsSelfGetValue = 0f//到店自提优惠减免金额
    private var discountsSelfGetLimitPrice = 39f//到店自提优惠限制金额
    private var discountsSelfGetBean: PromotionInfo.PromotionDetail? = null//到店自提优惠信息
    private var couponAmount = 0f//优惠券额度
    /**
     * packingMoney is the fee from settlement. packingMoneyReal is what counts toward the total,
     * and only delivery mode uses it.
     */
    private var packingMoney = 0f//包装费
    private var packingMoneyReal = 0f//包装费（真实）
    /**
     * Set only by the "order_lottery_condition" system value; while it is 0 the lottery hint stays
     * hidden.
     */
    private var orderLotteryCondition = 0f//抽奖订单条件

    /**
     * Read from the intent in init. Type 4 hides the coupon row, skips the pickup discount and
     * coupon requests, blocks the gift-card option and prices the order from commodityTotal alone.
     */
    private var type = 1
    /**
     * Derived from type in init and sent both to the settlement request and to commitOrder.
     */
    private var commitType = "1"
    private var deliveryType = "1"//1配送，2到店自提,3礼品卡模式
    private var distance = ""
    private var creditCommodityId = ""
    /**
     * A type of "" means no time chosen, "1" means deliver now and "2" means an appointment whose
     * date and time are sent with the order. It starts non-null, so the null checks below only
     * matter if the time dialog returns null.
     */
    private var sendTimeSelectInfo: SendTimeSelectInfo? = SendTimeSelectInfo();//配送时间信息
    private var vipSendFree = 12
    /**
     * Activity codes from settlement. A selected coupon whose activity_id is in this list lets a
     * delivery order go below deliverPrice.
     */
    private var zeroSendCodeList: ArrayList<String>? = null//商家零元配送活动code集合
    /**
     * 1 is the first load and 2 is a reload after an address or time change. Only refreshData
     * reads it, to decide whether to reset state.
     */
    private var loadType = 1 //1初始化触发刷新，2地址切换或时间选择触发刷新
    /**
     * The radio that was checked before the current one, used to put the selection back when gift
     * card is refused for type 4.
     */
    private var checkedIdLast = R.id.radio_delivery_type_shop_trans //最后一次选中的配送方式

    companion object {
        private const val TAG = "SubmitOrderActivity"
        private const val DELIVERY_TYPE_SEND = "1"//配送
        private const val DELIVERY_TYPE_SELF_GET = "2"//到店自提
        private const val DELIVERY_TYPE_GIFT_CARD = "3" //赠送礼品卡
        /**
         * Only REQUEST_CODE_SELECT_ADDRESS is handled in onActivityResult; the real-name code is
         * passed when opening the authentication page.
         */
        private const val REQUEST_CODE_SELECT_ADDRESS = 2 //选择配送地址
        private const val REQUEST_CODE_REAL_NAME_AUTH = 3 //实名认证
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(
            this,
            R.color.color_0085f6,
            false,
            true,
            true
        )
    }

    override fun setContentView(): Int {
        return R.layout.activity_submit_order
    }

    /**
     * Reads the mode, sets up the product lists and then calls initData, which fills the static
     * shop info and starts the first refreshData(1).
     */
    override fun init() {
        type = intent.getIntExtra("type", 1)
        // Type 2 maps to commitType "1", and any other type, including the default 1, maps to "2".
        commitType = if (type == 2) "1" else "2"

        if (type != 4) {
            rl_coupon.visibility = View.VISIBLE
        } else {
            rl_coupon.visibility = View.GONE
        }
        rv_manzeng.layoutManager = SubmitOrderActivityInitClosure(this)
        rv_manzeng.adapter = payManzengAdapter
        rv_product.layoutManager = SubmitOrderActivityInitClosure2(this)
        rv_product.adapter = payProductAdapter

        initData()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }

        iv_shop_send_shop_phone_call.setOnClickListener {
            RouterManager.startCallPhonePage(this, ShopInfoManager.getShopPhone())
        }
        iv_shop_phone_call.setOnClickListener {
            RouterManager.startCallPhonePage(this, ShopInfoManager.getShopPhone())
        }
        iv_gift_card_shop_phone_call.setOnClickListener {
            RouterManager.startCallPhonePage(this, ShopInfoManager.getShopPhone())
        }

        ll_shop_send.setOnClickListener {
            startActivityForResult(
                Intent(this, AddressListActivity::class.java)
                    .putExtra("isSelect", true),
                REQUEST_CODE_SELECT_ADDRESS
            )
        }

        rl_send_time.setOnClickListener {
            getAppointmentTime()
        }

        rl_coupon.setOnClickListener {
            showSelectCouponDialog()
        }

        // A RadioGroup reports only real changes, so changing the mode in code by setting
        // isChecked also ends up here and calls changeDeliveryType.
        rg_delivery_type.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio_delivery_type_shop_trans -> {//配送到家
                    changeDeliveryType(DELIVERY_TYPE_SEND)
                }
                R.id.radio_delivery_type_self_get -> {//到店自提
                    changeDeliveryType(DELIVERY_TYPE_SELF_GET)
                }
                R.id.radio_delivery_type_create_gift_card -> {//赠送礼品卡
                    // For type 4 the previous radio is checked again. That check fires this
                    // listener once more, switches back to that mode and records it as
                    // checkedIdLast. The early return keeps the gift-card id from being stored.
                    if (type == 4) {
                        when (checkedIdLast) {
                            R.id.radio_delivery_type_self_get -> {
                                radio_delivery_type_self_get.isChecked = true
                            }
                            R.id.radio_delivery_type_shop_trans -> {
                                radio_delivery_type_shop_trans.isChecked = true
                            }
                        }
                        ToastUtils.showToast("积分换购不支持此方式")
                        return@setOnCheckedChangeListener
                    }
                    changeDeliveryType(DELIVERY_TYPE_GIFT_CARD)
                }
            }
            checkedIdLast = checkedId
        }

        iv_send_money.setOnClickListener {
            showSendMoneyRuleDialog()
        }

        tv_send_money_vip_open.setOnClickListener {
            RouterManager.routerToVipActivity(this)
        }

        rl_packing_money.setOnClickListener {
            PackingMoneyDialog.start(this, packingMoney)
        }

        iv_bottom_hint_close.setOnClickListener {
            rl_bottom_hint.visibility = View.GONE
        }
        iv_bottom_lottery_hint_close.setOnClickListener {
            rl_bottom_lottery_hint.visibility = View.GONE
        }
        tv_bottom_lottery_select.setOnClickListener {
            RouterManager.routerHomeFragment(this)
        }

        // The checks run in this order: address present, address in range, minimum order or
        // zero-delivery coupon, then delivery time. Only delivery mode is checked; pickup and gift
        // card go straight to the real-name step.
        tv_to_pay.setOnClickListener {
            //配送信息校验
            if (deliveryType == DELIVERY_TYPE_SEND) {
                if (selectedAddress == null) {
                    ToastUtils.showToast("请选择地址")
                    return@setOnClickListener
                }
                if (!isAddressDistanceCanSend) {
                    ToastUtils.showToast("选择的地址超出配送范围")
                    return@setOnClickListener
                }
                // Below the minimum without a qualifying coupon, the button labelled by
                // setSendHint as "再逛逛" sends the user home and closes this screen instead of
                // paying. For example, a total of 25 against a minimum of 30 with no zero-delivery
                // coupon goes home.
                if (getPayTotalAmount() < deliverPrice && !isCanZeroSend()) {
                    //跳转首页
                    RouterManager.routerHomeFragment(this)
                    finish()
                    return@setOnClickListener
                }
                // A type of "" is what initData sets when the shop is closed, so outside opening
                // hours the user must pick an appointment first.
                if (sendTimeSelectInfo == null || sendTimeSelectInfo!!.type == "") {
                    ToastUtils.showToast("请选择配送时间")
                    return@setOnClickListener
                }
            }
            // A user who is already verified commits at once. Otherwise the verification threshold
            // is fetched, and getSystemValue decides between committing and opening verification.
            if (UserInfoManager.isRealName()) {
                commitOrder()
                return@setOnClickListener
            }
            getSystemValue("real_auth_amt")
        }
    }

    /**
     * A picked address is shown at once and the whole load is rerun with a reset, because
     * distance, delivery rules, settlement and coupons all depend on the address.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_ADDRESS && data != null) {
                selectedAddress =
                    data.getSerializableExtra("selectedAddress") as AddressListEntity.Address
                if (selectedAddress != null) {
                    setAddressInfo(selectedAddress!!)
                    refreshData(2)
                }
            }
        }
    }

    /**
     * Fills the shop info for all three mode panels, sets the initial delivery-time state from the
     * shop's opening hours, and then starts the first load.
     */
    private fun initData() {
        //配送到家门店信息
        tv_shop_send_shop_name.text = ShopInfoManager.getShopName()
        tv_shop_send_shop_phone.text = ShopInfoManager.getShopPhone()

        //判断是否在营业时间内
        if (!ShopInfoManager.isNowAtOpenTime()) {
            showOutSendTimeHintDialog()
            if (sendTimeSelectInfo != null) {
                sendTimeSelectInfo!!.type = ""
            }
            tv_send_time_type.text = "请选择配送时间"
            tv_send_time_type.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_999999
                )
            )
        } else {
            if (sendTimeSelectInfo != null) {
                sendTimeSelectInfo!!.type = "1"
            }
            tv_send_time_type.text = "立即送出"
            tv_send_time_type.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_333333
                )
            )
        }

        //到店自提
        tv_shop_name.text = ShopInfoManager.getShopName()
        tv_shop_phone.text = ShopInfoManager.getShopPhone()
        // A distance that fails to parse stays 0, and 0 omits the suffix; for example "1.5" gives
        // the address followed by " 距离您1.5km".
        var shopDistance = 0f
        try {
            shopDistance = ShopInfoManager.getShopDistance().toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tv_shop_address.text = "${ShopInfoManager.getShopAddress()}${if (shopDistance > 0f) {
            " 距离您${shopDistance}km"
        } else {
            ""
        }}"

        //礼品卡赠送信息
        tv_gift_card_shop_name.text = ShopInfoManager.getShopName()
        tv_gift_card_shop_phone.text = ShopInfoManager.getShopPhone()
        initGiftCardHintStyle()

        tv_shop_open_time.text =
            "门店配送时间为${ShopInfoManager.getShopStartTime()}-${ShopInfoManager.getShopEndTime()}"

        // Starts the request chain without resetting state, since every field still holds its
        // initial value.
        refreshData(1)
    }

    /**
     * Styles and links the text after the first "。" of the hint, up to the end, so tapping it
     * opens the gift-card explanation. If there is no "。", indexOf returns -1 and the spans cover
     * the whole string. The LinkMovementMethod is needed for the ClickableSpan to receive taps.
     */
    private fun initGiftCardHintStyle() {
        val str = getString(R.string.gift_card_submit_order_hint)
        val posStart = str.indexOf("。")
        val spannableStr = SpannableString(str)
        val underlineSpan = UnderlineSpan()
        val foregroundColorSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                this,
                R.color.color_0085f6
            )
        )
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                GiftCardExplainDialog.start(this@SubmitOrderActivity)
            }
        }
        spannableStr.setSpan(
            foregroundColorSpan,
            posStart + 1,
            str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStr.setSpan(
            underlineSpan,
            posStart + 1,
            str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStr.setSpan(clickableSpan, posStart + 1, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tv_gift_card_hint.text = spannableStr
        tv_gift_card_hint.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Stores the mode, shows only that mode's panel, and then recomputes freight, packing,
     * discounts and the total for it through deliveryTypeObserve.
     */
    private fun changeDeliveryType(type: String) {
        deliveryType = type
        when (type) {
            DELIVERY_TYPE_SEND -> {
                ll_shop_send.visibility = View.VISIBLE
                ll_self_get.visibility = View.GONE
                ll_gift_card.visibility = View.GONE
                // The address card and the no-address row are switched here too, because the
                // delivery panel may have been hidden while the address changed.
                if (selectedAddress != null) {
                    ll_address.visibility = View.VISIBLE
                    rl_no_address.visibility = View.GONE
                } else {
                    ll_address.visibility = View.GONE
                    rl_no_address.visibility = View.VISIBLE
                }
            }
            DELIVERY_TYPE_SELF_GET -> {
                ll_shop_send.visibility = View.GONE
                ll_self_get.visibility = View.VISIBLE
                ll_gift_card.visibility = View.GONE
            }
            DELIVERY_TYPE_GIFT_CARD -> {
                ll_shop_send.visibility = View.GONE
                ll_self_get.visibility = View.GONE
                ll_gift_card.visibility = View.VISIBLE
            }
        }

        deliveryTypeObserve()
    }


    /**
     * The parameter shadows the type field, which is why the mode check below uses this.type.
     * Reload 2 resets the price, range, coupon and mode state. Freight, packing and the discount
     * totals are not reset here; settlement overwrites them later in the chain.
     */
    private fun refreshData(type: Int) {
        loadType = type
        when (loadType) {
            1 -> {
                loading(rl_content)
            }
            2 -> {
                loading(rl_content)
                deliverPrice = 0f//起送金额
                isAddressDistanceCanSend = false //当前地址，符合商家配送范围
                payTotalAmount = 0f //商品总额（不包含优惠）
                discountsTotalAmount = 0f //商品优惠总额
                discountsSelfGet = 0f //到店自提优惠
                discountsSelfGetLimitPrice = 39f//到店自提优惠限制金额
                discountsSelfGetValue = 0f//到店自提优惠减免金额
                discountsSelfGetBean = null//到店自提优惠信息
                coupons = null
                couponAmount = 0f
                deliveryType = DELIVERY_TYPE_SEND
                distance = ""
                selectedCoupon = null
            }
        }

        // Type 4 skips the pickup discount request and goes straight to the address step. Other
        // types reach the same address step from getSelfGetDiscounts.
        if (this.type != 4) {
            getSelfGetDiscounts()
        } else {
            if (selectedAddress == null) {
                getAddressInfo()
            } else {
                getAddressLonLat(selectedAddress!!.addressId)
            }
        }
    }


    /**
     * Handles several system keys with one request. Only "real_auth_amt" shows a blocking loader,
     * and that loader is finished as soon as the response arrives.
     */
    private fun getSystemValue(key: String) {
        if (key == "real_auth_amt") {
            loading(false)
        }
        commonViewModel.getSystemValue(SystemValueBean(key))
            .observe(this) {
                if (key == "real_auth_amt") {
                    finishLoading()
                }
                try {
                    if (it != null && it.success()) {
                        when (key) {
                            "real_auth_amt" -> {//实名认证
                                // An empty threshold commits without checking. Otherwise
                                // verification is required only when the payable total reaches the
                                // threshold; for example, with a threshold of 500, a total of 520
                                // opens the verification page and a total of 120 commits.
                                val setupValue = it.data().setupValue
                                if (setupValue.isNullOrEmpty()) {
                                    commitOrder()
                                    return@observe
                                }
                                val realAuthAmt = setupValue.toFloat()
                                if (getPayTotalAmount() >= realAuthAmt && !UserInfoManager.isRealName()) {
                                    RouterManager.routerToRealNameAuthActivityForResult(
                                        this,
                                        REQUEST_CODE_REAL_NAME_AUTH
                                    )
                                } else {
                                    commitOrder()
                                }
                            }
                            "oneself_take_money" -> {

                            }
                            "order_lottery_condition" -> {
                                // Stores the lottery threshold and updates the bottom lottery hint
                                // at once from the current total.
                                val setupValue = it.data().setupValue
                                if (setupValue.isNullOrEmpty()) {
                                    return@observe
                                }
                                orderLotteryCondition = setupValue.toFloat()
                                setLotteryHint()
                            }
                        }
                    } else {
                        it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }


    /**
     * Fetches the pickup discount amount and builds the discount row that setSelfGetReal adds or
     * removes later. The address step runs after both success and failure, so a failed discount
     * request only leaves the discount at 0.
     */
    private fun getSelfGetDiscounts() {
        payViewModel.getSelfGetDiscounts().observe(this) {
            try {
                if (it != null && it.success()) {
                    val setupValue = it.data()!!.derateAmt
                    if (!setupValue.isNullOrEmpty()) {
                        tv_self_get_discounts_hint.text = "立减${it.data()!!.derateAmt}元"
                        discountsSelfGetValue = setupValue.toFloat()
                        discountsSelfGetBean = PromotionInfo.PromotionDetail(
                            "到店自提", discountsSelfGetValue.toString()
                        )
                    }
                } else {
                    it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                }
                // Without a chosen address the default address is looked up; otherwise the chosen
                // address goes straight to the coordinate lookup.
                if (selectedAddress == null) {
                    getAddressInfo()
                } else {
                    getAddressLonLat(selectedAddress!!.addressId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Picks the first address marked isDefault == 1. With no default, or on failure, the chain
     * continues without an address and with distance "0", so getSendInfo shows the out-of-range
     * hint.
     */
    private fun getAddressInfo() {
        addressViewModel.addressList(AddressListBean())
            .observe(this) {
                try {
                    if (it != null && it.success()) {
                        val addressInfoList = it.data()!!.addressList
                        val defaultAddressInfoList = ArrayList<AddressListEntity.Address>()
                        for (item in addressInfoList) {
                            if (item.isDefault == 1) {
                                defaultAddressInfoList.add(item)
                            }
                        }
                        if (defaultAddressInfoList.isNullOrEmpty()) {
                            setNoAddress()
                            getSendInfo("0", ArrayList())
                        } else {
                            selectedAddress = defaultAddressInfoList[0]
                            setAddressInfo(defaultAddressInfoList[0])
                            getAddressLonLat(defaultAddressInfoList[0].addressId)
                        }
                    } else {
                        it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                        setNoAddress()
                        getSendInfo("0", ArrayList())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Fills the address card and shows it. It does not set selectedAddress, so callers assign that
     * themselves.
     */
    private fun setAddressInfo(addressInfo: AddressListEntity.Address) {
        tv_name.text = addressInfo.name
        tv_phone.text = addressInfo.phoneNum
        tv_address.text = addressInfo.address
        tv_detail_address.text = addressInfo.detailAddress
        tv_address_default.visibility =
            if (addressInfo.isDefault == 1) View.VISIBLE else View.GONE
        tv_address_tag.text = tagData[addressInfo.addressClassify]

        ll_address.visibility = View.VISIBLE
        rl_no_address.visibility = View.GONE
    }

    /**
     * Clears the address and shows the "add address" row; the distance step is skipped by the
     * caller.
     */
    private fun setNoAddress() {
        selectedAddress = null

        rl_no_address.visibility = View.VISIBLE
        ll_address.visibility = View.GONE
    }

    /**
     * Only the coordinates of the response are used, passed on to the shop distance check; on
     * failure the chain stops here after the message.
     */
    private fun getAddressLonLat(addressId: String) {
        addressViewModel.getAddressInfo(
            AddressInfoBean(addressId)
        ).observe(this) {
            try {
                if (it != null && it.success()) {
                    getSendDistance(it.data()!!.latitude, it.data()!!.longitude)
                } else {
                    it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * ShopDistanceBean takes longitude first and latitude second, which is the reverse of this
     * method's parameter order.
     */
    private fun getSendDistance(lat: String, lng: String) {
        payViewModel.shopNearbyList(
            ShopDistanceBean(lng, lat)
        ).observe(this) {
            try {
                if (it != null && it.success()) {
                    // An isBeyond value of "1" marks the address as out of range, shows the nearby
                    // shops and asks for delivery rules with distance "0". Any other value counts
                    // as in range, using the returned distance, or "0" when it is empty.
                    if (it.data().isBeyond == "1") {
                        isAddressDistanceCanSend = false
                        setSendDistanceOut(it.data().shopList)
                        getSendInfo("0", it.data().shopList)
                    } else {
                        isAddressDistanceCanSend = true
                        getSendInfo(
                            if (it.data()?.distance.isNullOrEmpty()) "0" else it.data().distance,
                            it.data().shopList
                        )
                    }
                } else {
                    it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                    isAddressDistanceCanSend = false
                    setSendDistanceOut(ArrayList())
                    getSendInfo("0", ArrayList())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The distance picks the merchant rule on the server side. In range, that rule sets
     * deliverPrice and the hint; out of range, the nearby-shop hint is shown again. Settlement is
     * requested only after a successful response.
     */
    private fun getSendInfo(distance: String, nearbyShopList: List<ShopEntity>) {
        payViewModel.getSendInfo(
            SendInfoBean(distance = distance)
        ).observe(this) {
            try {
                if (it != null && it.success()) {
                    if (isAddressDistanceCanSend) {
                        setSendDistance(distance, it.data().merchantRules)
                    } else {
                        setSendDistanceOut(nearbyShopList)
                    }
                    //计算自提优惠门槛
                    for (i in 0 until it.data().merchantRulesList.size) {
                        val deliveryMoney = it.data().merchantRulesList[i].deliveryMoney.toFloat()
                        if (deliveryMoney > discountsSelfGetValue) {
                            discountsSelfGetLimitPrice = deliveryMoney
                            break
                        }
                    }

                    getSettlementInfo()
                } else {
                    it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //设置配送距离显示
    private fun setSendDistance(distance: String, sendInfo: SendInfoEntity.MerchantRules) {
        // Stores the distance that commitOrder sends and the rule's minimum order; the
        // arrival-time hint is shown only for immediate delivery.
        this.distance = distance
        deliverPrice = sendInfo.deliveryMoney.toFloat()
        if (sendTimeSelectInfo?.type == "1") {
            tv_send_hint.text =
                "当前配送距离为${distance}公里,下单我们会${sendInfo.deliveryTime}分钟内为您送达"
            tv_send_hint.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_FF1A1A
                )
            )
            tv_send_hint.visibility = View.VISIBLE
        } else {
            tv_send_hint.visibility = View.GONE
        }
    }

    /**
     * Builds a red out-of-range message. With nearby shops it names only the first one, as a blue
     * link that switches the current shop, returns home and closes this screen; otherwise it
     * suggests changing the address.
     */
    private fun setSendDistanceOut(nearbyShopList: List<ShopEntity>) {
        val builder = StyleStringBuilder()
        builder.append(
            StyleString("当前地址已经超出配送范围,请选择到店自提")
                .setTextColor(ContextCompat.getColor(this, R.color.color_FF1A1A))
        )
        if (nearbyShopList.isNotEmpty()) {
            builder.append(
                StyleString("或前往")
                    .setTextColor(ContextCompat.getColor(this, R.color.color_FF1A1A))
            )
            builder.append(
                StyleString(nearbyShopList[0].shopName)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_0085f6))
                    .setClickable(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            ShopInfoManager.selectShop(
                                this@SubmitOrderActivity,
                                nearbyShopList[0]
                            )
                            RouterManager.routerHomeFragment(this@SubmitOrderActivity)
                            finish()
                        }
                    })
            )
            builder.append(
                StyleString("重新购买")
                    .setTextColor(ContextCompat.getColor(this, R.color.color_FF1A1A))
            )
        } else {
            builder.append(
                StyleString("或修改配送地址")
                    .setTextColor(ContextCompat.getColor(this, R.color.color_FF1A1A))
            )
        }
        tv_send_hint.text = builder.build()
        // LinkMovementMethod lets the shop-name ClickableSpan receive taps in this TextView.
        tv_send_hint.movementMethod = LinkMovementMethod.getInstance()
        tv_send_hint.visibility = View.VISIBLE
    }


    /**
     * An empty addressId is sent when there is no address or its id is empty. The appointment time
     * is sent only for type "2" and is empty otherwise.
     */
    private fun getSettlementInfo() {
        val addressId = if (selectedAddress != null) {
            val addressIdSelected = selectedAddress!!.addressId
            if (addressIdSelected.isNullOrEmpty()) {
                ""
            } else {
                addressIdSelected
            }
        } else {
            ""
        }
        var time: String? = ""
        if (sendTimeSelectInfo != null && sendTimeSelectInfo?.type == "2") {
            time = sendTimeSelectInfo?.time
        }
        payViewModel.settlementInfo(
            SettlementInfoBean(type = commitType, addressId = addressId, appointmentTime = time!!)
        ).observe(this) {
            try {
                if (it != null && it.success()) {
                    setSettlementInfo(it.data())
                    // The coupon check is started after setSettlementInfo, because it sends
                    // payTotalAmount, which that method has just set. Type 4 never requests
                    // coupons.
                    if (type != 4) {
                        isHasCouponCanUse(ShoppingCarDataHelper.getAllPayProductList(it.data().commodity))
                    }
                    // The content area is marked loaded on both success and failure, which ends
                    // the loading state begun in refreshData.
                    loadingSuccess(rl_content)
                } else {
                    it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                    loadingSuccess(rl_content)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Turns the settlement response into the product lists, the discount rows and the totals. It
     * then sets the freight, packing and zero-delivery data before resetting the mode to delivery,
     * which recomputes the payable total from those values.
     */
    private fun setSettlementInfo(data: NewShopCarListEntity) {
        // Type 4 copies the credit commodity id, kept for commitOrder, and the order-level
        // integral and creditCommodity values onto the first product before the adapter shows it.
        if (type == 4) {
            if (data.commodity != null) {
                if (!data.commodity.commodityList.isNullOrEmpty()) {
                    creditCommodityId = data.commodity.commodityList[0].creditCommodityId
                    data.commodity.commodityList[0].integral = data.integral
                    data.commodity.commodityList[0].creditCommodity = data.creditCommodity
                }
            }
        }

        payProductAdapter.setNewData(data.commodity.commodityList)
        payManzengAdapter.setNewData(data.commodity.fullPresentList)
        //优惠项目
        val discountsList = ArrayList<PromotionInfo.PromotionDetail>()
        discountsList.clear()
        // A value that fails to parse leaves the previous new-user or member discount in place,
        // and that value is then shown and summed.
        try {
            newUserDiscountsTotal = data.NULPrice.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            vipDiscountsTotal = data.PULPrice.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (newUserDiscountsTotal > 0) {
            discountsList.add(
                PromotionInfo.PromotionDetail(
                    "新人有礼", String.format("%.2f", newUserDiscountsTotal)
                )
            )
        }
        if (vipDiscountsTotal > 0) {
            discountsList.add(
                PromotionInfo.PromotionDetail(
                    getString(R.string.vip_name) + "会员",
                    String.format("%.2f", vipDiscountsTotal)
                )
            )
        }

        // discountsTotalAmount comes from the converted promotion info. If that conversion fails
        // after commodityTotal has parsed, the products total is updated but the promotion rows
        // are left out.
        try {
            payTotalAmount = data.commodityTotal.toFloat()
            val promotionInfo = ShoppingCarDataHelper.promotionInfoConvert(data.promotionInfo)
            discountsTotalAmount = promotionInfo?.promotionTotalPrice!!.toFloat()
            discountsList.addAll(ShoppingCarDataHelper.mapConvertList(promotionInfo!!.promotionDetailMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        rec_discounts.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rec_discounts.adapter = discountsAdapter
        discountsAdapter.setNewData(discountsList)

        // Outside type 4 the displayed total adds ALLLPrice to the products total; for example,
        // 100 plus 15 shows "¥115.00". Type 4 shows commodityTotal as it is.
        var allLPrice = 0f
        try {
            if (!data.ALLLPrice.isNullOrEmpty()) {
                allLPrice = data.ALLLPrice.toFloat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val payTotal = if (type != 4) {
            (payTotalAmount + allLPrice)
        } else {
            data.commodityTotal.toFloat()
        }
        tv_total_amount.text = "¥" + String.format("%.2f", payTotal)

        // The count covers products and gift items and is used both in the count label and in the
        // pay button text that setSendHint restores.
        countTotal = ShoppingCarDataHelper.getProductTotalCount(
            data.commodity.commodityList, data.commodity.fullPresentList
        )
        tv_product_count.text = "${countTotal}件"
        tv_to_pay.text = "结算($countTotal)"

        //送达设置
        setSendMoneyInfo(data)

        //包装费及商家零元送活动code
        try {
            packingMoney = data.packingMoney.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These values must be in place before the mode reset, because the reset runs
        // setPackingMoneyReal and the isCanZeroSend check through amountObserve.
        zeroSendCodeList = data.isZero

        //配送方式
        selectDeliveryTypeDefault(data.commodity.commodityList)

        // The ice hint row is shown only when the helper finds an ice product in the list.
        rl_ice_hint.visibility = if (ShoppingCarDataHelper.isHaveIce(data.commodity.commodityList)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        //缺货不赠校验
        showOutStockNoGiveDialog(data.commodity.commodityList, data.commodity.fullPresentList)
    }

    /**
     * Computes the remaining free deliveries and the original fee, then picks the fee: a special
     * commodity is free first, then a member free delivery, then a stored-value free delivery, and
     * otherwise the original price applies. Parse failures count as 0.
     */
    private fun setSendMoneyInfo(data: NewShopCarListEntity) {
        //配送费
        //vip免费配送剩余次数
        var vipSendFreeRemaining = try {
            val sendTimes = data.vipUserNumberAvailable
            // A count of "9999999999" is treated like an empty count, so it gives 0 remaining and
            // is never passed to toInt.
            if (sendTimes.isNullOrEmpty() || sendTimes == "9999999999") {
                0
            } else {
                sendTimes.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        //储值免费配送剩余次数
        var rechargeSendFreeRemaining = try {
            val sendTimes = data.rechargeUserNumber
            if (sendTimes.isNullOrEmpty()) {
                0
            } else {
                sendTimes.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        //原价
        val originalDeliveryPrice = try {
            val deliveryPrice = data.freightCost
            if (deliveryPrice.isNullOrEmpty()) {
                0f
            } else {
                deliveryPrice.toFloat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
        when {
            // Only a fee of exactly 999999 marks the order as not deliverable, which sets canSend
            // to false and leaves the fee at 0. Any other value, including 0 from an empty or
            // unparsable fee, counts as deliverable.
            originalDeliveryPrice != 999999f -> {//可配送
                canSend = true
                when {
                    data.specialCommodityId?.isNotEmpty() == true -> {//特殊商品免配送费
                        freightCost = 0f
                        tv_send_money_add_hint.text = data.specialRemarks
                        rl_vip_send_free.visibility = View.GONE
                    }
                    UserInfoManager.isEnjoyVipSendFree() && vipSendFreeRemaining > 0 -> {//plus剩余免费次数
                        freightCost = 0f
                        tv_send_money_vip_hint.text =
                            "PLUS会员减免配送费1次（剩余${data.vipUserNumberAvailable}次）"
                        tv_send_money_original.text = "￥${data.freightCost}"
                        tv_send_money_original.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                        rl_vip_send_free.visibility = View.VISIBLE
                    }
                    // The stored-value allowance applies only when the shop reports isOpenVip. The
                    // original fee is shown struck through next to the free label.
                    !data.rechargeUserNumber.isNullOrEmpty() && rechargeSendFreeRemaining > 0 && ShopInfoManager.isOpenVip() -> {//储值剩余免费次数
                        freightCost = 0f
                        tv_send_money_vip_hint.text =
                            "储值减免配送费1次（剩余${data.rechargeUserNumber}次）"
                        tv_send_money_original.text = "￥${data.freightCost}"
                        tv_send_money_original.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                        rl_vip_send_free.visibility = View.VISIBLE
                    }
                    else -> {//原价
                        freightCost = originalDeliveryPrice
                        if (!data.timeRemark.isNullOrEmpty()) {//时间提醒
                            tv_send_money_add_hint.text = data.timeRemark
                        } else {
                            if (!data.dateRemark.isNullOrEmpty()) {//日期提醒
                                tv_send_money_add_hint.text = data.dateRemark
                            }
                        }
                        rl_vip_send_free.visibility = View.GONE
                    }
                }

                // The member promotion with its yearly free-delivery count is shown only to users
                // who do not already have member free delivery.
                if (!UserInfoManager.isEnjoyVipSendFree()) {
                    tv_send_money_vip_times.text = Html.fromHtml("每年享<font color='#FE0000'>$vipSendFree</font>次免费配送")
                    rl_vip_open.visibility = View.VISIBLE
                } else {
                    rl_vip_open.visibility = View.GONE
                }
            }
            else -> { //不可配送
                canSend = false
                freightCost = 0f
            }
        }
    }


    /**
     * The commodity list is not read. The radio is checked and changeDeliveryType is also called
     * directly, so the amounts update even when that radio was already checked and the group
     * listener does not fire.
     */
    private fun selectDeliveryTypeDefault(commodityList: List<CommodityX>) {
        radio_delivery_type_shop_trans.isChecked = true
        changeDeliveryType(DELIVERY_TYPE_SEND)
    }

    //是否有优惠券可用
    private fun isHasCouponCanUse(productList: List<CommodityX>) {
        // Each product becomes a coupon goods entry whose position in the list is sent as a string
        // index.
        val goodsList = ArrayList<GoodsDetail>()
        for ((index, item) in productList.withIndex()) {
            goodsList.add(
                GoodsDetail(
                    item.commodityTotal,
                    item.commodityId,
                    index.toString(),
                    item.commodityName,
                    item.price,
                    item.commodityNumber,
                    item.commodityLabels
                )
            )
        }

        // The total is rounded to two decimals by formatting and parsing it back; for example,
        // 45.678 is sent as 45.68.
        payViewModel.ifHasCoupon(
            IfHasCouponBean(
                tran = Tran(
                    goods_details = goodsList,
                    total = String.format("%.2f", payTotalAmount).toDouble()
                ),
                page = 0
            )
        ).observe(this) {
            // A non-empty list is stored and the first coupon is applied automatically. An empty
            // list or a failed response leaves the coupon row disabled, without clearing earlier
            // coupons.
            if (it != null && it.success()) {
                if (it.data()!!.coupons.isNullOrEmpty()) {
                    setCouponStatus(null)
                } else {
                    coupons = it.data()!!.coupons
                    setCouponStatus(coupons)
                }
            } else {
                setCouponStatus(null)
            }
        }
    }

    /**
     * When coupons exist the row becomes clickable and the first coupon is applied, which
     * recomputes all amounts through selectCoupon.
     */
    private fun setCouponStatus(couponList: List<IfHasCouponEntity.Coupon>?) {
        if (couponList.isNullOrEmpty()) {
            tv_coupon.text = "暂无可用优惠券"
            rl_coupon.isClickable = false
            tv_coupon.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
        } else {
            rl_coupon.isClickable = true
            tv_coupon.setTextColor(ContextCompat.getColor(this, R.color.color_FF1A1A))
            selectCoupon(couponList[0])
        }
    }

    /**
     * The first dialog callback removes the coupon and the second applies the chosen one. Both go
     * through selectCoupon, so the totals are recomputed either way.
     */
    private fun showSelectCouponDialog() {
        if (coupons.isNullOrEmpty()) {
            return
        }

        SelectCouponDialog.start(
            this,
            coupons!!,
            {
                selectCoupon(null)
            },
            {
                selectCoupon(it)
            }
        )
    }

    /**
     * With no coupon the row shows how many are available; for example, 3 coupons show "(3)张可用".
     * With a coupon of face value 5 it shows "-¥5.00".
     */
    private fun selectCoupon(coupon: IfHasCouponEntity.Coupon?) {
        if (coupon == null) {
            selectedCoupon = null
            couponAmount = 0f
            tv_coupon.text = "(${coupons?.size})张可用"
        } else {
            selectedCoupon = coupon
            couponAmount = coupon.face_value.toFloat()
            tv_coupon.text = "-¥${String.format("%.2f", couponAmount)}"
        }
        amountObserve()
    }

    private fun showSendMoneyRuleDialog() {
        TextDialog.start(
            this,
            getString(R.string.send_money_rule_title),
            getString(R.string.send_money_rule_content)
        )
    }

    //优惠合计
    private fun getDiscountsTotalAmount(): Float {
        // Sums the promotion, new-user, member and applied pickup discounts for the discount
        // label; for example, 8, 5, 2 and 3 show "-¥18.00". The coupon amount is not part of this
        // sum.
        return discountsTotalAmount + newUserDiscountsTotal + vipDiscountsTotal + discountsSelfGet
    }

    //支付价格
    private fun getPayTotalAmount(): Float {
        // Payable total is the products total minus the coupon and the pickup discount, plus the
        // freight and packing fees that count in the current mode. For example, 50 − 5 − 3 + 6 + 1
        // = 49.
        return payTotalAmount - couponAmount - discountsSelfGet + freightCostReal + packingMoneyReal
    }

    //配送方式变化触发
    private fun deliveryTypeObserve() {
        // The freight is set before amountObserve, so the total it shows already includes the fee
        // for the new mode.
        setSendTimeHint(deliveryType)
        setSendMoneyReal(deliveryType)
        amountObserve()
    }

    //优惠券或地址距离变化触发
    private fun amountObserve() {
        // The pickup discount is computed first, because the discount label and every pay-total
        // read below depend on discountsSelfGet.
        setSelfGetReal(deliveryType)//计算到店自提优惠
        setSelfGetDiscountsHint()
        tv_discounts_amount.text = "-¥${String.format("%.2f", getDiscountsTotalAmount())}"
        setSendHint(deliveryType, getPayTotalAmount(), deliverPrice)
        setPackingMoneyReal(deliveryType)
        tv_pay_total_amount_1.text = "¥${String.format("%.2f", getPayTotalAmount())}"
        tv_pay_total_amount.text = "应付：¥ ${String.format("%.2f", getPayTotalAmount())}"
    }

    //配送方式变化触发,是否展示门店配送时间提示
    private fun setSendTimeHint(deliveryType: String) {
        // In either mode the opening-hours row is shown only while the shop is outside its opening
        // time.
        if (deliveryType == DELIVERY_TYPE_SEND) {
            rl_shop_open_time.visibility =
                if (ShopInfoManager.isNowAtOpenTime()) View.GONE else View.VISIBLE
        } else {
            rl_shop_open_time.visibility =
                if (ShopInfoManager.isNowAtOpenTime()) View.GONE else View.VISIBLE
        }
    }

    //商家零元配送活动code集合中包含已选择的优惠券活动id,则订单可零元配送
    private fun isCanZeroSend(): Boolean {
        // True only when a coupon is selected and its activity_id appears in the zero-delivery
        // list; with an empty list it is false.
        var contains = false
        if (selectedCoupon != null && !zeroSendCodeList.isNullOrEmpty()) {
            contains = zeroSendCodeList!!.contains(selectedCoupon?.activity_id)
        }
        return contains
    }

    //到店自提优惠计算
    private fun setSelfGetReal(deliveryType: String) {
        // The discount applies to pickup orders whose total after the coupon reaches the
        // threshold; for example, 45 − 5 = 40 ≥ 39 applies it. The row is added only if the
        // adapter's list does not already contain it, and it is removed whenever the condition
        // fails.
        if (deliveryType == DELIVERY_TYPE_SELF_GET && payTotalAmount - couponAmount >= discountsSelfGetLimitPrice) {
            discountsSelfGet = discountsSelfGetValue
            if (discountsSelfGetBean != null && !discountsAdapter.data.contains(discountsSelfGetBean!!)) {
                discountsAdapter.data.add(discountsSelfGetBean!!)
                discountsAdapter.notifyDataSetChanged()
            }
        } else {
            discountsSelfGet = 0f
            if (discountsSelfGetBean != null) {
                discountsAdapter.data.remove(discountsSelfGetBean!!)
                discountsAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setSelfGetDiscountsHint() {
        // The pickup badge follows the same threshold but does not check the mode, so it can be
        // visible while delivery is selected.
        tv_self_get_discounts_hint.visibility = if (discountsSelfGetValue > 0f && payTotalAmount - couponAmount >= discountsSelfGetLimitPrice) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Freight counts only in delivery mode and only when settlement allowed delivery; the fee row
     * is hidden otherwise.
     */
    private fun setSendMoneyReal(deliveryType: String) {
        if (deliveryType == DELIVERY_TYPE_SEND) {
            if (canSend) {
                freightCostReal = freightCost
                tv_send_money.text = "￥${freightCostReal}"
                ll_send_money.visibility = View.VISIBLE
            } else {
                freightCostReal = 0f
                ll_send_money.visibility = View.GONE
            }
        } else {
            freightCostReal = 0f
            ll_send_money.visibility = View.GONE
        }
    }

    /**
     * Packing counts only in delivery mode and only when it is above 0; the row is hidden
     * otherwise.
     */
    private fun setPackingMoneyReal(deliveryType: String) {
        if (deliveryType == DELIVERY_TYPE_SEND) {
            if (packingMoney > 0f) {
                packingMoneyReal = packingMoney
                tv_packing_money.text = "￥${packingMoneyReal}"
                rl_packing_money.visibility = View.VISIBLE
            } else {
                packingMoneyReal = 0f
                rl_packing_money.visibility = View.GONE
            }
        } else {
            packingMoneyReal = 0f
            rl_packing_money.visibility = View.GONE
        }
    }


    /**
     * In delivery mode with an in-range address, a total below the minimum and no zero-delivery
     * coupon, a "buy more" hint is shown and the pay button turns into "再逛逛", matching the
     * redirect in the pay button handler. Otherwise the normal button comes back.
     */
    private fun setSendHint(deliveryType: String, payTotalAmount: Float, deliverPrice: Float) {
        if (deliveryType == DELIVERY_TYPE_SEND && isAddressDistanceCanSend && payTotalAmount < deliverPrice && !isCanZeroSend()) {//配送，在配送范围，付款金额小于起送金额，不可零元送
            // The gap is computed in BigDecimal from the string forms, so 29.0 − 20.5 gives
            // exactly 8.5 without float rounding noise.
            val bigDecimal1 = BigDecimal(payTotalAmount.toString())
            val bigDecimal2 = BigDecimal(deliverPrice.toString())
            val str1 = "再购"
            val str2 = (bigDecimal2.subtract(bigDecimal1)).toFloat()
            val str3 = "元,可享受"
            val str4 = deliverPrice
            val str5 = "元配送"
            // The colour covers the fixed character range 2 to 6, starting right after the
            // two-character prefix "再购"; for example, in "再购8.5元,可享受29.0元配送" it colours "8.5元,".
            val sendHintStr = SpannableString("$str1${str2}$str3${str4}$str5")
            sendHintStr.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.color_F02615
                    )
                ), 2, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tv_bottom_hint.text = sendHintStr
            rl_bottom_hint.visibility = View.VISIBLE
            tv_to_pay.text = "再逛逛"
            tv_to_pay.setBackgroundResource(R.drawable.shape_submit_order_stroll)
        } else {
            rl_bottom_hint.visibility = View.GONE
            tv_to_pay.text = "结算($countTotal)"
            tv_to_pay.setBackgroundResource(R.drawable.shape_shopping_car_pay)
        }
    }

    //显示门店营业时间弹窗
    private fun showOutSendTimeHintDialog() {
        // Shown by initData when the shop is outside opening hours, with the opening hours and a
        // prompt to book a time.
        OutSendTimeHintDialog.start(
            this,
            "超出配送时间",
            "门店营业时间为${ShopInfoManager.getShopStartTime()}-${ShopInfoManager.getShopEndTime()}\n可选择配送时间进行预约下单",
            "确定"
        )
    }

    //设置抽奖条件提示
    private fun setLotteryHint() {
        // The lottery hint appears only with a positive threshold and a total at or above the
        // delivery minimum. At or above the threshold it shows the reached message; below it, it
        // shows the gap, for example 100 − 80 gives "20.0元", with a link to keep shopping.
        if (orderLotteryCondition > 0 && getPayTotalAmount() >= deliverPrice) {
            if (getPayTotalAmount() >= orderLotteryCondition) {
                tv_bottom_lottery_select.visibility = View.GONE
                ll_bottom_lottery_hint_1.visibility = View.VISIBLE
                ll_bottom_lottery_hint_2.visibility = View.GONE
            } else {
                val intervalMoney = (orderLotteryCondition - getPayTotalAmount()).toString()
                tv_bottom_lottery_hint_money.text = "${intervalMoney}元"
                tv_bottom_lottery_select.visibility = View.VISIBLE
                ll_bottom_lottery_hint_1.visibility = View.GONE
                ll_bottom_lottery_hint_2.visibility = View.VISIBLE
            }
            rl_bottom_lottery_hint.visibility = View.VISIBLE
        } else {
            rl_bottom_lottery_hint.visibility = View.GONE
        }
    }

    //获取预约送达时间
    private fun getAppointmentTime() {
        // The blocking loader ends on any response. The picker opens only for a successful
        // response, so a failure closes the loader without showing anything.
        loading(false)
        payViewModel.getAppointmentTime().observe(this) {
            finishLoading()
            try {
                if (it != null && it.success()) {
                    val data = it.data()
                    // While the shop is open, an entry built from empty strings and "1" is put at
                    // the front of the first day's time list, but only when that list has entries.
                    if (ShopInfoManager.isNowAtOpenTime()) {
                        if (!data.appointmentTime.isNullOrEmpty()) {
                            if (!data.appointmentTime[0].currentTimeList.isNullOrEmpty()) {
                                data.appointmentTime[0].currentTimeList!!.add(
                                    0, CurrentTime("", "", "", "1")
                                )
                            }
                        }
                    }
                    showSendTimeSelectDialog(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Passes the current selection so the dialog can show it. The callback replaces the selection,
     * updates the time labels and then reloads everything.
     */
    private fun showSendTimeSelectDialog(data: AppointmentTimeEntity) {
        SendTimeSelectDialog.start(
            this,
            data,
            sendTimeSelectInfo
        ) { sendTimeSelect ->
            sendTimeSelectInfo = sendTimeSelect

            // For immediate delivery the date line is hidden and the distance hint shown. For an
            // appointment the date, week and time range are shown, and the distance hint stays
            // visible only when the address is out of range.
            if (sendTimeSelect.type == "1") {
                tv_send_time_type.text = "立即送出"
                tv_send_time_type.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_333333
                    )
                )
                tv_send_time_date_time.visibility = View.GONE
                tv_send_hint.visibility = View.VISIBLE
            } else {
                tv_send_time_type.text = "预约送达"
                tv_send_time_type.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_333333
                    )
                )
                tv_send_time_date_time.text = Html.fromHtml(
                    "${sendTimeSelect.date}<span style='color:#35A5FF'>[${sendTimeSelect.week}]</span>${sendTimeSelect.time}-${sendTimeSelect.endTime}"
                )
                tv_send_time_date_time.visibility = View.VISIBLE
                tv_send_hint.visibility = if (!isAddressDistanceCanSend) View.VISIBLE else View.GONE
            }

            // Reload 2 resets the mode to delivery and clears coupons, then requests settlement
            // again with the new appointment time.
            refreshData(2)
        }
    }


    //缺货不赠校验
    private fun showOutStockNoGiveDialog(
        commodityList: List<CommodityX>,
        fullPresentList: List<FullPresent>
    ) {
        // Warns once per settlement when the helper finds a gift in the order that has run out.
        if (ShoppingCarDataHelper.isOutStockNoGive(commodityList, fullPresentList)) {
            CommonDialog.start(
                this,
                "温馨提示",
                "当前订单存在赠品已赠完的情况，此时该赠品不再赠送",
                "确认",
                "",
                null
            )
        }
    }


    /**
     * Builds the order request from the current state and opens payment with the new order id and
     * the payable total. A failed commit ends the loader and shows the message.
     */
    private fun commitOrder() {
        loading(false)

        val remark = et_remark.text.toString()
        val recommend = et_recommend.text.toString()
        val couponList = ArrayList<CouponInfo>()
        couponList.clear()
        if (selectedCoupon != null) {
            couponList.add(
                CouponInfo(
                    selectedCoupon!!.code,
                    selectedCoupon!!.name,
                    selectedCoupon!!.face_value.toString()
                )
            )
        }
        // An applied pickup discount is sent as an extra coupon entry with a fixed code, its label
        // and the discount amount.
        if (discountsSelfGet > 0f) {
            couponList.add(CouponInfo("00000000", "到店自取立减", discountsSelfGet.toString()))
        }

        val bean = CommitOrderBean(
            commitType = this.commitType,
            deliveryType = this.deliveryType,
            distance = this.distance,
            remake = remark,
            orderRecommend = recommend,
            coupon = couponList,
            creditCommodityId = this.creditCommodityId
        )
        // The address fields are copied whenever an address is selected, whatever the delivery
        // mode. The street is the street joined directly to the detail address.
        if (selectedAddress != null) {
            if (selectedAddress!!.name.isNotEmpty()) {
                bean.consigneeName = selectedAddress!!.name
            }
            if (selectedAddress!!.phoneNum.isNotEmpty()) {
                bean.consigneeMobile = selectedAddress!!.phoneNum
            }
            bean.addressId = selectedAddress!!.addressId
            bean.province = selectedAddress!!.province
            bean.city = selectedAddress!!.city
            bean.district = selectedAddress!!.district
            bean.street = "${selectedAddress!!.street}${selectedAddress!!.detailAddress}"
        }
        // An appointment time is reformatted to include seconds. If formatting throws, ":00" is
        // appended to the raw date and time instead, so a time of 14:30 becomes 14:30:00 either
        // way. Every other case is sent as delivery type "1".
        if (this.sendTimeSelectInfo == null) {
            bean.orderDeliveryType = "1"
        } else {
            if (sendTimeSelectInfo!!.type == "2") {//预约时间
                val appointTime = try {
                    TimeUtils.format(
                        "${sendTimeSelectInfo?.date} ${sendTimeSelectInfo?.time}",
                        "yyyy-MM-dd HH:mm",
                        "yyyy-MM-dd HH:mm:ss"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    "${sendTimeSelectInfo?.date} ${sendTimeSelectInfo?.time}:00"
                }
                bean.orderDeliveryType = "2"
                bean.orderDeliveryTime = appointTime
            } else {
                bean.orderDeliveryType = "1"
            }
        }


        // The loader started at the top of this method is finished here on both success and
        // failure.
        payViewModel.commitOrder(bean).observe(this) {
            finishLoading()
            if (it != null && it.success()) {
                RouterManager.routerToPayActivity(
                    this,
                    it.data().orderId,
                    "00",
                    "",
                    getPayTotalAmount(),
                    90000L,
                    true
                )
            } else {
                it?.message()?.let { it1 ->
                    ToastUtils.showToast(it1)
                }
            }
        }
    }
}
