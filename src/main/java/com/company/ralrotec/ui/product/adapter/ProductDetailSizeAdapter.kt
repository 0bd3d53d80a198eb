/*
 * Shows each size as "1*" plus its commoditySize. The row whose position equals currentPosition
 * gets blue text and the selected background, and every other row is gray.
 */
package com.company.ralrotec.ui.product.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.entity.response.ProductDetailEntity

//商品详情-规格
class ProductDetailSizeAdapter : BaseQuickAdapter<ProductDetailEntity.Size, BaseViewHolder>(R.layout.item_product_detail_size) {

    /**
     * Adapter position of the highlighted size, which starts at 0 so the first row is selected. It
     * is only read in convert, so a new value shows once rows are rebound.
     */
    var currentPosition = 0

    override fun convert(helper: BaseViewHolder?, item: ProductDetailEntity.Size?) {
        // A commoditySize of 500 reads "1*500".
        helper?.setText(R.id.tv_name, "1*" + item?.commoditySize)

        if (helper != null && currentPosition == helper.adapterPosition) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.color_35A5FF))
            helper.setBackgroundRes(R.id.ll_size_item, R.drawable.shape_product_detail_size_selected)
        } else {
            helper?.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.color_999999))
            helper?.setBackgroundRes(R.id.ll_size_item, R.drawable.shape_product_detail_size_normal)
        }
    }
}
