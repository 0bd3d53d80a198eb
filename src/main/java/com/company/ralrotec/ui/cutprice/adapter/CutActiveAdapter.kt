/*
 * Binds each CutActiveEntity.Datas item into an item_cut_active row. A row shows a rounded photo,
 * the activity and product names, the floor and original prices, and the browse count.
 * BaseQuickAdapter calls convert for each bound row, and the adapter keeps no state between rows.
 */
package com.company.ralrotec.ui.cutprice.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.cutprice.entity.response.CutActiveEntity
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.utils.DensityUtils

class CutActiveAdapter constructor() : BaseQuickAdapter<CutActiveEntity.Datas, BaseViewHolder>(R.layout.item_cut_active) {


    override fun convert(helper: BaseViewHolder, item: CutActiveEntity.Datas?) {
        // The item's photo path is appended to a fixed host prefix. The corner radius is 7dp,
        // converted to pixels for the current device.
        ImageLoadManager.loadRoundImage(
                mContext, "http://mall.example" + item?.commActivityPhoto, helper.getView<ImageView>(R.id.iv_icon),
                DensityUtils.dp2px(mContext, 7f)
        )
        helper.setText(R.id.tv_active_name, item?.commActivityName)
        helper.setText(R.id.tv_product_name, item?.commName)
        helper.setText(R.id.tv_cut_price, "¥" + item?.commFloorPrice.toString())
        // Draws the original price with a strike-through line, next to the floor price.
        helper.getView<TextView>(R.id.tv_origin_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        helper.getView<TextView>(R.id.tv_origin_price).text = "¥" + item?.commOriginalPrice.toString()
        helper.setText(R.id.tv_browse_count, "浏览次数:" + item?.browseNum)
    }
}
