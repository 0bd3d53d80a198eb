/*
 * Shows a user's comments in two tabs: one lists items still waiting for a comment, the other
 * lists comments already made. Both share one RecyclerView, whose adapter is swapped when the tab
 * changes. currentPosition picks the tab, and each tab keeps its own page counter and total, so
 * pull-to-refresh and load-more fetch pages for the right list. refresh() resets the active tab to
 * page 1 and runs on every onResume and tab switch. Each fetch observes a view-model result,
 * replaces the list on page 1 or appends later pages, and ends the refresh and load-more states.
 */
package com.company.ralrotec.ui.waitcomment.view.activity

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.waitcomment.adapter.HasCommentAdapter
import com.company.ralrotec.ui.waitcomment.adapter.WaitCommentAdapter
import com.company.ralrotec.ui.waitcomment.entity.request.WaitCommentBean
import com.company.ralrotec.ui.waitcomment.viewmodel.WaitCommentModel
import com.google.android.material.tabs.TabLayout
import com.ralrotec.base.listener.TabLayoutListener
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.EmptyView
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_wait_comment.*

class WaitCommentActivity : BaseActivity() {
    private val viewModel by lazy { WaitCommentModel() }
    private val adapter by lazy { WaitCommentAdapter() }
    private val hasAdapter by lazy { HasCommentAdapter() }
    // Page counters for the waiting tab: page is the last page requested, and totalPage is set
    // from each successful response, so load-more stops once page reaches it.
    private var page = 1
    private var totalPage = 0

    // The same counters for the commented tab; completeTotalPage is filled from the response's
    // count field.
    private var completePage = 1
    private var completeTotalPage = 0

    override fun setContentView(): Int {
        return R.layout.activity_wait_comment
    }

    // 0 selects the waiting tab and adapter, 1 the commented tab and hasAdapter; the tab switch,
    // refresh and load-more branches all key on this value.
    private var currentPosition = 0

    override fun init() {
        tablayout.addTab(tablayout.newTab().setText("待评价"))
        tablayout.addTab(tablayout.newTab().setText("已评价"))

        // Starts with the waiting adapter, matching the initial currentPosition of 0.
        rc_comment.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rc_comment.adapter = adapter

    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 of the current tab each time the screen resumes, so returning from the
        // add-comment or detail screens shows fresh data.
        refresh()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }

        tablayout.addOnTabSelectedListener(object : TabLayoutListener() {
            override fun onTabSelected(p0: TabLayout.Tab?) {
                super.onTabSelected(p0)

                // Stored before the adapter swap so later refresh and load-more calls target this
                // tab.
                currentPosition = p0!!.position

                if (currentPosition == 0) {
                    rc_comment.adapter = adapter
                    refresh()
                } else {
                    rc_comment.adapter = hasAdapter
                    refresh()
                }

            }
        })

        // Pull-to-refresh resets only the active tab's counter and, unlike refresh(), shows no
        // loading view.
        refresh_comment.setOnRefreshListener {
            if (currentPosition == 0) {
                page = 1
                getWaitList(page)
            } else {
                completePage = 1
                getOverEvaluateList(completePage)
            }
        }
        refresh_comment.setOnLoadMoreListener {
            if (currentPosition == 0) {
                // With totalPage 3 and page 3, load-more ends with no more data; with page 2, page
                // becomes 3 and that page is fetched.
                if (page >= totalPage) {
                    refresh_comment.finishLoadMoreWithNoMoreData()
                    return@setOnLoadMoreListener
                }
                page++
                getWaitList(page)
            } else {
                if (completePage >= completeTotalPage) {
                    refresh_comment.finishLoadMoreWithNoMoreData()
                    return@setOnLoadMoreListener
                }

                completePage++
                getOverEvaluateList(completePage)
            }
        }
        // Opens product detail using the commodityId of the tapped row in the waiting list.
        adapter.setOnItemClickListener { adapter1, view, position ->
            RouterManager.routerToProductDetailActivity(
                this,
                adapter.data[position].commodityId
            )
        }
        adapter.setOnItemChildClickListener { adapter1, view, position ->
            when (view.id) {
                // The add-comment button passes the tapped row's order and product fields as
                // extras under these keys.
                R.id.tv_add_comment -> {
                    startActivity(Intent(this, ToAddCommentActivity::class.java)
                        .putExtra("orderId", adapter.data[position].orderId)
                        .putExtra("spec", adapter.data[position].spec)
                        .putExtra("commodityName", adapter.data[position].commodityName)
                        .putExtra("commodityId", adapter.data[position].commodityId)
                        .putExtra("commodityPhoto", adapter.data[position].commodityPhoto)
                    )
                }
            }
        }
        // Opens the detail of an existing comment, identified by its id.
        hasAdapter.setOnItemClickListener { adapter, view, position ->

            startActivity(
                Intent(
                    this,
                    CommentDetailActivity::class.java
                ).putExtra("evaluateId", hasAdapter.data[position].id)
            )
        }
    }

    // Any other value of currentPosition does nothing here.
    private fun refresh() {
        when (currentPosition) {
            0 -> {
                page = 1
                loading(ll_content)
                getWaitList(page)
            }
            1 -> {
                completePage = 1
                loading(ll_content)
                getOverEvaluateList(completePage)
            }
        }
    }


    /**
     * 待评价列表
     */
    private fun getWaitList(page: Int) {
        viewModel.waitComment(
            WaitCommentBean(pageNo = page)
        ).observe(this) {
            try {
                // A null or unsuccessful result leaves the list and totalPage unchanged;
                // exceptions are printed and swallowed.
                if (null != it && it.success()) {
                    totalPage = it.data().totalPage
                    // Page 1 replaces the data and sets the empty view only when that first page
                    // has no rows; later pages are appended.
                    if (page == 1) {
                        adapter.setNewData(it.data().commList)
                        if (adapter.data.size == 0) {
                            adapter.setEmptyView(
                                EmptyView(this)
                                    .setEmptyText("暂无评论内容哦~")
                                    .setImage(R.mipmap.image_empty)
                            )
                        }
                    } else {
                        adapter.addData(it.data().commList)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // These run after every result, including failures and caught exceptions, so the
            // refresh spinner and loading view are always closed.
            refresh_comment.finishLoadMore()
            refresh_comment.finishRefresh()
            loadingSuccess(ll_content)
        }
    }

    /**
     * 已评价列表
     */
    private fun getOverEvaluateList(page: Int) {
        viewModel.overEvaluateList(
            WaitCommentBean(pageNo = page)
        ).observe(this) {
            try {
                if (null != it && it.success()) {
                    // count serves as the last page number for load-more on this tab.
                    completeTotalPage = it.data().count
                    if (page == 1) {
                        hasAdapter.setNewData(it.data().evaluateList)
                        if (hasAdapter.data.size == 0) {
                            hasAdapter.setEmptyView(EmptyView(this).setEmptyText("暂无评论内容哦~")
                                .setImage(R.mipmap.image_empty))
                        }
                    } else {
                        hasAdapter.addData(it.data().evaluateList)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            refresh_comment.finishLoadMore()
            refresh_comment.finishRefresh()
            loadingSuccess(ll_content)
        }
    }


}
