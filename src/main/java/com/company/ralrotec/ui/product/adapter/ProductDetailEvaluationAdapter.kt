/*
 * Fills one row of the product detail evaluation list from an Evaluate item: circular avatar,
 * phone, time, an optional label row and the content text. BaseQuickAdapter calls convert as each
 * row is bound.
 */
package com.company.ralrotec.ui.product.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.entity.response.ProductEvaluationEntity
import com.ralrotec.base.manager.ImageLoadManager

//商品详情 评价
class ProductDetailEvaluationAdapter : BaseQuickAdapter<ProductEvaluationEntity.Evaluate, BaseViewHolder>(R.layout.item_product_detail_evaluation) {

    override fun convert(helper: BaseViewHolder?, item: ProductEvaluationEntity.Evaluate?) {

        // setGone with true shows the view, so the divider appears on every row except the first
        // (adapterPosition 0).
        helper?.setGone(R.id.view_divider,helper!!.adapterPosition != 0)

        ImageLoadManager.loadCircleImage(mContext,item!!.userPhoto, helper?.getView<View>(R.id.iv_head_image) as ImageView)

        helper?.setText(R.id.tv_phone, item.userPhone)
        helper?.setText(R.id.tv_time, item.createTime)

        //评价标签
        if(item.labels == null || item.labels.isNullOrEmpty()){
            // Null or empty labels hide the whole label row, so a recycled row never shows an
            // earlier item's label.
            helper?.setGone(R.id.ll_evaluation_label,false)
        }else{
            helper?.setText(R.id.tv_label, item.labels)
            helper?.setGone(R.id.ll_evaluation_label, true)
        }
        //内容
        helper?.setText(R.id.tv_evaluation_content, item.evaluationContent)
    }
}
