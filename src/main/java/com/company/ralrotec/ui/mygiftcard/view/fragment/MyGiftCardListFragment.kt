/*
 * Shows a paged list of the user's gift cards, filtered by one of three tabs and loaded through
 * MyGiftCardViewModel. The mutable request object data holds the current state and pageNo. Tab
 * selection, pull-to-refresh and load-more each edit it and then call getGiftCardList, which
 * observes the view model result. The observer replaces the adapter contents on page 1 or appends
 * them on later pages, and stores totalPage for the load-more check. It then updates the header
 * title and the card count, and ends both refresh animations.
 */
package com.company.ralrotec.ui.mygiftcard.view.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.mygiftcard.adapter.MyGiftAdapter
import com.company.ralrotec.ui.mygiftcard.entity.request.MyGiftCardListBean
import com.company.ralrotec.ui.mygiftcard.entity.response.MyGiftEntity
import com.company.ralrotec.ui.mygiftcard.viewmodel.MyGiftCardViewModel
import com.google.android.material.tabs.TabLayout
import com.ralrotec.base.listener.TabLayoutListener
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.base.widget.EmptyView
import kotlinx.android.synthetic.main.fragment_gift_card_list.*

/**
 * 我的礼品卡 二级界面
 */
class MyGiftCardListFragment : BaseFragment() {
    val viewModel: MyGiftCardViewModel by lazy { MyGiftCardViewModel() }
    val adapter: MyGiftAdapter by lazy { MyGiftAdapter() }
    // Request parameters shared by every fetch; state starts at "1" to match the first tab
    // selected in init.
    var data: MyGiftCardListBean = MyGiftCardListBean(state = "1")
    // Page count from the last successful response; it stays 0 until one arrives, so load-more
    // sends no request before any data is loaded.
    var totalPage: Int = 0

    override fun setContentView(): Int {
        return R.layout.fragment_gift_card_list
    }

    override fun init() {
        rc_gift.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rc_gift.adapter = adapter

        gift_tab.addTab(gift_tab.newTab().setText("未使用"))
        gift_tab.addTab(gift_tab.newTab().setText("待取货"))
        gift_tab.addTab(gift_tab.newTab().setText("已使用"))
        // Selects the first tab so the selected tab matches the initial state "1".
        gift_tab.selectTab(gift_tab.getTabAt(0))

        getGiftCardList()
    }

    override fun setListener() {
        super.setListener()
        gift_tab.addOnTabSelectedListener(object : TabLayoutListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab position 0..2 maps to state "1".."3", so the third tab gives "3"; the page
                // is reset so the new list replaces the old one.
                data.state = tab?.position?.plus(1).toString()
                data.pageNo = 1
                getGiftCardList()
            }
        })

        gift_refresh.setOnRefreshListener {
            data.pageNo = 1
            getGiftCardList()
        }

        gift_refresh.setOnLoadMoreListener {
            // With pageNo 3 and totalPage 3, no further request is sent and the footer shows that
            // there is no more data.
            if (data.pageNo >= totalPage) {
                gift_refresh.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            data.pageNo++
            getGiftCardList()
        }

        // Passes the tapped card's order id, state, sender name and id to the detail screen.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_check_detail -> {
                    RouterManager.routerToMyGiftCardDetailActivity(
                        requireActivity(),
                        adapter.data[position].orderId,
                        adapter.data[position].state,
                        adapter.data[position].sendCardName,
                        adapter.data[position].id
                    )
                }
            }
        }
    }

    /**
     * 我的礼品卡列表
     */
    private fun getGiftCardList() {
        // Sends the current data object, so callers must set state and pageNo before calling.
        viewModel.myGiftCardList(data)
            .observe(this, Observer<BaseResponse<*>?> { response ->
                try {
                    if (response != null && response.success()) {
                        // This local shadows the field, which is reached as this.data below.
                        val data = response.data() as MyGiftEntity
                        totalPage = data.totalPage
                        // Page 1 replaces the list and chooses between the empty view and the
                        // count header; later pages only append.
                        if (this.data.pageNo == 1) {
                            adapter.setNewData(data.orders)
                            if (adapter.data.size == 0) {
                                top_num_info.visibility = View.GONE
                                adapter.setEmptyView(context?.let { EmptyView(it).setEmptyText("暂无相关礼品卡").setImage(R.mipmap.no_gift_card) })

                            } else {
                                top_num_info.visibility = View.VISIBLE
                            }
                        } else {
                            adapter.addData(data.orders)
                        }

                    } else {
                        top_num_info.visibility = View.GONE
                        adapter.setEmptyView(context?.let { EmptyView(it).setEmptyText("暂无相关礼品卡").setImage(R.mipmap.no_gift_card) })

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs after success, failure or a caught exception, so the title is set from the
                // current state whatever the response was.
                if (this.data.state == "1") {
                    tv_card_info.text = "我的礼品卡"
                } else if (this.data.state == "2") {
                    tv_card_info.text = "待领取的礼品卡"
                } else if (this.data.state == "3") {
                    tv_card_info.text = "已使用的礼品卡"
                }
                // Counts the cards loaded so far, not the server total.
                tv_num.text = "共" + adapter.data.size + "张"
                gift_refresh.finishRefresh()
                gift_refresh.finishLoadMore()
            })
    }
}
