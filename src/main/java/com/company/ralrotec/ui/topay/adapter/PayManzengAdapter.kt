/*
 * Binds each full-gift promotion to a row holding two nested lists. The qualifying products sit on
 * top. When the activity title is empty, a clickable gift list sits below and opens a product's
 * detail screen.
 */
package com.company.ralrotec.ui.topay.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.shoppingcar.entity.response.FullPresent

class PayManzengAdapter :
    BaseQuickAdapter<FullPresent, BaseViewHolder>(R.layout.item_pay_manzeng_parent) {

    override fun convert(helper: BaseViewHolder?, item: FullPresent?) {

        helper?.getView<RecyclerView>(R.id.rcl_top)?.also {
            // reverseLayout set to true lays the top list out from the bottom, so the last product
            // in fulllist appears at the top.
            it.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, true)

        }.apply {

            // This lazy local is created on first use inside this bind, so every convert call
            // makes a fresh adapter for the recycled RecyclerView.
            val topAdapter by lazy { PayProductAdapter() }

            this?.adapter = topAdapter
            topAdapter.setNewData(item?.fulllist)

        }


        // A null item or null title also counts as empty here.
        if (item?.activityTitle.isNullOrEmpty()) {


            //底布点点击跳转商品详情
            helper?.getView<RecyclerView>(R.id.rcl_buttom)?.also {
                it.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)

            }.apply {

                val buttomAdapter by lazy { PayManzengSonButtomAdapter() }

                this?.adapter = buttomAdapter
                buttomAdapter.setNewData(item?.giftList)
                // The click reads goodId from the tapped position of this row's own gift list.
                buttomAdapter.setOnItemClickListener { adapter, view, position ->
                    RouterManager.routerToProductDetailActivity(
                        mContext,
                        buttomAdapter.data[position].goodId
                    )
                }
            }

            // setGone gets true on this branch and false in the other, so the bottom block's
            // visibility follows whether the title is empty.
            helper?.setGone(R.id.ll_buttom,true)
        }else{
            helper?.setGone(R.id.ll_buttom,false)
        }




    }
}
