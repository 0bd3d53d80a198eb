/*
 * Binds each CurrentTime as a delivery-slot row: a time range or an immediate label, an optional
 * fee note and a check mark for the selected slot. An unselected immediate slot is greyed out
 * while ShopInfoManager.isNowAtOpenTime returns false.
 */
package com.company.ralrotec.ui.topay.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.ui.topay.entity.response.CurrentTime

class SendTimeSelectTimeAdapter: BaseQuickAdapter<CurrentTime, BaseViewHolder>(R.layout.item_send_time_select_time) {

    override fun convert(helper: BaseViewHolder?, item: CurrentTime?) {
        helper?.setGone(R.id.view_divider, helper.layoutPosition != 0)
        // Type 1 marks the immediate slot and shows 立即送出. Any other type shows
        // currentTime-endTime.
        helper!!.setText(R.id.tv_time, if (item?.type != "1") {
            "${item?.currentTime}-${item?.endTime}"
        } else {
            "立即送出"
        })
        // The fee note is hidden when cost is null, empty or 0. 元 is added unless cost contains %,
        // so 5 gives （预计5元配送费） and 10% gives （预计10%配送费）.
        if (!item?.cost.isNullOrEmpty() && item?.cost != "0") {
            helper?.setText(R.id.tv_cost, "（预计${item?.cost}${if (!item?.cost!!.contains("%")) "元" else ""}配送费）")
            helper?.setGone(R.id.tv_cost, true)
        } else {
            helper?.setGone(R.id.tv_cost, false)
        }
        // Selected rows get blue time text and the check icon, and tv_cost keeps its previous
        // colour on this path.
        if (item?.isSelect == true) {
            helper?.setTextColor(R.id.tv_time, ContextCompat.getColor(mContext, R.color.color_35A5FF))
            helper?.setGone(R.id.iv_selected, true)
        } else {
            if (item?.type == "1" && !ShopInfoManager.isNowAtOpenTime()) {
                helper?.setTextColor(R.id.tv_time, ContextCompat.getColor(mContext, R.color.color_999999))
                helper?.setTextColor(R.id.tv_cost, ContextCompat.getColor(mContext, R.color.color_999999))
            } else {
                helper?.setTextColor(R.id.tv_time, ContextCompat.getColor(mContext, R.color.color_333333))
                helper?.setTextColor(R.id.tv_cost, ContextCompat.getColor(mContext, R.color.color_666666))
            }
            helper?.setGone(R.id.iv_selected, false)
        }
    }
}
