/*
 * Shows the detail of one evaluation. init reads the "evaluateId" extra, and then
 * getEvaluationDetail asks WaitCommentModel for that record and fills the views from the observed
 * result. The content area stays in its loading state until the observer runs, and loadingSuccess
 * is called whether the response failed or filling the views threw.
 */
package com.company.ralrotec.ui.waitcomment.view.activity

import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.ui.waitcomment.entity.response.EvaluationDetailEntity
import com.company.ralrotec.ui.waitcomment.viewmodel.WaitCommentModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_comment_detail.*

class CommentDetailActivity : BaseActivity() {

    val viewModel by lazy {
        WaitCommentModel()
    }

    // Keeps this default when the intent has no "evaluateId" extra, and the request is still sent
    // with it.
    var evaluateId = ""

    override fun init() {
        intent.getStringExtra("evaluateId")?.let {
            evaluateId = it
        }
        getEvaluationDetail(evaluateId)
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
    }

    private fun getEvaluationDetail(evaluateId: String) {
        loading(ll_content)
        viewModel.evaluationDetail(evaluateId).observe(this) {
            try {
                if (it != null && it.success()) {
                    // The cast throws if data() holds another type; the catch below absorbs that,
                    // and the screen still leaves loading.
                    val evaluateDetail = it.data() as EvaluationDetailEntity
                    val evaluateInfo = evaluateDetail.evaluateInfo

                    // The commodity photo path is appended to a fixed host, while userPhoto below
                    // is loaded exactly as given.
                    Glide.with(this)
                        .load("http://images.example" + evaluateInfo.commodityPhoto)
                        .into(iv_product)
                    Glide.with(this)
                        .load(evaluateInfo.userPhoto)
                        .into(iv_head)
                    tv_name.text = evaluateInfo.communityName
                    tv_phone.text = evaluateInfo.userPhone
                    tv_desc.text = evaluateInfo.evaluationContent
                    tv_time.text = evaluateInfo.createTime
                    // A missing or empty grade shows as zero stars
                    val communityGrade = evaluateInfo.communityGrade
                    // A non-numeric grade throws NumberFormatException here, after the text views
                    // above are already filled.
                    estimate_rank.rating = if (communityGrade.isNullOrEmpty()) 0.toFloat() else communityGrade.toFloat()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loadingSuccess(ll_content)
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_comment_detail
    }
}
