/*
 * Shows a form for reviewing one ordered commodity and submits it. `init` reads the order and
 * commodity extras, binds the label adapter and calls `getEvaluateInfo`; only after that lookup
 * succeeds does `getSystemValue` load the selectable labels. `commitData` is shared state filled
 * from three places: the evaluation response, the rating listeners and `addComment`. The confirm
 * button collects the trimmed text and the selected labels and calls `addComment`, which posts
 * `commitData` and closes the screen on success.
 */
package com.company.ralrotec.ui.waitcomment.view.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.common.entity.request.SystemValueBean
import com.company.ralrotec.common.viewmodel.CommonViewModel
import com.company.ralrotec.ui.waitcomment.adapter.CommentLabelAdapter
import com.company.ralrotec.ui.waitcomment.entity.request.AddCommentBean
import com.company.ralrotec.ui.waitcomment.entity.response.CommentLabelEntity
import com.company.ralrotec.ui.waitcomment.viewmodel.WaitCommentModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.utils.StringUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

import kotlinx.android.synthetic.main.activity_to_add_comment.*

class ToAddCommentActivity : BaseActivity(){
    // Both view models are built lazily, on first use in `init` or in a callback.
    private val viewModel by lazy { WaitCommentModel() }
    private val commonViewModel by lazy { CommonViewModel() }
    private var orderId = ""
    private var commodityName = ""
    private var commodityId = ""
    private var commodityPhoto = ""
    // The adapter holds this same list instance, so labels are appended and toggled in place and
    // then redrawn with `notifyDataChanged`.
    private var commentLabelList = ArrayList<CommentLabelEntity>()
    private var commentLabelAdapter: CommentLabelAdapter? = null
    // Grades from the server stay in here unless the user moves the matching rating bar, which
    // overwrites them; `communityGrade` is set only by its listener.
    private var commitData = AddCommentBean()

