/*
 * Binds one flash-sale product row: image, name, sale and original price, pack size and sold
 * percentage. It then styles the action button by comparing the current phase's begin and end
 * times with the stored now time. setTimeData sets the phase and time shared by every row, so it
 * must be called with a non-null phase before any row is bound.
 */
package com.company.ralrotec.ui.flashsale.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityListEntity.Activity
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityListEntity.Phase
import com.ralrotec.base.utils.TimeUtils

class FlashSaleAdapter : BaseQuickAdapter<Activity, BaseViewHolder>
    (R.layout.item_flash_sale) {

    private var phaseData: Phase? = null
    private var nowTime:String =""
    override fun convert(helper: BaseViewHolder?, item: Activity) {
        // The item's thumbnail path is appended to a fixed host prefix; the helper is forced
        // non-null here, which lets the later calls use it directly.
        Glide.with(mContext).load("http://images.example" + item.commodityThumb).into(helper?.getView<ImageView>(R.id.iv_goods)!!)
        helper.setText(R.id.tv_goods_name,item.commodityName)
        helper.setText(R.id.tv_goods_price,"￥${item.activityPrice}")
        helper.setText(R.id.tv_goods_price_old,"￥${item.commodityPrice}")
        helper.setGone(R.id.tv_goods_price_old,item.commodityPrice>0.0)
        helper.setText(R.id.tv_goods_num,"1x${item.commoditySize}")
        helper.getView<TextView>(R.id.tv_goods_price_old).paint.flags =Paint.STRIKE_THRU_TEXT_FLAG
        // saleRate is truncated, so 99.7 shows as 99% and still counts as under 100 in the live
        // branch below.
        helper.getView<ProgressBar>(R.id.progressbar).progress =item.saleRate.toInt()
        helper.setText(R.id.tv_progressbar,"已售${item.saleRate.toInt()}%")
        helper.setGone(R.id.tv_goods_info,item.userLimit=="0")
        // The code treats 1 as a phase that has ended and -1 as one not yet begun; any other
        // result is the live case.
        when (TimeUtils.currentTime(phaseData!!.beginTime, phaseData!!.endTime,nowTime)) {
            1 -> {
                helper.setText(R.id.tv_flash_sale,"已结束")
                helper.setBackgroundRes(R.id.tv_flash_sale,R.drawable.shape_flash_sale_button_end_bg)
                helper.getView<ProgressBar>(R.id.progressbar).progress =0
            }
            -1 -> {
                helper.setText(R.id.tv_flash_sale,"未开始")
                helper.setBackgroundRes(R.id.tv_flash_sale,R.drawable.shape_flash_sale_button_end_bg)
                helper.getView<ProgressBar>(R.id.progressbar).progress =0
            }
            else -> {
                // A live row below 100% sold picks its button background by whether userLimit is
                // "0". A sold-out row keeps the same label but takes the ended background and an
                // empty bar.
                if(item.saleRate.toInt() < 100){
                    if (item.userLimit == "0") {
                        helper.setBackgroundRes(R.id.tv_flash_sale,R.drawable.shape_flash_sale_button_vip_bg)
                        helper.setText(R.id.tv_flash_sale,"马上抢")
                    } else {
                        helper.setBackgroundRes(R.id.tv_flash_sale,R.drawable.shape_flash_sale_button_bg)
                        helper.setText(R.id.tv_flash_sale,"马上抢")
                    }
                }else{
                    helper.setBackgroundRes(R.id.tv_flash_sale,R.drawable.shape_flash_sale_button_end_bg)
                    helper.setText(R.id.tv_flash_sale,"马上抢")
                    helper.getView<ProgressBar>(R.id.progressbar).progress =0
                }
            }
        }
    }

    fun setTimeData(phaseData: Phase?, nowTime:String){
        this.phaseData = phaseData
        this.nowTime = nowTime
    }
}
