/*
 * Binds one commodity cell of the horizontal list. An empty commodityName switches the cell from
 * the product layout c_ll to the rl view. Otherwise the cell shows the image, name, label tags,
 * price and size.
 */
package com.company.ralrotec.ui.find.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.find.entity.response.FindListEntity

class FindItemAdapter : BaseQuickAdapter<FindListEntity.Activity.Commodity, BaseViewHolder>(R.layout.item_find_item) {
    override fun convert(helper: BaseViewHolder?, item: FindListEntity.Activity.Commodity?) {
        // FindAdapter's trailing placeholder takes this branch. The bindings below still run on
        // its empty values.
        if (item?.commodityName == "") {
            helper?.setVisible(R.id.c_ll, false)
            helper?.setVisible(R.id.rl, true)
        } else {
            helper?.setVisible(R.id.c_ll, true)
            helper?.setVisible(R.id.rl, false)
        }

        Glide.with(mContext).load("http://shop.example" + item?.commodityUrl).into(helper?.getView(R.id.icon) as ImageView)
        helper.setText(R.id.tv_title, item?.commodityName)
        // Tag visibility follows commodityLabel, but the text comes from commodityLabels joined
        // with spaces. A non-empty label with an empty list shows an empty tag.
        if (item?.commodityLabel == null || item?.commodityLabel == "") {
            helper.setVisible(R.id.tv_tag, false)
        } else {
            helper.setVisible(R.id.tv_tag, true)
        }
        helper.setText(R.id.tv_tag, item?.commodityLabels?.joinToString(" "))
        helper.setText(R.id.tradePrice, "¥" + item?.retailPrice)
        // A commoditySize of 12 shows as "1*12".
        helper.setText(R.id.tv_last, "1*${item?.commoditySize}")

    }
}
