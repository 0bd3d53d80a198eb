/*
 * Binds each promoted commodity to one list row, showing its thumbnail, name, activity price,
 * retail price and type tag.
 */
package com.company.ralrotec.ui.promotesales.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.promotesales.entity.response.PromoteSalesListEntity

class PromoteSalesAdapter : BaseQuickAdapter<PromoteSalesListEntity.Comm, BaseViewHolder>(R.layout.item_promote_sales) {
    override fun convert(helper: BaseViewHolder?, item: PromoteSalesListEntity.Comm) {
        // The thumbnail path is appended to a fixed host prefix, so commodityThumb must hold a
        // relative path.
        Glide.with(mContext)
            .load("http://mall.example" + item.commodityThumb)
            .into(helper?.getView<ImageView>(R.id.iv_img) as ImageView)
        helper.setText(R.id.tv_name, item.commodityJoin.commodityName)
        helper.setText(R.id.tv_price, "￥" + item.activityPrice)
        helper.setText(R.id.tv_price_inital, "￥" + item.commodityJoin.retailPrice)
        helper.setText(R.id.tv_tag, item.type.toString())
        helper.setVisible(R.id.tv_tag, !TextUtils.isEmpty(item.type))
    }
}
