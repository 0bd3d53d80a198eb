/*
 * Binds each gift order row. The order's state string picks the card background and the status
 * line, a horizontal nested list shows the order's detail items, and the check-detail button is
 * wired for child clicks.
 */
package com.company.ralrotec.ui.mygiftcard.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.mygiftcard.entity.response.MyGiftEntity

class MyGiftAdapter() : BaseQuickAdapter<MyGiftEntity.Order, BaseViewHolder>(R.layout.item_my_gift) {

    override fun convert(helper: BaseViewHolder?, item: MyGiftEntity.Order?) {
        val root = helper?.getView<ConstraintLayout>(R.id.root)
        // Only "1" and "2" are matched, so any other state, including a null item or a null state,
        // gets the used or transferred look.
        when (item?.state) {
            "1" -> {
                root?.setBackgroundResource(R.drawable.gift_have_not_use)
                if (item?.column1 != null && item.column1!!.isNotEmpty()) {
                    helper?.setText(R.id.btn_state, "来自${item.column1}的赠送")
                } else {
                    // Clearing the text keeps a recycled row from showing an earlier giver's name.
                    helper?.setText(R.id.btn_state, "")
                }
            }
            "2" -> {
                root?.setBackgroundResource(R.drawable.gift_have_wait_use)
                helper?.setText(R.id.btn_state, "已查看取货码请到店取货")
            }
            else -> {
                root?.setBackgroundResource(R.drawable.gift_have_has_use)
                if (item?.receiveCardName != null && item.receiveCardName!!.isNotEmpty()) {
                    helper?.setText(R.id.btn_state, "已转赠给${item.receiveCardName}")
                } else {
                    helper?.setText(R.id.btn_state, "已提货")
                }
            }
        }

        val rcGiftDetail = helper?.getView<RecyclerView>(R.id.rc_gift_detail)
        rcGiftDetail?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // A new sub-adapter and layout manager are made on every bind, so no detail data carries
        // over between rows.
        val giftSubAdapter = MyGiftSubAdapter()
        rcGiftDetail?.adapter = giftSubAdapter
        giftSubAdapter.setNewData(item?.orderDetail)

        // Taps on this view reach the adapter's item-child click listener, not its item click
        // listener.
        helper?.addOnClickListener(R.id.tv_check_detail)
    }
}
