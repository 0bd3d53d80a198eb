/*
 * Binds each evaluation row: divider, avatar, phone, time, a star rating parsed from
 * communityGrade, community name, optional labels, content and an optional reply block. Each
 * optional block sets its visibility in both branches so recycled rows keep no earlier state.
 */
package com.company.ralrotec.ui.product.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.entity.response.ProductEvaluationEntity
import com.ralrotec.base.manager.ImageLoadManager
import per.wsj.library.AndRatingBar

/**
 * 商品评价
 */
class ProductEvaluationAdapter : BaseQuickAdapter<ProductEvaluationEntity.Evaluate, BaseViewHolder>(R.layout.item_product_evaluation) {

    override fun convert(helper: BaseViewHolder?, item: ProductEvaluationEntity.Evaluate?) {

        // The divider is visible on every row except the first.
        helper?.setGone(R.id.view_divider,helper!!.adapterPosition != 0)

        ImageLoadManager.loadCircleImage(mContext,item!!.userPhoto, helper?.getView<View>(R.id.iv_head_image) as ImageView)

        helper?.setText(R.id.tv_phone, item.userPhone)
        helper?.setText(R.id.tv_time, item.createTime)

        //星级评价
        var grage = 0f
        try {
            // A communityGrade of "4.5" gives 4.5 stars, and any text that fails to convert leaves
            // the rating at 0.
            grage = item.communityGrade.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        helper?.getView<AndRatingBar>(R.id.rating_bar)?.setRating(grage)

        //评论社区名字
        helper?.setText(R.id.tv_community_name, item.communityName)
        //评价标签
        if(item.labels == null || item.labels.isNullOrEmpty()){
            helper?.setGone(R.id.ll_evaluation_label,false)
        }else{
            helper?.setText(R.id.tv_label, item.labels)
            helper?.setGone(R.id.ll_evaluation_label, true)
        }
        //内容
        helper?.setText(R.id.tv_evaluation_content, item.evaluationContent)

        //回复内容
        if(item.replyContent == null || item.replyContent.isNullOrEmpty()){
            // The reply block shows only when replyContent has text, and its name and date are
            // filled only in that case.
            helper?.setGone(R.id.ll_reply,false)
        }else{
            helper?.setText(R.id.tv_replay_name, item.replyUserName)
            helper?.setText(R.id.tv_replay_time, item.replyDate)
            helper?.setText(R.id.tv_replay_content, item.replyContent)
            helper?.setGone(R.id.ll_reply,true)
        }

    }
}
