/*
 * Renders the new-user exclusive commodities on the home page, one item_home_new_user_commodity
 * row each. A thumbnail is loaded through ImageLoadManager, and the price comes from
 * astrictPriceApp rather than a retail price.
 */
package com.company.ralrotec.ui.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.newuser.entity.response.NewUserCommodityListEntity
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 首页新人专享适配器
 */
class HomeNewUserCommodityAdapter : BaseQuickAdapter<NewUserCommodityListEntity.Commodity, BaseViewHolder>(R.layout.item_home_new_user_commodity) {
    override fun convert(helper: BaseViewHolder?, item: NewUserCommodityListEntity.Commodity?) {
        // The thumbnail address is the store host prefix concatenated directly with
        // commodityThumb, so that field has to carry its own path start.
        ImageLoadManager.loadImage(mContext,"http://store.example${item?.commodityThumb}",helper?.getView<ImageView>(R.id.iv_cover)!!)
        helper?.setText(R.id.tv_price, "¥${item?.astrictPriceApp}")

    }

}
