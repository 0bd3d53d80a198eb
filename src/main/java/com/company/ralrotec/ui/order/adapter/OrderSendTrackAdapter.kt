/*
 * Lists an order's delivery tracking events. Each row parses occurredAtDate with the pattern
 * yyyy-MM-dd HH:mm:ss and shows it as a month-day text and an hour-minute text, then shows
 * stateMsg. The row's position decides both the highlight and whether the connecting line is
 * drawn.
 */
package com.company.ralrotec.ui.order.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.order.entity.response.OrderTrackEntity
import com.ralrotec.base.utils.TimeUtils

class OrderSendTrackAdapter :
    BaseQuickAdapter<OrderTrackEntity.TrackEntity, BaseViewHolder>(R.layout.item_order_send_track) {

    override fun convert(helper: BaseViewHolder?, item: OrderTrackEntity.TrackEntity) {
        helper?.setText(
            R.id.tv_status_date,
            TimeUtils.format(item.occurredAtDate, "yyyy-MM-dd HH:mm:ss", "MM-dd")
        )
        helper?.setText(
            R.id.tv_status_time,
            TimeUtils.format(item.occurredAtDate, "yyyy-MM-dd HH:mm:ss", "HH:mm")
        )
        helper?.setText(R.id.tv_status_msg, item.stateMsg.toString())


        // Position 0 is the top row: it gets the highlight colour and the complete icon. Every
        // other row gets the plain colour and the other icon.
        if (helper?.layoutPosition == 0) {

            helper?.setTextColor(R.id.tv_status_msg, ContextCompat.getColor(mContext, R.color.color_6781FF))
            helper?.setGone(R.id.iv_status_complete, true)
            helper?.setGone(R.id.iv_status_no_complete, false)
            helper?.setImageResource(R.id.iv_status_no_complete, R.mipmap.icon_order_track_complete)
        } else {

            helper?.setTextColor(R.id.tv_status_msg, ContextCompat.getColor(mContext, R.color.color_3C404A))
            helper?.setGone(R.id.iv_status_complete, false)
            helper?.setGone(R.id.iv_status_no_complete, true)

        }

        // The line shows on every row except the last; with 3 events, positions 0 and 1 show it
        // and position 2 hides it.
        helper?.setGone(R.id.iv_status_line, helper?.layoutPosition != data.size - 1)
    }
}
