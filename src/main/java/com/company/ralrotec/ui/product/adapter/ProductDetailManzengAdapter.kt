/*
 * Renders each gift-with-purchase rule as a row. The row text joins the rule's before word, first
 * variate and middle word, and a nested list of the rule's gift goods sits below it. Every bind
 * builds a new layout manager and a new ProductDetailManzengProductAdapter for the row's inner
 * RecyclerView. Tapping an inner item routes to the product detail page of that item's goodId.
 */
package com.company.ralrotec.ui.product.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.product.entity.response.RulesGiftComm

//满赠
class ProductDetailManzengAdapter : BaseQuickAdapter<RulesGiftComm, BaseViewHolder>(R.layout.item_product_detail_manzeng) {

    override fun convert(helper: BaseViewHolder?, item: RulesGiftComm?) {

        helper?.setGone(R.id.view_divider,helper!!.layoutPosition != 0)

        //活动内容
        helper?.setText(R.id.tv_activity_content, item?.rulesBeforeWord + item?.firstVariate + item?.rulesMiddleWord)

        val recyclerView = helper?.getView<RecyclerView>(R.id.recyclerview)

        // Turning off both scroll directions makes the inner list lay out all its gifts in place,
        // and the outer list does the scrolling.
        recyclerView?.layoutManager = object : LinearLayoutManager(mContext,VERTICAL,false) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        val adapter = ProductDetailManzengProductAdapter()
        recyclerView?.adapter = adapter

        adapter.setNewData(item?.saleActivityRulesGiftList)

        // The listener reads the position from this inner adapter's data, not from the outer rule
        // list.
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(mContext,adapter.data[position].goodId)
        }
    }
}
