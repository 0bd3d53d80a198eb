/*
 * Binds gift items to product detail rows, showing the gift name plus either a quantity with an
 * arrow or a no-stock hint, chosen by isUseNum. A purchase-condition hint appears only under the
 * last row, and only when buyAGiveBNum is non-empty.
 */
package com.company.ralrotec.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.entity.response.GiveProductEntity

//赠品
class ProductDetailGiveAdapter : BaseQuickAdapter<GiveProductEntity, BaseViewHolder>(R.layout.item_product_detail_give) {

    /**
     * An empty value turns the condition hint off, and it is read only at bind time, so a change
     * shows only in rows bound afterwards.
     */
    var buyAGiveBNum: String = ""

    override fun convert(helper: BaseViewHolder?, item: GiveProductEntity) {

        helper?.setGone(R.id.view_divider,helper!!.layoutPosition != 0)

        helper?.setText(R.id.tv_title,item.commName)

        //isUseNum 大于0时显示数量，否则显示无库存提示
        var useNum: Int
        // Any value that fails toInt() counts as 0, so that gift shows the no-stock hint instead
        // of a quantity.
        try {
            useNum = item.isUseNum.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            useNum = 0
        }

        if(useNum > 0){
            helper?.setText(R.id.tv_num,"x" + item.commNum)
            helper?.setGone(R.id.tv_num,true)
            helper?.setGone(R.id.iv_right,true)
            helper?.setGone(R.id.tv_no_stock_hint,false)
        }else{
            helper?.setGone(R.id.tv_num,false)
            helper?.setGone(R.id.iv_right,false)
            helper?.setGone(R.id.tv_no_stock_hint,true)
        }

        // For example, with three gifts and buyAGiveBNum "2", only the row at layoutPosition 2
        // shows the hint, with 2 as the required count.
        if(buyAGiveBNum != "" && helper?.layoutPosition == data.size - 1){
            helper?.setText(R.id.tv_hint, "(条件：购买" + buyAGiveBNum + "份及以上 赠完即止)")
            helper?.setGone(R.id.tv_hint,true)
        }else{
            helper?.setGone(R.id.tv_hint,false)
        }

    }
}
