/*
 * Binds each invite entry into a row with a circle-cropped avatar, the nickname, a reward label
 * and an invite button, plus a nested InventGetMoneyProgressAdapter list of the entry's order
 * records. The reward amount and the button's visibility come from the last order record. The
 * button's click listener is registered for the host to handle.
 */
package com.company.ralrotec.ui.invitegetmoney.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.invitegetmoney.entity.response.InventGetMoneyListEntity

class InventGetMoneyAdapter : BaseQuickAdapter<InventGetMoneyListEntity.ListBean, BaseViewHolder>(R.layout.item_invent_get_money) {
    override fun convert(helper: BaseViewHolder?, item: InventGetMoneyListEntity.ListBean?) {
        Glide.with(mContext).load(item?.wxAvatarUrl).apply(RequestOptions.bitmapTransform(CircleCrop())).into(helper!!.getView<ImageView>(R.id.iv_head_portrait))
        helper.setText(R.id.tv_user_nickname, item?.wxNickname)
        //完成进度 10：未完成 20：已完成
        var state: String? = ""
        var money: String? = ""
        // If listOrderRecord is null or empty, the exception is caught and state and money stay
        // empty, so the label shows no amount and the button stays hidden. With three records,
        // index 2 supplies both values.
        try {
            state = item?.listOrderRecord!![item.listOrderRecord.size - 1].state
            money = item.listOrderRecord[item.listOrderRecord.size - 1].getMoney
        } catch (e: Exception) {
            e.printStackTrace()
        }
        helper.setText(R.id.tv_invite_get_money, "再得${money}元")
        // setGone with true shows the button, which needs all three values to match, so a last
        // record with state "20" hides it.
        helper.setGone(R.id.rl_invite_button, item!!.showButtenType == "1" && state == "10" && item.column2 == "1")

        //奖励集合
        val rvProgress = helper.getView<RecyclerView>(R.id.rv_progress)
        rvProgress.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val adapter = InventGetMoneyProgressAdapter()
        rvProgress.adapter = adapter
        adapter.setNewData(item.listOrderRecord)
        helper.addOnClickListener(R.id.rl_invite_button)
    }

}
