/*
 * Binds open group-buy instances into item_group_buy_top rows, each with product details, the
 * number of members still needed, a row of member avatars and a remaining-time label. Every bind
 * builds a fresh horizontal HeadImageAdapter for the row's nested RecyclerView. It fills that
 * adapter with the joined members' avatar URLs plus one empty string per missing member, which
 * HeadImageAdapter draws as the default person icon. Taps on btn_other are reported through the
 * outer adapter's child-click listener.
 */
package com.company.ralrotec.ui.groupbuy.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyInstanceEntity
import com.ralrotec.base.utils.TimeUtils

class GroupBuyTopAdapter : BaseQuickAdapter<GroupBuyInstanceEntity.Datas, BaseViewHolder>(R.layout.item_group_buy_top) {

    override fun convert(helper: BaseViewHolder?, item: GroupBuyInstanceEntity.Datas) {
        Glide.with(mContext).load("http://img.shop.example" + item.thumbPhoto)
                .into(helper!!.getView(R.id.iv_cover))

        helper.setText(R.id.tv_name, item.commodityName)
        helper.setText(R.id.tv_size, "1*" + item.commoditySize)
        helper.setText(R.id.tv_scrap, "还差" + item.surplus + "人")
        helper.setText(R.id.tv_group_price, "￥" + item.activityPrice)
        val rv_head = helper.getView<RecyclerView>(R.id.rv_head)

        rv_head.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val headImageAdapter: HeadImageAdapter by lazy {
            HeadImageAdapter()
        }
        rv_head.adapter = headImageAdapter

        val headImageList = ArrayList<String>()
        headImageList.clear()
        // For example, two avatars and a surplus of 3 give five entries, the last three empty,
        // while a surplus of 0 or less adds none.
        headImageList.addAll(item.avatarUrl)

        // one empty placeholder avatar per missing member
        for (index in 1..(item.surplus)) {
            headImageList.add("")
        }

        headImageAdapter.setNewData(headImageList)

        val timeArray = TimeUtils.cutTimeLimit(item.residueTime)
        helper?.setText(R.id.tv_residue_time, TimeUtils.numberFormat(timeArray[0]) + ":" + TimeUtils.numberFormat(timeArray[1]) + ":" + TimeUtils.numberFormat(timeArray[2]))

        helper.addOnClickListener(R.id.btn_other)
    }

}
