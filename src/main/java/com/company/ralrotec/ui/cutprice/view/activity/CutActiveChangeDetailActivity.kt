/*
 * Shows one price-cutting activity or order, filling the same header, price, stock, progress,
 * helper-list and photo views from a server model. With no orderId in the launching intent it
 * loads the activity detail; otherwise it loads that order's detail. Both loaders set the flags
 * _isSignUp, _isMySelf and isEndActive, then call buttonState. buttonState sets the button looks,
 * leftTag and rightTag, and may start one of the two countdowns. The click listeners dispatch on
 * the tags. Joining, helping a cut and switching to one's own order each dispose both countdowns
 * and reload the order detail, so any countdown restarts from fresh server times.
 */
package com.company.ralrotec.ui.cutprice.view.activity

import android.annotation.SuppressLint
import android.text.Html
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.H5Config
import com.company.ralrotec.ui.cutprice.adapter.CutDetailPicAdapter
import com.company.ralrotec.ui.cutprice.adapter.CutPriceMoneyAdapter
import com.company.ralrotec.ui.cutprice.entity.request.CutDetailBean
import com.company.ralrotec.ui.cutprice.entity.request.CutForFriendBean
import com.company.ralrotec.ui.cutprice.entity.request.CutJustAttentionBean
import com.company.ralrotec.ui.cutprice.entity.request.CutOrderDetailBean
import com.company.ralrotec.ui.cutprice.entity.request.CutPayNowBean
import com.company.ralrotec.ui.cutprice.entity.response.CommModel
import com.company.ralrotec.ui.cutprice.viewmodel.CutPriceViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_cut_active_detail.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Fields below are shared between the two loaders, buttonState and the click listeners, so a
 * reload overwrites everything the buttons act on.
 */
class CutActiveChangeDetailActivity : BaseActivity() {
    /**
     * Within this class it is only ever set to true, by either loader, just before buttonState
     * runs.
     */
    var _isSignUp: Boolean = false
    /**
     * True when the order's userMobile equals the logged-in user's phone. buttonState uses it to
     * choose between the initiator branch and the helper branch.
     */
    var _isMySelf: Boolean = false
    /**
     * True once the current time has passed expirationTime. For example, an expirationTime 1000 ms
     * before now gives a difference of 1000 > 0, so the value is true.
     */
    var isEndActive: Boolean = false
    /**
     * Receives a list of full image URLs built from up to five detail photo fields.
     */
    private val adapter: CutDetailPicAdapter by lazy(CutActiveChangeDetailActivityAdapterClosure2)
    /**
     * Receives the model's activityHelpRecordList; the ranking block is shown only when that list
     * has entries.
     */
    private val cutAdapter: CutPriceMoneyAdapter by lazy(CutActiveChangeDetailActivityCutAdapterClosure2)
    private val viewModel: CutPriceViewModel by lazy(CutActiveChangeDetailActivityViewModelClosure2)
    /**
     * Disposable of the activity countdown started by timeCount. It is disposed before every
     * reload and in onDestroy, so an old interval stops writing to the time views.
     */
    var subscribe: Disposable? = null
    /**
     * Disposable of the payment countdown started by cuttimeCount; it is disposed at the same
     * points as subscribe.
     */
    var cutsubscribe: Disposable? = null
    /**
     * Starts at -1 and is replaced only when the server's realTimePrice parses as a float. A
     * failed parse keeps the previous value, and toPay sends whatever value it holds.
     */
    private var realTimePrice = -1.0f

    /**
     * dataformat
     */
    var dataFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * activityId
     */
    private var activityId = ""

    /**
     * skuId
     */
    private var skuId = ""

    /**
     * orderId
     */
    private var orderId = ""

