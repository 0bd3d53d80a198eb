/*
 * Binds each invite entry into a row showing the avatar, the nickname and an order status taken
 * from the first order record only. A finished record shows its order date and reward and hides
 * the invite button. Otherwise the row reads as pending, with the date and reward hidden and the
 * button shown. The button's click listener is registered for the host.
 */
package com.company.ralrotec.ui.invitegetmoney.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.invitegetmoney.entity.response.InventGetMoneyListEntity

class InventGetMoneyNewAdapter : BaseQuickAdapter<InventGetMoneyListEntity.ListBean, BaseViewHolder>(R.layout.item_invent_get_money_new) {
    override fun convert(helper: BaseViewHolder?, item: InventGetMoneyListEntity.ListBean?) {
        Glide.with(mContext).load(item?.wxAvatarUrl).apply(RequestOptions.bitmapTransform(CircleCrop())).into(helper!!.getView<ImageView>(R.id.iv_head_portrait))
        helper.setText(R.id.tv_user_nickname, item?.wxNickname)
        var listBeanm: InventGetMoneyListEntity.ListBean.ListOrderRecord? = null
        //完成进度 10：未完成 20：已完成
        try {
            // A null or empty record list leaves listBeanm null, so the row falls into the pending
            // branch below.
            if (item!!.listOrderRecord != null && !item.listOrderRecord.isEmpty()) {
                listBeanm = item.listOrderRecord[0]
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both state "20" and column2 "1" are required, so a record with state "20" but a
        // different column2 still shows as pending.
        if (listBeanm != null && listBeanm.state == "20" && listBeanm.column2 == "1") {
            //完成进度
            helper.setText(R.id.tv_order_state, "已下单")
            helper.setText(R.id.tv_order_date, listBeanm.updateDate)
            helper.setGone(R.id.tv_order_date, true)
            helper.setText(R.id.tv_get_money, "奖励${listBeanm.getMoney}元")
            helper.setGone(R.id.tv_get_money, true)
            helper.setGone(R.id.rl_invite_button, false)
        } else {
            //未完成
            helper.setText(R.id.tv_order_state, "待下单")
            helper.setGone(R.id.tv_order_date, false)
            helper.setGone(R.id.tv_get_money, false)
            helper.setGone(R.id.rl_invite_button, true)
        }
        helper.addOnClickListener(R.id.rl_invite_button)
    }

}
