/*
 * Shows a group-buy checkout screen in one of two modes chosen by the "type" intent extra: 0
 * starts a new group from an activity id, and 1 joins an existing group instance by its id. init
 * loads the matching detail through GroupBuyViewModel and fills the shared views. The pay button
 * then asks the view model to create or join. On success it routes to the payment screen with the
 * returned order id and the price cached from the earlier detail load. In join mode, a one-second
 * RxJava countdown updates the hour, minute and second labels until it reaches zero or the
 * activity is destroyed.
 */
package com.company.ralrotec.ui.groupbuy.view.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.groupbuy.adapter.GroupUserAdapter
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyActivityDetailBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyCreateInstanceBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyInstanceDetailBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyJoinInstanceBean
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyDetailEntity
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyingInstanceDetailEntity
import com.company.ralrotec.ui.groupbuy.viewmodel.GroupBuyViewModel
import com.company.ralrotec.ui.groupbuyorder.entity.response.GroupUserEntity
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_group_buy_pay.*

import java.util.concurrent.TimeUnit

/**
 * Description:团购工具支付
 * 0---开团
 * 1----参团
 */
class GroupBuyPayActivity : BaseActivity() {

    override fun setContentView(): Int {
        return R.layout.activity_group_buy_pay
    }

    /**
     * Read once in init. Any value other than 0 or 1 loads nothing and leaves the pay button doing
     * nothing.
     */
    private var type = 0
    private val viewModel by lazy { GroupBuyViewModel() }
    private val adapter by lazy { GroupUserAdapter() }
    /**
     * Each detail loader caches its result here so the pay step can pass the price. Only the field
     * for the current mode is ever set.
     */
    private var groupBuyDetailData: GroupBuyDetailEntity? = null
    private var groupBuyInstanceData: GroupBuyingInstanceDetailEntity? = null
    /**
     * Held so onDestroy can stop the countdown if the activity closes before it reaches zero.
     */
    private var residueDisposable: Disposable? = null

    /**
     * Holds the activity id in mode 0 and the instance id in mode 1. It falls back to an empty
     * string when the extra is absent.
     */
    private var id = ""

    override fun init() {
        type = intent.getIntExtra("type", 0)
        id = intent.getStringExtra("id") ?: ""

        // Horizontal list of group members, including the blank slots added in setData.
        rec_user.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rec_user.adapter = adapter

        if (type == 0) {
            ll_join.visibility = View.GONE
            tv_pay.text = "立即开团"
            groupBuyActivityDetail(id)
        } else if (type == 1) {
            ll_join.visibility = View.VISIBLE
            tv_pay.text = "立即参团"
            groupBuyInstanceDetail(id)
        }
    }

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(toolbar) {
            finish()
        }

