/*
 * Binds each commodity into a row with its photo and its commodity name, shown in the community
 * name view.
 */
package com.company.ralrotec.ui.waitcomment.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.waitcomment.entity.response.WaitCommentEntity

class WaitCommentAdapter : BaseQuickAdapter<WaitCommentEntity.Comm, BaseViewHolder>(R.layout.item_comment) {
    override fun convert(helper: BaseViewHolder?, item: WaitCommentEntity.Comm?) {
        Glide.with(mContext).load("http://shop.example" + "${item?.commodityPhoto}").into(helper?.getView<ImageView>(R.id.iv_pro_photo)!!)

        helper.setText(R.id.tv_community_name, item?.commodityName)
        // Registers the add-comment button so the adapter's child-click listener receives its
        // taps.
        helper.addOnClickListener(R.id.tv_add_comment)

    }
}
