/*
 * Binds each evaluation into a list row: the product photo is loaded with Glide from a fixed host
 * plus the photo path, and the row also shows the community name, text and star rating, plus a
 * reply block shown only when a reply user name exists.
 */
package com.company.ralrotec.ui.waitcomment.adapter

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.waitcomment.entity.response.HasCommentEntity

import per.wsj.library.AndRatingBar

class HasCommentAdapter : BaseQuickAdapter<HasCommentEntity.Evaluate, BaseViewHolder>(R.layout.item_has_comment) {
    override fun convert(helper: BaseViewHolder?, item: HasCommentEntity.Evaluate?) {
        Glide.with(mContext).load("http://shop.example" + "${item?.commodityPhoto}").into(helper?.getView<ImageView>(R.id.iv_pro_photo)!!)

        helper.setText(R.id.tv_community_name, item?.communityName)
        helper.setText(R.id.tv_comment_content, item?.evaluationContent)

        var ratingBar = helper?.getView<AndRatingBar>(R.id.mRatingbar)
        // A null or empty grade shows zero stars; otherwise the string is parsed, so "4.5" gives
        // 4.5 stars.
        ratingBar?.rating = if (item?.communityGrade.isNullOrEmpty()) 0f else item?.communityGrade?.toFloat()!!



        // Reply fields are filled even when empty; the container's visibility below decides
        // whether they appear.
        helper.setText(R.id.tv_replay_name,item?.replyUserName)
        helper.setText(R.id.tv_replay_content,item?.replyContent)
        helper.setText(R.id.replay_date,item?.replyDate)


        val coReplayContainer = helper.getView<ConstraintLayout>(R.id.co_replay_container)
        if (item?.replyUserName!="" && item?.replyUserName!=null){
            coReplayContainer.visibility = View.VISIBLE
        }else{
            // GONE rather than INVISIBLE, so a row without a reply takes no space for it.
            coReplayContainer.visibility = View.GONE
        }


    }

}
