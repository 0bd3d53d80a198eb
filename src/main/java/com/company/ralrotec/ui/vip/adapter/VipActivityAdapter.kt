/*
 * Binds each VipActivityEntity row by showing its name in tv_title and loading its image, prefixed
 * with AppConfig's image base URL, into iv_image.
 */
package com.company.ralrotec.ui.vip.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.vip.entity.response.VipActivityEntity

class VipActivityAdapter : BaseQuickAdapter<VipActivityEntity, BaseViewHolder>(R.layout.item_vip_activity) {
    override fun convert(helper: BaseViewHolder?, item: VipActivityEntity?) {

        helper?.setText(R.id.tv_title, item?.name)
        // Memory and disk caching are both off, so every bind downloads the image again; getView
        // is forced with !!, which throws if helper is null.
        Glide.with(mContext)
                .load(AppConfig.getImageBaseUrl() + item?.image)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(helper?.getView<ImageView>(R.id.iv_image)!!)
    }

}
