/*
 * Binds first-level classification entries to list items, loading each thumbnail with Glide into
 * the iv view and writing the name into tv_item_name.
 */
package com.company.ralrotec.ui.home.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.home.entity.response.HomeFirstClassifyListEntity

class FirstClassifyAdapter : BaseQuickAdapter<HomeFirstClassifyListEntity.FirstClassify, BaseViewHolder>(R.layout.item_home_top_ten) {
    override fun convert(helper: BaseViewHolder?, item: HomeFirstClassifyListEntity.FirstClassify?) {
        // The thumbnail path is appended to a fixed image host prefix, and the !! throws if the
        // holder is null.
        Glide.with(mContext).load("http://images.example" + item?.firstClassifyThumb).into(helper?.getView<ImageView>(R.id.iv)!!);
        helper?.setText(R.id.tv_item_name, item?.firstClassifyName)
    }
}
