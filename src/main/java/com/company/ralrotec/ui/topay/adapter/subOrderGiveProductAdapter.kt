/*
 * Lists gift products with name and quantity, and shows 无货不赠 in place of the right-hand block when
 * isUseNum is negative. Tapping a row routes to the product detail for its commId. If setType runs
 * before rows bind, it can append a purchase-threshold condition to the last row's name.
 */
package com.company.ralrotec.ui.topay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.product.entity.response.GiveProductEntity

class subOrderGiveProductAdapter: BaseQuickAdapter<GiveProductEntity, BaseViewHolder>(R.layout.item_give_product2) {

    /**
     * With these defaults, no condition text appears until setType supplies type 2 and a non-empty
     * threshold.
     */
    private var type = 1
    private var size = 0 // item size
    private var buyAGiveBNum = "" // 购买A数量，赠送B赠品

    override fun convert(helper: BaseViewHolder?, item: GiveProductEntity) {
        helper?.setText(R.id.tv_name, item.commName)
        helper?.setText(R.id.tv_count, "x" + item.commNum)
        // An unparseable isUseNum becomes 0 and counts as in stock.
        val useNum = try {
            item.isUseNum.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        if (useNum < 0) {
            helper?.setText(R.id.tv_usable, "无货不赠")
            helper?.setGone(R.id.tv_usable, true)
            helper?.setGone(R.id.ll_right, false)
        } else {
            helper?.setGone(R.id.tv_usable, false)
            helper?.setGone(R.id.ll_right, true)
        }
        val index = helper?.layoutPosition
        if (type == 2 && buyAGiveBNum != "") {
            // Only the row at size - 1 gets the note, and size comes from setType, not from the
            // data. With threshold 3, the name gains a second line, (条件：购买3份及以上 赠完即止).
            if (index == size - 1) {
                helper?.setText(
                    R.id.tv_name,
                    if (type == 1) "[赠品]${item.commName}\n" +
                            "(条件：购买${buyAGiveBNum}份及以上 赠完即止)"
                    else "${item.commName}\n(条件：购买${buyAGiveBNum}份及以上 赠完即止)"
                )
            }
        }
        helper?.itemView?.setOnClickListener {
            RouterManager.routerToProductDetailActivity(mContext, item.commId)
        }
    }

    fun setType(type: Int, size: Int, buyAGiveBNum: String) {
        this.type = type
        this.size = size
        this.buyAGiveBNum = buyAGiveBNum
    }
}
