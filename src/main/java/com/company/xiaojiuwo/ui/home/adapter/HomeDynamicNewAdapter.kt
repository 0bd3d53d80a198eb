package com.company.xiaojiuwo.ui.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.home.entity.response.TemplateHomeDetailEntity
import com.ralrotec.base.manager.ImageLoadManager

class HomeDynamicNewAdapter : BaseQuickAdapter<TemplateHomeDetailEntity, BaseViewHolder>(R.layout.item_home_new_dynamic) {

    override fun convert(helper: BaseViewHolder?, item: TemplateHomeDetailEntity?) {
        ImageLoadManager.loadImage(mContext,AppConfig.imageBaseUrl + item?.photoUrl, helper!!.getView<ImageView>(R.id.iv))
        helper?.addOnClickListener(R.id.iv)
    }


}
