/*
 * Lists membership perks with an icon and a name, tinting the name to match the card colour set
 * held in vipType.
 */
package com.company.ralrotec.ui.vip.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.vip.entity.response.VipRightEntity
import com.ralrotec.base.manager.ImageLoadManager

class VipInterestAdapter : BaseQuickAdapter<VipRightEntity, BaseViewHolder>(R.layout.item_vip_interest) {

    /**
     * Read on every bind, so set it before the data is shown or rebind the rows after changing it;
     * the default "0" gives the year colours.
     */
    var vipType = "0"

    override fun convert(helper: BaseViewHolder?, item: VipRightEntity?) {
        // The icon uses image2 rather than image; the cast throws if helper is null.
        ImageLoadManager.loadImage(mContext, AppConfig.getImageBaseUrl() + item?.image2, helper?.getView<ImageView>(R.id.iv_icon) as ImageView, false)
        helper?.setText(R.id.tv_title, item?.name)
        // Values other than "0", "2" and "5" leave tv_title's colour unchanged.
        when (vipType) {
            "0" -> {
                helper?.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.vip_year_text))
            }
            "2" -> {
                helper?.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.vip_quarter_text))
            }
            "5" -> {
                helper?.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.vip_small_text))
            }
        }

    }

}
