/*
 * Shows each MapComm as a row that holds its own vertical list of products, and passes child
 * clicks from those inner lists to the one listener given to setItemListener.
 */
package com.company.ralrotec.ui.discountscard.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.discountscard.entity.response.MapComm

class DiscountsCardBottomItemAdapter :
    BaseQuickAdapter<MapComm, BaseViewHolder>(R.layout.item_discounts_card_bottom_item) {
    var listener: OnItemChildClickListener? = null

    override fun convert(helper: BaseViewHolder?, item: MapComm) {
        val rcv = helper?.getView<RecyclerView>(R.id.rcv)
        rcv?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // A new inner adapter is built on every bind, so a recycled row never shows the previous
        // item's products.
        val adapter = DiscountsCardBottomItemProductAdapter()
        rcv?.adapter = adapter
        adapter.setNewData(item.CommList)
        // The listener is read when the click happens, so one set after binding still gets clicks,
        // and the position it receives counts within the inner list.
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            listener?.onItemChildClick(baseQuickAdapter, view, i)
        }
    }
    fun setItemListener(itemListener: OnItemChildClickListener?) {
        this.listener = itemListener
    }
}
