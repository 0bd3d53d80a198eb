/*
 * Shows the result of a group-buy payment. It loads the group detail for the order id passed in
 * the intent, fills the texts and member list, and runs a one-second countdown to the group's
 * deadline. init sets up the horizontal list and starts the load, and the observer hands a
 * successful response to setData. setData stores instanceId and imageUrl for the invite share,
 * pads the member list, starts the countdown and opens the success dialog. The countdown
 * subscription is kept so onDestroy can stop it.
 */
package com.company.ralrotec.ui.groupbuy.view.activity

import android.annotation.SuppressLint

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.H5Config
import com.company.ralrotec.ui.groupbuy.adapter.GroupUserAdapter
import com.company.ralrotec.ui.groupbuy.view.dialog.GroupSucceedDialog
import com.company.ralrotec.ui.groupbuyorder.entity.request.GroupOrderDetailBean
import com.company.ralrotec.ui.groupbuyorder.entity.response.GroupOrderDetailEntity
import com.company.ralrotec.ui.groupbuyorder.entity.response.GroupUserEntity
import com.company.ralrotec.ui.groupbuyorder.viewmodel.GroupOrderViewModel
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_group_buy_pay_result.*

import java.util.concurrent.TimeUnit

class GroupBuyPayResultActivity : BaseActivity() {

    private val viewModel by lazy {
        GroupOrderViewModel()
    }

    private val adapter by lazy {
        GroupUserAdapter()
    }

    /**
     * Empty when the intent has no "orderId" extra; the detail request is still sent with it.
     */
    private var orderId = ""
    /**
     * Filled only by setData, so an invite tap before the detail loads shares with empty values.
     */
    private var instanceId = ""
    private var imageUrl = ""
    private var countdownDisposable: Disposable? = null

    override fun init() {
        orderId = intent.getStringExtra("orderId") ?: ""
        rec_group_member.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rec_group_member.adapter = adapter
        getGroupBuyingOrderDetail()
    }

    override fun setListener() {
        super.setListener()
        // Back goes to the home screen and closes this one, instead of only returning to the
        // previous screen.
        TitleBarManager.backListener(toolbar) {
            RouterManager.routerHomeFragment(this)
            finish()
        }

        tv_invite.setOnClickListener {

            RouterManager.shareToWeChatMiniProgram(
                this,
                "http://mall.example" + imageUrl,
                H5Config.getGroupPath(UserInfoManager.getUserId(), instanceId),
                getString(R.string.group_buy_invite_share_title),
                ""
            )

        }

        rel_order.setOnClickListener {
            RouterManager.routerToOrderCenterFragment(this, 2)
        }
    }

    private fun getGroupBuyingOrderDetail() {
        loading(ll_content)
        viewModel.groupBuyingOrderDetail(
            GroupOrderDetailBean(
                orderId = orderId
            )
        )
            .observe(this) {
                // A response whose data is not a GroupOrderDetailEntity makes the cast throw, and
                // the exception is caught here. In every case the loading state ends at the next
                // step, even when nothing was shown.
                try {
                    if (it != null && it.success()) {
                        this.setData(it.data() as GroupOrderDetailEntity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                loadingSuccess(ll_content)
            }
    }

    private fun setData(data: GroupOrderDetailEntity) {
        this.instanceId = data.instanceId
        this.imageUrl = data.thumbPhoto

        tv_person_count.text = data.surplus
        tv_commodity_name.text = data.commodityName
        tv_notice.text = data.activityRemark
        val userList = data.user
        // If surplus is not a number, toInt throws and the list is shown without padding. A
        // surplus of 0 or less gives an empty range and adds nothing. For example, 3 users with
        // surplus "2" gives 5 entries.
        try {
            // Add an empty slot for every member still missing from the group
            for (index in 1..data.surplus.toInt()) {
                // userList is the same object as data.user, so this padding also changes the
                // entity's list.
                userList.add(GroupUserEntity("", "", 0,0))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adapter.setNewData(userList)
        setResidueTime(data.instanceBeginDate, data.instanceEndDate)

        // Opens on every successful load, whatever the remaining count.
        GroupSucceedDialog.start(this, imageUrl,data.surplus,instanceId)
    }

    override fun setContentView(): Int {
        return R.layout.activity_group_buy_pay_result
    }

    @SuppressLint("SetTextI18n")
    private fun setResidueTime(beginDate: String, endDate: String) {
        // Treated as milliseconds, because each one-second tick subtracts 1000. At zero or below,
        // no countdown starts and the time views keep their layout values.
        val timeDifference = TimeUtils.currentTimeLastHalfHour(beginDate, endDate)
        var countdownTime = timeDifference
        if (countdownTime > 0) {
            // lateinit lets the tick lambda dispose its own subscription. Example: 2500 shows
            // 1500, then 500, then turns negative, which shows zeros and stops.
            lateinit var subscribe: Disposable
            // interval first emits after one second, so the display is unchanged for that first
            // second.
            subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    countdownTime -= 1000
                    if (countdownTime <= 0) {
                        subscribe.dispose()
                        tv_residue_hour.text = "0"
                        tv_residue_minute.text = "0"
                        tv_residue_second.text = "0"
                    } else {
                        val cutTimeLimit = TimeUtils.cutTimeLimit(countdownTime)
                        tv_residue_hour.text = TimeUtils.numberFormat(cutTimeLimit[0])
                        tv_residue_minute.text = TimeUtils.numberFormat(cutTimeLimit[1])
                        tv_residue_second.text = TimeUtils.numberFormat(cutTimeLimit[2])
                    }
                }
            countdownDisposable = subscribe
        }
    }

    override fun onDestroy() {
        // Stops ticks that would otherwise keep updating views after the activity is destroyed.
        countdownDisposable?.dispose()
        super.onDestroy()
    }

}
