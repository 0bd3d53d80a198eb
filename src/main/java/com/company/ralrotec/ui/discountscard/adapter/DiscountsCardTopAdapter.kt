/*
 * Binds each MouthCard to a card with a title, a description, a two-column grid of its coupons and
 * an open button that shows the card price.
 */
package com.company.ralrotec.ui.discountscard.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.discountscard.entity.response.MouthCard

class DiscountsCardTopAdapter : BaseQuickAdapter<MouthCard, BaseViewHolder>(R.layout.item_discounts_card_top) {
    override fun convert(helper: BaseViewHolder?, item: MouthCard) {
        helper?.setText(R.id.tv_title, item.cardName)
        helper?.setText(R.id.tv_introduce, item.cardRemarks)
        val rcv = helper?.getView<RecyclerView>(R.id.rcv)
        rcv?.layoutManager = GridLayoutManager(mContext, 2)
        // A new coupon adapter on each bind keeps a recycled card from showing another card's
        // coupons.
        val adapter = DiscountsCardTopCouponAdapter()
        rcv?.adapter = adapter
        adapter.setNewData(item.listCoupon)
        helper?.setText(R.id.tv_open, "￥" + item.cardPrice + "  开通限量月卡")
        // Taps on the rules and open views both reach this adapter's item-child click listener,
        // which tells them apart by view id.
        helper?.addOnClickListener(R.id.tv_rules)
        helper?.addOnClickListener(R.id.tv_open)
    }
}
