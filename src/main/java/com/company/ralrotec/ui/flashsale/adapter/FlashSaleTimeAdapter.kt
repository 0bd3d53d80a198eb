/*
 * Binds the row of phase time tabs. Each tab shows its begin time and a status label, derived by
 * comparing its begin and end times with the stored now time. The tab whose id equals the selected
 * id is drawn in the highlighted colours. setSelectedId updates both values but does not redraw
 * rows, so the caller must refresh the list after calling it.
 */
package com.company.ralrotec.ui.flashsale.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityListEntity.Phase
import com.ralrotec.base.utils.TimeUtils

class FlashSaleTimeAdapter : BaseQuickAdapter<Phase, BaseViewHolder>
    (R.layout.item_flash_sale_time) {
    private var selectedPhaseId = ""

    private var nowTime:String =""
    override fun convert(helper: BaseViewHolder?, item: Phase) {
        helper?.setText(R.id.tv_time,item.beginTime)
        // Codes other than 0, 1 and -1 leave the status label empty.
        val statusStr = when (TimeUtils.currentTime(item.beginTime, item.endTime,nowTime)) {
            0 -> {
                "进行中"
            }
            1 -> {
                "已结束"
            }
            -1 -> {
                "即将开始"
            }
            else -> {
                ""
            }
        }
        helper?.setText(R.id.tv_time_status,statusStr)
        if (selectedPhaseId==item.phaseId){
            //选中
            helper?.setTextColor(R.id.tv_time,ContextCompat.getColor(mContext,R.color.color_DF0000))
            helper?.setTextColor(R.id.tv_time_status,ContextCompat.getColor(mContext,R.color.white))
            helper?.setBackgroundRes(R.id.tv_time_status,R.drawable.shape_flash_sale_time)
        }else{
            // Unselected tabs reset both colours and the background, so a recycled view that last
            // showed the selected tab does not keep its highlight.
            helper?.setTextColor(R.id.tv_time,ContextCompat.getColor(mContext,R.color.color_666666))
            helper?.setTextColor(R.id.tv_time_status,ContextCompat.getColor(mContext,R.color.color_666666))
            helper?.setBackgroundRes(R.id.tv_time_status,R.color.transparent)
        }
    }

    fun setSelectedId(phaseId: String,nowTime:String){
        this.selectedPhaseId = phaseId
        this.nowTime = nowTime
    }
}
