/*
 * Binds template home entries to items by loading each photo through ImageLoadManager from
 * AppConfig.imageBaseUrl, with no explicit sizing, and registers the image as a child-click
 * target.
 */
package com.company.ralrotec.ui.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.home.entity.response.TemplateHomeDetailEntity
import com.ralrotec.base.manager.ImageLoadManager

class HomeDynamicNewAdapter : BaseQuickAdapter<TemplateHomeDetailEntity, BaseViewHolder>(R.layout.item_home_new_dynamic) {

    override fun convert(helper: BaseViewHolder?, item: TemplateHomeDetailEntity?) {
        // The !! throws if the holder is null, before the click listener below is registered.
        ImageLoadManager.loadImage(mContext,AppConfig.imageBaseUrl + item?.photoUrl, helper!!.getView<ImageView>(R.id.iv))
        helper?.addOnClickListener(R.id.iv)
    }


}
