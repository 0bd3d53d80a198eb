/*
 * Binds group members into item_group_user rows, each with an owner label and a circular avatar,
 * or the default person icon when the URL is null or empty.
 */
package com.company.ralrotec.ui.groupbuy.adapter

import android.text.TextUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.groupbuyorder.entity.response.GroupUserEntity

class GroupUserAdapter : BaseQuickAdapter<GroupUserEntity, BaseViewHolder>(R.layout.item_group_user) {

    override fun convert(helper: BaseViewHolder?, item: GroupUserEntity) {
        if (!TextUtils.isEmpty(item.avatarUrl)) {
            Glide.with(mContext).load(item.avatarUrl)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(helper!!.getView(R.id.iv_head))
        } else {
            Glide.with(mContext).load(R.mipmap.icon_person)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(helper!!.getView(R.id.iv_head))
        }
        // setGone shows tv_group_owner only when creater is 1 and removes it from the layout
        // otherwise, so only the owner's row carries the label.
        helper.setGone(R.id.tv_group_owner, item.creater == 1)
    }
}