        tv_pay.setOnClickListener {
            if (type == 0) groupBuyingCreateInstance(id)
            else if (type == 1) groupBuyingJoinInstance(id)

        }

    }

    //开团
    private fun groupBuyActivityDetail(activityId: String) {
        // loadingSuccess runs after the try/catch, so this placeholder clears even when the
        // request fails or the data is missing.
        loading(ll_content)
        viewModel.groupBuyActivityDetail(GroupBuyActivityDetailBean(activityId = activityId))
            .observe(this) {
                try {
                    // A null or unsuccessful response leaves the views at their layout defaults.
                    // An exception from a null data() is caught and printed.
                    if (it != null && it.success()) {
                        groupBuyDetailData = it.data()
                        setActivityData(it.data()!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                loadingSuccess(ll_content)
            }
    }

    //参团
    private fun groupBuyInstanceDetail(instanceId: String) {
        loading(ll_content)
        viewModel.groupBuyInstanceDetail(GroupBuyInstanceDetailBean(instanceId = instanceId))
            .observe(this) {
                try {
                    if (it != null && it.success()) {
                        groupBuyInstanceData = it.data()
                        setData(it.data()!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                loadingSuccess(ll_content)
            }
    }

    private fun setActivityData(data: GroupBuyDetailEntity) {
        Glide.with(this).load("http://mall.shop.example" + data.carouselPhoto1).into(iv_image)
        tv_name.text = data.commodityName
        // Formats with two decimals, so a price of 19.9 shows as ￥19.90.
        tv_group_price.text = "￥${String.format("%.2f", data.activityPrice)}"
        tv_price.text = "单买价${String.format("%.2f", data.commodityPrice)}"
        tv_notice.text = data.activityRemark
    }

    private fun setData(data: GroupBuyingInstanceDetailEntity) {

        Glide.with(this).load("http://mall.shop.example" + data.thumbPhoto).into(iv_image)
        tv_name.text = data.commodityName
        tv_group_price.text = "￥${String.format("%.2f", data.activityPrice)}"
        tv_price.text = "单买价${String.format("%.2f", data.commodityPrice)}"
        tv_person_count.text = "还差${data.surplus}人拼团成功"

        // Pad the member list with empty slots for the missing participants
        val list = data.user
        // Appends one blank entry per missing participant to data.user itself. With 3 members and
        // a surplus of 2, the adapter gets 5 items. A surplus of 0 or less gives an empty range
        // and adds nothing.
        for (i in 1..data.surplus) list.add(GroupUserEntity("", "", 0, 0))

        adapter.setNewData(list)

        // The countdown starts only here, so mode 0 never runs it.
        setResidueTime(data.instanceBeginDate, data.instanceEndDate)

        tv_notice.text = data.activityRemark

    }

    //开团支付
    private fun groupBuyingCreateInstance(activityId: String) {
        // finishLoading is the first step in the observer, so the loader closes on both success
        // and failure.
        loading()
        viewModel.groupBuyingCreateInstance(GroupBuyCreateInstanceBean(activityId)).observe(this) {
            finishLoading()
            // The price comes from the mode-0 detail load. If that load has not arrived yet, the
            // observer returns without routing. A failed response with no message also returns,
            // without showing a toast.
            if (it != null && it.success()) RouterManager.routerToPayActivity(this, it.data()!!.orderId,
                "10",
                "",
                groupBuyDetailData?.activityPrice ?: return@observe,
                90000L,
                false)
            else ToastUtils.showToast(it?.message() ?: return@observe)

        }
    }

    //参团支付
    private fun groupBuyingJoinInstance(instanceId: String) {
        loading()
        viewModel.groupBuyingJoinInstance(GroupBuyJoinInstanceBean(instanceId = instanceId))
            .observe(this) {
                finishLoading()
                try {
                    if (it != null && it.success()) {
                        // The fifth argument is 15*60*1000 = 900000 ms. If the cached instance
                        // detail or the order data is null, the surrounding try catches the
                        // exception and only prints it, so no payment screen opens.
                        RouterManager.routerToPayActivity(this, it.data()!!.orderId,
                            "11",
                            "",
                            groupBuyInstanceData!!.activityPrice,
                            15*60*1000L,
                            false)

                    } else ToastUtils.showToast(it?.message() ?: return@observe)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
    }

    private fun setResidueTime(startDateStr: String, endDateStr: String) {
        // The duration is treated as milliseconds, since each one-second tick subtracts 1000 from
        // it.
        val duration = TimeUtils.currentTimeLastHalfHour(startDateStr, endDateStr)
        // Declared before subscribe so the tick lambda can dispose its own subscription.
        var disposable: Disposable? = null

        if (duration > 0) {
            var d = duration
            // The first emission comes after one second, and observeOn keeps the label writes on
            // the main thread.
            disposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    d -= 1000L
                    // With a duration of 2500, the ticks show 1500, then 500. On the third tick d
                    // is -500, so the labels read 0 and the timer stops.
                    if (d <= 0) {
                        disposable!!.dispose()
                        tv_residue_hour.text = "0"
                        tv_residue_minute.text = "0"
                        tv_residue_second.text = "0"
                        return@subscribe
                    }

                    // The first three entries of cutTimeLimit fill the hour, minute and second
                    // labels.
                    val list = TimeUtils.cutTimeLimit(d)
                    tv_residue_hour.text = TimeUtils.numberFormat(list[0])
                    tv_residue_minute.text = TimeUtils.numberFormat(list[1])
                    tv_residue_second.text = TimeUtils.numberFormat(list[2])

                }
            // This is skipped when the duration is not positive, which leaves the labels at their
            // layout text and nothing to dispose.
            residueDisposable = disposable
        }
    }

    override fun onDestroy() {
        // Disposing here stops further ticks from writing to the views of a destroyed activity.
        residueDisposable?.dispose()
        super.onDestroy()
    }
}