    /**
     * Taken from the intent and sent in the order-detail request only when it is non-empty.
     */
    var userId = ""
    /**
     * Server state string of the loaded order. When it is "1", the pay button shows a confirmation
     * dialog first. cutPayNow clears it after success, so a later tap goes straight to toPay.
     */
    var cuttentState = ""
    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this, R.color.app_theme, false)
    }

    override fun init() {
        // Helper records are listed vertically. The photo list uses the layout manager built by
        // CutActiveChangeDetailActivityInitClosure.
        rc_cut.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rc_cut.adapter = cutAdapter
        rc_pic.layoutManager = CutActiveChangeDetailActivityInitClosure(this)
        rc_pic.adapter = adapter
        // A missing extra leaves the field as an empty string, so an intent without an orderId
        // falls into the activity-detail path below.
        intent.getStringExtra("activityId")?.let { activityId = it }
        intent.getStringExtra("skuId")?.let { skuId = it }
        intent.getStringExtra("orderId")?.let { orderId = it }
        intent.getStringExtra("userId")?.let { userId = it }
        // An empty orderId loads the activity detail, which may reveal that the user has not
        // joined. Any orderId loads that order directly.
        if (orderId.isEmpty()) {
            getCutActiveDetail()
        } else {
            getCutOrderDetail()
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_cut_active_detail
    }
    /**
     * Set from each order-detail response before buttonState runs. rightTag becomes 5 only when
     * that same value is non-null and non-empty, so the switch below converts a real id.
     */
    var helpOrderIdString:String? = null
    /**
     * Left-button actions: 0 joins the activity, 1 shares the invite and 3 cuts for a friend. Any
     * other value makes a tap do nothing.
     */
    var leftTag = 1
    /**
     * Right-button actions: 2 pays, 4 joins the activity, 5 opens the user's own order. Any other
     * value makes a tap do nothing.
     */
    var rightTag = 2
    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        // leftTag is set by buttonState or by the no-order branch of getCutActiveDetail, so a tap
        // follows the most recently loaded data.
        tv_invent_or_cut.setOnClickListener {
            when (leftTag) {
                0 -> {
                    justAttention()
                }
                1 -> {
                    // The shared mini-program path is built from the logged-in user's id and the
                    // current orderId. It therefore points at whichever order was loaded last.
                    RouterManager.shareToWeChatMiniProgram(
                        this, top_info,
                        H5Config.getCutPricePath(UserInfoManager.getUserId(), orderId), "邀请好友", ""
                    )
                }
                3 -> {
                    cutPriceForFriend()
                }
            }
        }
        tv_to_pay.setOnClickListener {
            when (rightTag) {
                2 -> {
                    // In state "1", paying first asks for confirmation, because after paying
                    // friends can no longer help cut the price.
                    if (cuttentState == "1") {
                        CommonDialog.start(
                            this@CutActiveChangeDetailActivity, "确定支付?",
                            "点击确定,则不能邀请好友继续帮您砍价!", "确定", "取消"
                        ) {

                            // Runs only from the dialog's confirm callback; cancelling leaves the
                            // order untouched.
                            this@CutActiveChangeDetailActivity.cutPayNow()


                        }
                    } else {
                        toPay()
                    }

                }
                4 -> {
                    justAttention()
                }
                5 -> {

                    // Both countdowns are stopped before another order loads; otherwise the old
                    // interval would keep overwriting the time views.
                    subscribe?.let {
                        if (it != null) {
                            it.dispose()
                        }
                    }
                    cutsubscribe?.let {
                        if (it != null) {
                            it.dispose()
                        }
                    }
                    // Switches this screen to the user's own order, whose id came with the last
                    // order-detail response.
                    orderId = helpOrderIdString.toString()
                    getCutOrderDetail()
                }
            }
        }

        tv_to_new_user.setOnClickListener {
            RouterManager.routerToNewUserActivity(this)
        }
    }

    /**
     * 获取砍价详情
     */
    @SuppressLint("SetTextI18n")
    private fun getCutActiveDetail() {
        // Puts ll_content into its loading state. loadingSuccess at the end of the observer runs
        // for every result, including failures and caught exceptions.
        loading(ll_content)
        // Kept hidden until a response shows there are helper records.
        ll_cut_ranking.visibility = View.GONE
        viewModel.cutDetailInfo(CutDetailBean(activityId, skuId)).observe(this,
            Observer { info ->
                try {
                    // A null or unsuccessful result updates no views; only the loading state is
                    // ended.
                    if (info != null && info.success()) {

                        // A non-null commModel is treated as an existing order for this user: its
                        // ids replace the current ones and buttonState decides the buttons.
                        // Otherwise the join state is built from the activity fields.
                        if (info.data().commModel != null) {
                            tv_no_attention_info.visibility = View.GONE
                            val detail = info.data().commModel
                            // Server ids replace the intent values, so later join, invite, help
                            // and pay calls use them.
                            activityId = detail.activityId
                            skuId = detail.skuId
                            orderId = detail.orderId
                            cuttentState = detail.state

                            // imageUrl is a relative path appended to the fixed image-host prefix.
                            // Each photo field below is built the same way.
                            Glide.with(this).load("http://images.store.example" + detail.imageUrl).into(iv_product)
                            Glide.with(this).load(detail.wxAvatarUrl).into(iv_user_head)
                            tv_active_info.text = detail.column2
                            tv_name.text = detail.userName
                            tv_help_num.text = "帮助人数:" + detail.helpTimes + "人"
                            tv_original_price.text = "原价:" + detail.unitPrice + "元"
                            tv_now_price.text = "现价:" + detail.realTimePrice + "元"
                            tv_floor_price.text = "底价:" + detail.floorPrice + "元"
                            try {
                                // Parsed separately so that a bad price string does not skip the
                                // rest of the view setup.
                                realTimePrice = detail.realTimePrice.toFloat()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Percentage of the way from unitPrice down to floorPrice, truncated
                            // to an int. Example: unit 100, current 80, floor 50 gives (20 / 30) *
                            // 100 = 66.7, shown as 66.
                            progress.progress =
                                (((detail.unitPrice.toFloat() - detail.realTimePrice.toFloat()) / (detail.unitPrice.toFloat() - detail.floorPrice.toFloat())) * 100).toInt()
                            // Html.fromHtml colours only the number red. The first line shows
                            // powerFrequency and the second shows commNum.
                            tv_score_count.text =
                                Html.fromHtml("<span>库存<span style='color:#FF1A1A;'>" + detail.powerFrequency + "</span>件</span>")
                            tv_last.text =
                                Html.fromHtml("<span>剩余<span style='color:#FF1A1A;'>" + detail.commNum + "</span>件</span>")
                            tv_time.text =
                                "活动期限:" + dataFormat.format(detail.createTime) + "至" + dataFormat.format(detail.expirationTime)
                            // setNewData replaces the helper records rather than appending to
                            // them.
                            cutAdapter.setNewData(detail.activityHelpRecordList)
                            ll_cut_ranking.visibility =
                                if (detail.activityHelpRecordList.isNullOrEmpty()) View.GONE else View.VISIBLE
                            // Only the non-empty photo fields are added, in field order. For
                            // example, photos 1 and 3 set give two URLs, photo 1 first.
                            val picList = ArrayList<String>()
                            if (detail.detailsPhoto1 != "") {
                                picList.add("http://images.store.example" + detail.detailsPhoto1)
                            }
                            if (detail.detailsPhoto2 != "")
                                picList.add("http://images.store.example" + detail.detailsPhoto2)
                            if (detail.detailsPhoto3 != "")
                                picList.add("http://images.store.example" + detail.detailsPhoto3)
                            if (detail.detailsPhoto4 != "")
                                picList.add("http://images.store.example" + detail.detailsPhoto4)
                            if (detail.detailsPhoto5 != "")
                                picList.add("http://images.store.example" + detail.detailsPhoto5)
                            adapter.setNewData(picList)
                            _isSignUp = true
                            _isMySelf = detail.userMobile == UserInfoManager.getPhone()
                            isEndActive =
                                System.currentTimeMillis() - detail.expirationTime > 0
                            // An empty helperId is passed, so if the helper branch of buttonState
                            // runs it picks the join-another-order action (rightTag 4).
                            buttonState(detail, info.data().isUserId, "")
                        } else {
                            // No order yet: the left button becomes the join action (leftTag 0)
                            // and the pay button is hidden.
                            tv_invent_or_cut.visibility = View.VISIBLE
                            tv_invent_or_cut.text = "立即参与"
                            tv_to_pay.visibility = View.GONE
                            leftTag = 0
                            val detail = info.data()
                            tv_no_attention_info.visibility = View.VISIBLE
                            // split(" ")[0] keeps the text before the first space, that is, the
                            // date part of a date-time string.
                            tv_no_attention_info.text = "${detail.endTime.split(" ")[0]}后活动结束"
                            activityId = detail.activityId
                            skuId = detail.skuId
                            Glide.with(this).load("http://images.store.example" + detail.commActivityPhoto).into(iv_product)
                            Glide.with(this).load(UserInfoManager.getUserAvatarUrl()).into(iv_user_head)
                            tv_active_info.text = detail.commActivityName
                            tv_name.text = UserInfoManager.getNickname()
                            // With no order there are no helpers yet, and the current price shown
                            // is the unit price.
                            tv_help_num.text = "帮助人数:0人"
                            tv_original_price.text = "原价:" + detail.unitPrice + "元"
                            tv_now_price.text = "现价:" + detail.unitPrice + "元"
                            tv_floor_price.text = "底价:" + detail.floorPrice + "元"
                            // The numerator is unitPrice minus itself, so the bar starts at 0.
                            progress.progress =
                                (((detail.unitPrice.toFloat() - detail.unitPrice.toFloat()) / (detail.unitPrice.toFloat() - detail.floorPrice.toFloat())) * 100).toInt()
                            tv_score_count.text =
                                Html.fromHtml("<span>库存<span style='color:#FF1A1A;'>" + detail.powerFrequency + "</span>件</span>")
                            tv_last.text =
                                Html.fromHtml("<span>剩余<span style='color:#FF1A1A;'>" + detail.commNum + "</span>件</span>")
                            // Zero stock turns the join button grey and makes it not clickable.
                            if (detail.commNum.toInt() == 0) {
                                tv_invent_or_cut.setBackgroundResource(R.mipmap.canot_cut)
                                tv_invent_or_cut.isClickable = false
                            }
                            // Only the date parts of beginTime and endTime are shown.
                            tv_time.text = "活动期限:${detail.beginTime.split(" ")[0] + "至" + detail.endTime.split(" ")[0]}"
                            val picList = ArrayList<String>()
                            if (detail.detailsPhoto1 != "") {
                                picList.add("http://images.store.example" + detail.detailsPhoto1)
                            }
                            if (detail.detailsPhoto2 != "")
                                picList.add("http://images.store.example" + detail.detailsPhoto2)
                            if (detail.detailsPhoto3 != "")
                                picList.add("http://images.store.example" + detail.detailsPhoto3)
                            if (detail.detailsPhoto4 != "")
                                picList.add("http://images.store.example" + detail.detailsPhoto4)
                            if (detail.detailsPhoto5 != "")
                                picList.add("http://images.store.example" + detail.detailsPhoto5)
                            adapter.setNewData(picList)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Ends the loading state whether or not parsing succeeded; exceptions are only
                // printed above.
                loadingSuccess(ll_content)
            }
        )
    }

    /**
     * Disposes both interval streams so their callbacks stop updating views after the screen is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscribe?.let {
            if (it != null) {
                it.dispose()
            }
        }
        cutsubscribe?.let {
            if (it != null) {
                it.dispose()
            }
        }
    }


    /**
     * Counts down from data milliseconds, taking 1000 off on each tick. The first tick comes after
     * one second, so data 5000 displays 4000, 3000, 2000 and 1000, then stops at 0 and leaves the
     * last value shown.
     */
    private fun timeCount(data: Long) {
        var time = data
        // Observable.interval emits on RxJava's computation scheduler by default, so the ticks are
        // moved to the main thread before they touch views.
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                time -= 1000
                // On reaching zero the stream disposes itself and skips the view update for that
                // tick.
                if (time <= 0) {
                    subscribe?.let {
                        it.dispose()
                    }
                    return@subscribe
                }
                // The result is read as day, hour, minute and second at indices 0 to 3. Values
                // below 10 get a leading zero, so 7 becomes "07".
                val remain = TimeUtils.timeLimitHasDay(time)
                tv_day.text = remain[0].toString()

                tv_hour.text = if (remain[1] < 10) "0${remain[1]}" else "${remain[1]}"

                tv_minute.text = if (remain[2] < 10) "0${remain[2]}" else "${remain[2]}"

                tv_second.text = if (remain[3] < 10) "0${remain[3]}" else "${remain[3]}"

            }
    }

    /**
     * Same countdown scheme as timeCount, for the payment deadline. It uses cutTimeLimit, whose
     * result is read as hour, minute and second.
     */
    private fun cuttimeCount(data: Long) {
        var time = data
        cutsubscribe = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                time -= 1000
                if (time <= 0) {
                    cutsubscribe?.let {
                        it.dispose()
                    }
                    return@subscribe
                }
                val remain = TimeUtils.cutTimeLimit(time)
                // Hides the day views and rewrites the trailing label, so the time reads as time
                // left before payment times out.
                ll_last_time.visibility = View.VISIBLE
                tv_day_info.visibility = View.GONE
                tv_day.visibility = View.GONE

                tv_hour.text = if (remain[0] < 10) "0${remain[0]}" else "${remain[0]}"

                tv_minute.text = if (remain[1] < 10) "0${remain[1]}" else "${remain[1]}"

                tv_second.text = if (remain[2] < 10) "0${remain[2]}" else "${remain[2]}"
                tv_desc_info.text = "后支付超时"

            }
    }

    @SuppressLint("SetTextI18n")
    private fun getCutOrderDetail() {
        loading(ll_content)
        tv_no_attention_info.visibility = View.GONE
        // Requests the order in this.orderId. The join, help and switch actions all set orderId
        // before calling here.
        var bean = CutOrderDetailBean(this.orderId)
        // userId is attached only when the intent supplied one.
        if (this.userId.length > 0) {
            bean.userId = this.userId
        }
        viewModel.cutOrderDetail(
            bean
        ).observe(this,
            Observer { info ->
                try {
                    // Unlike the activity path, commModel is used directly; any exception from a
                    // missing field or a bad number is caught below.
                    if (info != null && info.success()) {
                        val detail = info.data().commModel
                        activityId = detail.activityId
                        orderId = detail.orderId
                        skuId = detail.skuId
                        cuttentState = detail.state
                        try {
                            realTimePrice = detail.realTimePrice.toFloat()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        Glide.with(this).load("http://images.store.example" + detail.imageUrl).into(iv_product)
                        // Falls back to the app logo when the avatar fails to load.
                        Glide.with(this).load(detail.wxAvatarUrl).error(R.mipmap.app_logo).into(iv_user_head)
                        tv_active_info.text = detail.column2
                        tv_name.text = detail.userName
                        tv_help_num.text = "帮助人数:" + detail.helpTimes + "人"
                        tv_original_price.text = "原价:" + detail.unitPrice + "元"
                        tv_now_price.text = "现价:" + detail.realTimePrice + "元"
                        tv_floor_price.text = "底价:" + detail.floorPrice + "元"
                        progress.progress =
                            (((detail.unitPrice.toFloat() - detail.realTimePrice.toFloat()) / (detail.unitPrice.toFloat() - detail.floorPrice.toFloat())) * 100).toInt()
                        tv_score_count.text =
                            Html.fromHtml("<span>库存<span style='color:#FF1A1A;'>" + detail.powerFrequency + "</span>件</span>")
                        tv_last.text =
                            Html.fromHtml("<span>剩余<span style='color:#FF1A1A;'>" + detail.commNum + "</span>件</span>")
                        tv_time.text =
                            "活动期限:" + dataFormat.format(detail.createTime) + "至" + dataFormat.format(detail.expirationTime)
                        cutAdapter.setNewData(detail.activityHelpRecordList)
                        // Visibility is read back from the adapter after setNewData, so an empty
                        // or replaced list hides the ranking.
                        ll_cut_ranking.visibility = if (cutAdapter.data.size > 0) View.VISIBLE else View.GONE
                        val picList = ArrayList<String>()
                        if (detail.detailsPhoto1 != "") {
                            picList.add("http://images.store.example" + detail.detailsPhoto1)
                        }
                        if (detail.detailsPhoto2 != "")
                            picList.add("http://images.store.example" + detail.detailsPhoto2)
                        if (detail.detailsPhoto3 != "")
                            picList.add("http://images.store.example" + detail.detailsPhoto3)
                        if (detail.detailsPhoto4 != "")
                            picList.add("http://images.store.example" + detail.detailsPhoto4)
                        if (detail.detailsPhoto5 != "")
                            picList.add("http://images.store.example" + detail.detailsPhoto5)
                        adapter.setNewData(picList)
                        _isSignUp = true
                        _isMySelf = detail.userMobile == UserInfoManager.getPhone()
                        isEndActive =
                            System.currentTimeMillis() - detail.expirationTime > 0
                        // Stored before buttonState so that rightTag 5 can switch to this order
                        // later.
                        helpOrderIdString = info.data().helpOrderId
                        // A null or empty helpOrderId makes the helper's right button the join
                        // action; a present one makes it open the user's own order.
                        buttonState(detail, info.data().isUserId, info.data().helpOrderId)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                loadingSuccess(ll_content)
            }
        )
    }

    /**
     * helperId  如果为空 则显示我也来一单  如果不为空  则显示我的砍价
     */
    @SuppressLint("SetTextI18n")
    private fun buttonState(detail: CommModel, isUserId: String,helperId:String?) {
        // Blocks run in sequence and later ones overwrite the same views and tags, so their order
        // decides the final state. This first one greys the invite button once the activity has
        // ended.
        if (_isSignUp && isEndActive) {
            tv_invent_or_cut.text = "喊好友砍一刀"
            tv_invent_or_cut.isClickable = false
            tv_invent_or_cut.setBackgroundResource(R.mipmap.canot_cut)

        }
        // column1 equal to 3, or state 3, 4, 7, 60, 61, 62, 63 or 64, disables the pay button. The
        // initiator block below checks the same list again.
        if (detail.column1.toInt() == 3 || detail.state.toInt() == 3 || detail.state.toInt() == 4 || detail.state.toInt() == 7 || detail.state.toInt() == 60 || detail.state.toInt() == 63 || detail.state.toInt() == 61 || detail.state.toInt() == 62 || detail.state.toInt() == 64) {
            tv_to_pay.text = "立即支付"
            tv_to_pay.isClickable = false
            tv_to_pay.setBackgroundResource(R.mipmap.canot_cut)
        }
        // Any case that does not match this condition hides the end-time notice.
        if (!_isSignUp && !isEndActive && detail.commNum.toInt() > 0) {//未参与 未结束  发起参与
            tv_invent_or_cut.text = "立即参与"
            tv_no_attention_info.visibility = View.VISIBLE
            tv_no_attention_info.text = "${detail.expiration_time}后活动结束"
            leftTag = 0

            tv_to_pay.visibility = View.GONE
            tv_invent_or_cut.setBackgroundResource(R.mipmap.canot_cut)
        } else {
            tv_no_attention_info.visibility = View.GONE
        }
        // Zero stock or an ended activity shows the ended label and hides pay. With zero stock no
        // later button block runs; when only isEndActive holds, the initiator or helper block
        // still rewrites both buttons.
        if (isEndActive || detail.commNum.toInt() == 0) {//活动结束了
            tv_invent_or_cut.text = "活动已结束"
            tv_invent_or_cut.isClickable = false
            tv_invent_or_cut.setBackgroundResource(R.mipmap.canot_cut)
            tv_invent_or_cut.visibility = View.VISIBLE

            tv_to_pay.visibility = View.GONE
        }
        // Initiator: the left button shares an invite (leftTag 1) and the right button pays
        // (rightTag 2).
        if (_isSignUp && _isMySelf && detail.commNum.toInt() != 0) {//邀请别人帮忙 发起人
            tv_invent_or_cut.text = "喊好友砍一刀"
            tv_invent_or_cut.setBackgroundResource(R.mipmap.cut_attend)
            tv_invent_or_cut.visibility = View.VISIBLE

            tv_to_pay.text = "立即支付"
            tv_to_pay.setBackgroundResource(R.mipmap.cut_pay)
            tv_to_pay.visibility = View.VISIBLE
            leftTag = 1
            rightTag = 2
            // Invite stays clickable only while the current price differs from the floor price,
            // state is 1 and column1 is 1.
            if (detail.realTimePrice.toFloat() != detail.floorPrice.toFloat() && detail.state.toInt() == 1 && detail.column1.toInt() == 1) {
                tv_invent_or_cut.isClickable = true
                tv_invent_or_cut.setBackgroundResource(R.mipmap.cut_attend)
                tv_to_pay.text = "立即支付"
                tv_to_pay.setBackgroundResource(R.mipmap.cut_pay)
            } else {//其余状态邀请不可点击
                tv_invent_or_cut.isClickable = false
                tv_invent_or_cut.visibility = View.VISIBLE
                tv_invent_or_cut.setBackgroundResource(R.mipmap.canot_cut)

            }
            // The same blocked-state list as above makes the pay button grey. Every other state
            // leaves payment possible.
            if (detail.column1.toInt() == 3 || detail.state.toInt() == 3 || detail.state.toInt() == 4
                || detail.state.toInt() == 7 || detail.state.toInt() == 60 || detail.state.toInt() == 63 || detail.state.toInt() == 61 || detail.state.toInt() == 62 || detail.state.toInt() == 64
            ) {
                tv_to_pay.text = "立即支付"
                tv_to_pay.visibility = View.VISIBLE
                tv_to_pay.setBackgroundResource(R.mipmap.canot_cut)
                tv_to_pay.isClickable = false
            } else {//其余状态可以支付
                tv_to_pay.text = "立即支付"
                tv_to_pay.isClickable = true
                tv_to_pay.setBackgroundResource(R.mipmap.cut_pay)
            }
        }
        // Helper: leftTag 3 routes a left tap to cutPriceForFriend, and the right button is then
        // set from helperId.
        if (_isSignUp && !_isMySelf && detail.commNum.toInt() != 0) {//帮好友砍一刀 帮助人
            tv_to_pay.visibility = View.VISIBLE
            tv_invent_or_cut.text = "帮Ta砍一刀"
            tv_invent_or_cut.visibility = View.GONE
            tv_to_pay.text = "立即支付"
            tv_to_pay.setBackgroundResource(R.mipmap.cut_pay)
            tv_invent_or_cut.setBackgroundResource(R.mipmap.cut_attend)
            tv_to_pay.isClickable = true
            tv_invent_or_cut.isClickable = true
            leftTag = 3

            // Cutting is blocked when isUserId is 1, when the price already equals the floor, or
            // when state is not 1 or column1 is not 1. Example: state 1, column1 1, isUserId 0,
            // price 80 and floor 50 leave it enabled.
            if (isUserId.toInt() == 1 || detail.realTimePrice.toFloat() == detail.floorPrice.toFloat() || detail.state.toInt() != 1 || (detail.state.toInt() == 1 && detail.column1.toInt() != 1)) {//有砍价记录,或者已砍到底价,或者状态不可砍 砍价button不可点击
                tv_invent_or_cut.isClickable = false
                tv_invent_or_cut.setBackgroundResource(R.mipmap.canot_cut)
            } else {//未砍完 可以点击
                tv_invent_or_cut.isClickable = true
                tv_invent_or_cut.setBackgroundResource(R.mipmap.cut_attend)
            }
            // Null or empty means the user has no order of their own here, so the button joins the
            // activity (rightTag 4). Otherwise it opens the user's order (rightTag 5).
            if (helperId == null ||helperId.isEmpty()){
                tv_to_pay.text = "我也来一单"
                tv_to_pay.setBackgroundResource(R.mipmap.cut_pay)
                tv_to_pay.isClickable = true
                rightTag = 4
            } else {
                tv_to_pay.text = "我的砍价"
                tv_to_pay.setBackgroundResource(R.mipmap.cut_pay)
                rightTag = 5
                tv_to_pay.isClickable = true
            }


        }
        // State 3 and state 4 each put their own label on tv_out_date_pay.
        if (detail.state.toInt() == 3) {
            tv_out_date_pay.text = "已支付"
            tv_out_date_pay.visibility = View.VISIBLE
        }
        if (detail.state.toInt() == 4) {
            tv_out_date_pay.text = "已完成"
            tv_out_date_pay.visibility = View.VISIBLE
        }
        // For state 1 or 2 with column1 not 1, column1 2 shows the cutting-ended label; any other
        // value shows the payment-timeout label.
        if ((detail.state.toInt() == 1 || detail.state.toInt() == 2) && detail.column1.toInt() != 1) {
            if (detail.column1.toInt() == 2) {
                tv_out_date_pay.text = "砍价结束"
                tv_out_date_pay.visibility = View.VISIBLE
            } else {
                tv_out_date_pay.text = "支付超时"
                tv_out_date_pay.visibility = View.VISIBLE
            }
        }
        // Activity countdown: the remaining time is expirationTime minus now, and it starts only
        // if that is positive.
        if (detail.state.toInt() == 1 && detail.column1.toInt() == 1 && detail.commNum.toInt() != 0) {//活动倒计时
            val currentT = System.currentTimeMillis()
            val remain = detail.expirationTime - currentT
            if (remain > 0) {
                ll_last_time.visibility = View.VISIBLE
                timeCount(remain)
            }

        }
        // Payment countdown, only for the initiator in state 2. The deadline is changeTime plus
        // 1,800,000 ms (30 minutes); a changeTime 10 minutes ago leaves 1,200,000 ms. States 1 and
        // 2 exclude each other, so only one countdown starts.
        if (detail.state.toInt() == 2 && detail.column1.toInt() == 1 && detail.userMobile == UserInfoManager.getPhone() && detail.commNum.toInt() != 0) {//支付倒计时
            val currentT =  detail.changeTime + 1800000 - Date().time
            if (currentT > 0) {
                ll_last_time.visibility = View.VISIBLE
                cuttimeCount(currentT)
            }

        }
    }

    /**
     * 立即支付
     */
    private fun cutPayNow() {
        // The server message is toasted whether or not the call succeeded. On success the order is
        // handed to toPay.
        viewModel.cutPayNow(
            CutPayNowBean(this.orderId)
        ).observe(this,
            Observer { info ->
                info?.message()?.let { ToastUtils.showToast(it) }
                try {
                    if (info != null && info.success()) {
                        // Cleared so that a later tap on the pay button goes straight to toPay
                        // without the dialog.
                        cuttentState = ""
                        toPay()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
    }

    /**
     * 立即参与活动
     */
    private fun justAttention() {
        // Creates the order for the current activity and sku. On success it takes the new orderId,
        // stops both countdowns and reloads through getCutOrderDetail.
        viewModel.justAttention(
            CutJustAttentionBean(this.activityId, this.skuId)
        ).observe(this,
            Observer { info ->
                try {
                    if (info != null && info.success()) {
                        orderId = info.data().orderId
                        subscribe?.let {
                            if (it != null) {
                                it.dispose()
                            }
                        }
                        cutsubscribe?.let {
                            if (it != null) {
                                it.dispose()
                            }
                        }
                        getCutOrderDetail()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
    }

    /**
     * 帮忙砍价
     */
    private fun cutPriceForFriend() {
        // Cuts the price of the current order for its owner. The server message is always toasted.
        viewModel.cutPriceForFriend(
            CutForFriendBean(this.orderId)
        ).observe(this,
            Observer { info ->
                info?.message()?.let { ToastUtils.showToast(it) }
                try {
                    if (info != null && info.success()) {

                        // The button is disabled at once so a second tap cannot send another
                        // request before the reload finishes.
                        tv_invent_or_cut.isClickable = false
                        tv_invent_or_cut.setBackgroundResource(R.mipmap.canot_cut)
                        subscribe?.let {
                            if (it != null) {
                                it.dispose()
                            }
                        }
                        cutsubscribe?.let {
                            if (it != null) {
                                it.dispose()
                            }
                        }
                        // Reloads so that price, helper list, progress and buttons reflect the new
                        // cut.
                        getCutOrderDetail()

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
    }

    /**
     * to pay
     */
    private fun toPay() {
        // Passes the current orderId and realTimePrice, which is -1 if no price was ever parsed,
        // along with fixed arguments.
        RouterManager.routerToPayActivity(
            this,
            orderId, "20", "", realTimePrice, 90000, true
        )
    }
}
