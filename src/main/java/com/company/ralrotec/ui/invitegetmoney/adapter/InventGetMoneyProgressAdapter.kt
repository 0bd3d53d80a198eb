/*
 * Renders one order record as a step of the vertical progress list nested inside
 * InventGetMoneyAdapter rows. State "20" paints the dot, the connector line and the text red and
 * hides the time window. Any other state paints them gray and shows the start-to-end period.
 */
package com.company.ralrotec.ui.invitegetmoney.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.invitegetmoney.entity.response.InventGetMoneyListEntity

class InventGetMoneyProgressAdapter : BaseQuickAdapter<InventGetMoneyListEntity.ListBean.ListOrderRecord, BaseViewHolder>(R.layout.item_invent_get_money_progress) {
    override fun convert(helper: BaseViewHolder?, item: InventGetMoneyListEntity.ListBean.ListOrderRecord) {
        // The position is read first so the connector line can be hidden for the first step.
        val layoutPosition = helper?.layoutPosition!!
        if (item.state == "20") {
            helper?.setBackgroundRes(R.id.view_progress_point, R.drawable.shape_circle_red)
            helper?.setBackgroundColor(R.id.view_progress_line, ContextCompat.getColor(mContext, R.color.color_FF4821))
            helper?.setText(R.id.tv_complete_progress, "已完成" + item.singleAmountStr)
            helper?.setTextColor(R.id.tv_complete_progress, ContextCompat.getColor(mContext, R.color.color_FF4821))
            helper?.setGone(R.id.tv_complete_times, false)
        } else {
            helper?.setBackgroundRes(R.id.view_progress_point, R.drawable.shape_circle_gray)
            helper?.setBackgroundColor(R.id.view_progress_line, ContextCompat.getColor(mContext, R.color.color_C3C3C3))
            helper?.setText(R.id.tv_complete_progress, "待完成" + item.singleAmountStr)
            helper?.setTextColor(R.id.tv_complete_progress, ContextCompat.getColor(mContext, R.color.color_333333))
            // The start and end times are split across two lines by the embedded newline.
            helper?.setText(R.id.tv_complete_times, item.startTime + "至\n" + item.endTime + "期间完成")
            helper?.setGone(R.id.tv_complete_times, true)
        }
        // setGone with true shows the view, so in a three-record list rows 1 and 2 show the
        // connector and row 0 does not.
        helper?.setGone(R.id.view_progress_line, if (layoutPosition == 0) false else true)
    }
}
