/*
 * Binds VIP invited users to the same item_invent layout as the plain invite list, putting avatar,
 * nickname, date and mobile into the image and three text views.
 */
package com.company.ralrotec.ui.invite.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.invite.entity.response.MyVipInventEntity

class MyVipInventAdapter : BaseQuickAdapter<MyVipInventEntity.User, BaseViewHolder>(R.layout.item_invent) {
    override fun convert(helper: BaseViewHolder?, item: MyVipInventEntity.User?) {
        // Fields are read through safe calls, so a null item hands null values to Glide and
        // setText.
        Glide.with(mContext).load(item?.avatar).into(helper!!.getView<ImageView>(R.id.imgHead))
        helper.setText(R.id.tvName,item?.nickname)
        helper.setText(R.id.tvDate,item?.date)
        helper.setText(R.id.tvMobile,item?.mobile)
    }
}
