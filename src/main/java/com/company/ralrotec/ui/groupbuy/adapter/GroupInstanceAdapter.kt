/*
 * Binds group-buy instance rows (round avatar, name, count with a 人 suffix, join click) and runs a
 * one-second countdown per row. Each countdown is an RxJava interval stored by view holder in
 * residueTimers, so rebinding a recycled holder first cancels its old countdown. The owner must
 * call disposeResidueTimers when the list goes away.
 */
package com.company.ralrotec.ui.groupbuy.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyActivityInstanceEntity
import com.ralrotec.base.utils.TimeUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class GroupInstanceAdapter : BaseQuickAdapter<GroupBuyActivityInstanceEntity, BaseViewHolder>(R.layout.item_group_instance) {

    // 每行正在走的倒计时，行重新绑定时先停掉旧的
    private val residueTimers = HashMap<BaseViewHolder, Disposable>()

    override fun convert(helper: BaseViewHolder?, item: GroupBuyActivityInstanceEntity) {
        Glide.with(mContext).load(item.avatarUrl).apply(RequestOptions.bitmapTransform(CircleCrop())).into(helper!!.getView(R.id.iv_head))

        helper.setText(R.id.tv_name, item.nickName)
        helper.setText(R.id.tv_member_count, item.surplus.toString() + "人")
        setResidueTime(helper, item.instanceBeginDate, item.instanceEndDate)

        // Taps on tv_join reach the adapter's child-click listener, not an item-click listener.
        helper.addOnClickListener(R.id.tv_join)
    }

    private fun setResidueTime(helper: BaseViewHolder?, startDateStr: String, endDateStr: String) {
        // 当前是否在拼团时间内距离拼团结束时间
        var currentTimeLastHalfHour = TimeUtils.currentTimeLastHalfHour(startDateStr, endDateStr)
        // Without this, a recycled holder would keep its previous row's countdown, and two timers
        // would write to one text view.
        residueTimers.remove(helper!!)?.dispose()
        // lateinit lets the tick lambda dispose its own subscription.
        lateinit var subscribe: Disposable
        if (currentTimeLastHalfHour > 0) {
            subscribe = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The first tick comes one second after binding, so a start of 90000 ms
                        // first shows 89000 ms.
                        currentTimeLastHalfHour = currentTimeLastHalfHour.minus(1000)
                        if (currentTimeLastHalfHour <= 0) {
                            subscribe.dispose()
                            helper?.setText(R.id.tv_residue_time, "0")
                        } else {
                            val timeArray = TimeUtils.cutTimeLimit(currentTimeLastHalfHour)
                            helper?.setText(R.id.tv_residue_time, "剩余" + TimeUtils.numberFormat(timeArray[0]) + ":" + TimeUtils.numberFormat(timeArray[1]) + ":" + TimeUtils.numberFormat(timeArray[2]))
                        }
                    }
            residueTimers[helper] = subscribe
        }
    }

    /**
     * Any running intervals keep their holders alive until this is called.
     */
    fun disposeResidueTimers() {
        residueTimers.values.forEach { it.dispose() }
        residueTimers.clear()
    }
}
