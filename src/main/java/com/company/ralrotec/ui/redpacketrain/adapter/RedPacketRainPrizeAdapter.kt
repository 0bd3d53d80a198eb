/*
 * Binds red packet rain prize entries to list rows. Each row shows a prize-type label and the rule
 * text.
 */
package com.company.ralrotec.ui.redpacketrain.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.config.Constant
import com.company.ralrotec.ui.redpacketrain.entity.response.StormPrizeEntity

class RedPacketRainPrizeAdapter: BaseQuickAdapter<StormPrizeEntity, BaseViewHolder>(R.layout.item_red_packet_rain_prize) {
    override fun convert(helper: BaseViewHolder?, item: StormPrizeEntity?) {
        // The divider's visibility depends on whether this row is first in the list.
        helper?.setGone(R.id.view_divider, helper.layoutPosition != 0)
        // couponType is the key into Constant.RED_PACKET_RAIN_PRIZE_TYPES.
        helper?.setText(R.id.tv_title, Constant.RED_PACKET_RAIN_PRIZE_TYPES[item?.couponType])
        helper?.setText(R.id.tv_count, item?.rule)
    }
}
