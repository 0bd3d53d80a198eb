/*
 * Shows perk categories as tabs whose icon and marker follow each item's isSelected flag.
 */
package com.company.ralrotec.ui.vip.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.vip.entity.response.VipRightEntity

class VipInterestTypeAdapter : BaseQuickAdapter<VipRightEntity, BaseViewHolder>(R.layout.item_vip_interest_type) {

    override fun convert(helper: BaseViewHolder?, item: VipRightEntity?) {
        // Selected rows load image2 and others load image; isSelected is forced with !!, so a null
        // item throws here before any view is touched.
        Glide.with(mContext).load(AppConfig.getImageBaseUrl() + if (item?.isSelected!!) item.image2 else item.image).into(helper?.getView<ImageView>(R.id.iv_icon)!!)
        helper?.setText(R.id.tv_title, item.name)
        // setVisible hides with INVISIBLE, so the marker keeps its space.
        helper?.setVisible(R.id.view_selected, item?.isSelected == true)
    }

}
