/*
 * Shows a paged list of cut-price activity items for the current shop. On start it first asks
 * HomeViewModel whether the shop can use the type 1 activity: on true it loads page 0 through
 * CutPriceViewModel, on false it shows a notice dialog and still loads. Pull-to-refresh resets the
 * page to zero, and load-more raises it until it reaches totalPage. Each response replaces the
 * list, appends to it, or shows the empty state. Tapping an item opens the detail screen with that
 * item's activity and commodity ids.
 */
package com.company.ralrotec.ui.cutprice.view.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.cutprice.adapter.CutActiveAdapter
import com.company.ralrotec.ui.cutprice.entity.request.CutActiveBean
import com.company.ralrotec.ui.cutprice.viewmodel.CutPriceViewModel
import com.company.ralrotec.ui.home.entity.request.ShopCanUseActivityBean
import com.company.ralrotec.ui.home.viewmodel.HomeViewModel
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.activity_cut_active.*

class CutActiveActivity : BaseActivity() {

    // Zero-based index of the last requested page, shared by refresh, load-more and initData.
    private var page = 0
    // Taken from the latest successful response. With totalPage 2, load-more requests pages 1 and
    // 2, then stops when page equals 2.
    private var totalPage = 0

    private val viewModel: CutPriceViewModel by lazy { CutPriceViewModel() }
    private val homeViewModel: HomeViewModel by lazy { HomeViewModel() }
    private val adapter: CutActiveAdapter by lazy { CutActiveAdapter() }

    override fun setContentView(): Int {
        return R.layout.activity_cut_active
    }

    override fun init() {
        rv_cut_active.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_cut_active.adapter = adapter
        getShopCanUsedActivity()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        refresh.setOnRefreshListener {
            page = 0
            getCutActiveList(page)
        }
        refresh.setOnLoadMoreListener {
            if (page >= totalPage) {
                refresh.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            // Pre-increment advances the field before the request, so the next load-more check
            // sees the new page.
            getCutActiveList(++page)
        }
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToCutActiveChangeDetailActivity(
                this,
                userId = "",
                activityId = adapter.data[position].activityId,
                skuId = adapter.data[position].commId,
                orderId = ""
            )
        }
    }

    private fun initData() {
        loading(content_layout)
        getCutActiveList(page)
    }

    private fun getCutActiveList(page: Int) {
        // The parameter page shadows the field, so the replace-or-append choice uses the page this
        // request was made for.
        viewModel.activityHelpCommList(CutActiveBean(page = page)).observe(this, {
            try {
                val response = it
                if (response != null && response.success()) {
                    // A null data() throws here; the catch below absorbs it and the list stays
                    // unchanged.
                    totalPage = response.data()!!.total_page
                    if (page == 0) {
                        if (response.data()!!.list.isNotEmpty()) {
                            adapter.setNewData(response.data()!!.list)
                        } else {
                            RecyclerViewStatusManager.showEmpty(this, adapter)
                        }
                    } else {
                        adapter.addData(response.data()!!.list)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This runs after success, failure or exception alike, so the loading view and both
            // refresh indicators are always cleared.
            loadingSuccess(content_layout)
            refresh.finishRefresh()
            refresh.finishLoadMore()
        })
    }

    private fun getShopCanUsedActivity() {
        loading(content_layout)
        homeViewModel.getShopCanUsedActivity(ShopCanUseActivityBean(type = 1))
            .observe(this, {
                try {
                    val response = it
                    // A failed check only hides the loading view, and the list is never requested.
                    if (response == null || !response.success()) {
                        loadingSuccess(content_layout)
                    } else {
                        // When the `1` flag is true the list loads directly; otherwise the notice
                        // dialog is shown.
                        if (response.data().`1`) {
                            initData()
                        } else {
                            hint()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An exception during the check is treated like an unusable shop.
                    hint()
                }
            })
    }

    private fun hint() {
        CommonDialog.start(
            this,
            "提示",
            "本门店暂不参加此活动，请切换至其他门店购买",
            "确定",
            "",
            true,
            false,
            { finish() },
            null
        )
        // The dialog's confirm action finishes the activity, but the list still loads behind the
        // dialog right away.
        initData()
    }

}