    override fun init() {
        // A missing extra becomes an empty string, so later string concatenation never sees null.
        orderId = intent.getStringExtra("orderId") ?: ""
        commodityName = intent.getStringExtra("commodityName") ?: ""
        commodityId = intent.getStringExtra("commodityId") ?: ""
        commodityPhoto = intent.getStringExtra("commodityPhoto") ?: ""

        val spec = intent.getStringExtra("spec") ?: ""

        // The adapter is bound while the list is still empty; labels arrive later from
        // `getSystemValue`.
        commentLabelAdapter = CommentLabelAdapter(commentLabelList)
        tl_label.adapter = commentLabelAdapter

        // For example, a spec of "Red" is shown as "1xRed".
        tv_type.text = "1x$spec"
        tv_name.text = commodityName
        Glide.with(this).load("http://mall.shop.example" + commodityPhoto).into(iv_product)

        getEvaluateInfo()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        et_info.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Updates the length counter, e.g. 12 typed characters show "12/50".
                if (s.isNullOrEmpty()) {
                    tv_count.text = "0/50"
                } else {
                    tv_count.text = "${s.toString().length}/50"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Each bar stores its float rating as text, e.g. 4.5f becomes "4.5".
        estimate_rank.setOnRatingChangeListener { _, rating, _ ->
            commitData.communityGrade = rating.toString()
        }
        service_rank.setOnRatingChangeListener { _, rating, _ ->
            commitData.merchantGrade = rating.toString()
        }
        trans_rank.setOnRatingChangeListener { _, rating, _ ->
            commitData.logisticsGrade = rating.toString()
        }

        // Tapping a tag flips its selection, so a second tap deselects it.
        tl_label.setOnTagClickListener { _, position, _ ->
            commentLabelList[position].isSelected = !commentLabelList[position].isSelected
            commentLabelAdapter?.notifyDataChanged()
        }

        tv_confirm.setOnClickListener {
            // Because of the trim, whitespace-only input counts as empty, so a toast is shown and
            // nothing is sent.
            val info = et_info.text.toString().trim()
            if (info.isEmpty()) {
                ToastUtils.showToast("请填写评论信息")
            } else {
                val labelList = getCommentLabelSelectedList()
                addComment(info, labelList)
            }
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_to_add_comment
    }

    private fun getEvaluateInfo() {
        // `loadingSuccess` runs after the try block, so the loading state ends on failure or
        // exception too.
        loading(ll_content)
        viewModel.isEvaluate(orderId).observe(this, Observer { t ->
            try {
                if (t != null && t.success()) {
                    commitData.logisticsGrade = t.data().logisticsGrade
                    commitData.merchantId = t.data().merchantId
                    // An empty merchant grade from the server falls back to "5.0".
                    commitData.merchantGrade = if (t.data().merchantGrade.isEmpty()) "5.0" else t.data().merchantGrade
                    commitData.merchantName = t.data().merchantName
                    commitData.isEvaluate = t.data().isEvaluate
                    commitData.deliveryType = t.data().deliveryType
                    // The logistics rating row is shown only when `deliveryType` is "1".
                    ll_trans.visibility = if (t.data().deliveryType != "1") View.GONE else View.VISIBLE
                    // Chained here so that labels are requested only after a successful evaluation
                    // lookup.
                    getSystemValue("order_evaluate_label")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loadingSuccess(ll_content)
        })
    }

    private fun getSystemValue(parameter: String) {
        commonViewModel.getSystemValue(SystemValueBean(parameter)).observe(this, Observer { t ->
            try {
                if (t != null && t.success() && parameter == "order_evaluate_label") {
                    val data = t.data()
                    if (data.setupValue.isNullOrEmpty()) {
                        ll_label.visibility = View.GONE
                    } else {
                        // Splits the comma-separated setting into one unselected label per entry,
                        // e.g. "Fast,Good" gives two tags.
                        val value = StringUtils.split(data.setupValue!!, ",")
                        value.forEach {
                            commentLabelList.add(CommentLabelEntity(it, false))
                        }
                        commentLabelAdapter?.notifyDataChanged()
                        ll_label.visibility = View.VISIBLE
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // Keeps the selected labels in their display order.
    private fun getCommentLabelSelectedList(): ArrayList<CommentLabelEntity> {
        val commentLabels = ArrayList<CommentLabelEntity>()
        commentLabelList.forEach {
            if (it.isSelected) {
                commentLabels.add(it)
            }
        }
        return commentLabels
    }

    // Joins labels with commas but no trailing comma, e.g. ["A","B","C"] gives "A,B,C"; an empty
    // list gives "".
    private fun getLabels(labelList: ArrayList<CommentLabelEntity>): String {
        var labels = ""
        labelList.forEachIndexed { index, commentLabel ->
            labels += commentLabel.label
            if (index < labelList.size - 1) {
                labels += ","
            }
        }
        return labels
    }

    private fun addComment(content: String, labelList: ArrayList<CommentLabelEntity>) {
        // This loading state is ended by `finishLoading` at the start of the response observer.
        loading()
        commitData.orderId = orderId
        commitData.commodityName = commodityName
        commitData.commodityId = commodityId
        commitData.commodityPhoto = commodityPhoto
        commitData.evaluationContent = content
        commitData.labels = getLabels(labelList)
        // Fall back to a default avatar when no user photo is set
        if(commitData.userPhoto.isNullOrEmpty()){
            commitData.userPhoto = "http://mall.shop.example/userfiles/1/images/cms/article/2019/08/20200611124740.png"
        }

        // Any server message is toasted whether or not the call succeeded; only success finishes
        // the activity, so after a failure the form stays open for another try.
        viewModel.addCommentInfo(commitData).observe(this, Observer { t ->
            finishLoading()
            try {
                t?.let {
                    it.message()?.let { it1 -> ToastUtils.showToast(it1) }
                }
                if (t != null && t.success()) {
                    finish()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        })
    }
}
