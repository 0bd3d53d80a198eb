/*
 * Binds each invited user to an item_invent row: Glide loads the avatar, and the name, date and
 * mobile go into the text views.
 */
package com.company.ralrotec.ui.invite.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.invite.entity.response.MyInventEntity

class MyInventAdapter : BaseQuickAdapter<MyInventEntity.User, BaseViewHolder>(R.layout.item_invent) {
    override fun convert(helper: BaseViewHolder?, item: MyInventEntity.User?) {
        // helper is asserted non-null once here, so the later setText calls use it without safe
        // calls.
        Glide.with(mContext).load(item?.wxAvatarUrl).into(helper!!.getView<ImageView>(R.id.imgHead))
        helper.setText(R.id.tvName,item?.wxNickname)
        helper.setText(R.id.tvDate,item?.createDate)
        helper.setText(R.id.tvMobile,item?.mobile)
    }
}
