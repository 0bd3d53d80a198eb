/*
 * Shows a paged list of cut-price orders split into four status tabs, with pull-to-refresh,
 * load-more and per-item actions. Tab position maps to data.state 1 to 4. Tab switches, refresh
 * and onResume all reset pageNo to 1 before calling getCutPriceOrderList. That method replaces the
 * adapter contents for page 1 and appends for later pages. The shared CutPriceBean carries state,
 * pageNo and userId across calls, and totalPage from the last response decides whether load-more
 * may fetch. Cancel and after-sale actions go through a confirm dialog and then OrderViewModel,
 * and on success call autoRefresh, which reloads page 1 of the current tab.
 */
package com.company.ralrotec.ui.cutpriceorder.view.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.cutpriceorder.adapter.CutPriceAdapter
import com.company.ralrotec.ui.cutpriceorder.entity.request.CutPriceBean
import com.company.ralrotec.ui.cutpriceorder.entity.response.CutPriceEntity
import com.company.ralrotec.ui.cutpriceorder.viewmodel.CutPriceOrderViewModel
import com.company.ralrotec.ui.order.entity.request.OrderIdBean
import com.company.ralrotec.ui.order.viewmodel.OrderViewModel
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrotec.base.listener.TabLayoutListener
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.base.widget.EmptyView
import com.ralrotec.common.view.dialog.CommonDialog

class OrderCutPriceListFragment : BaseFragment() {

    /**
     * Set from each successful response and compared with data.pageNo in load-more. While it is
     * still 0, load-more always reports no more data.
     */
    private var totalPage = 0

    private val viewModel: CutPriceOrderViewModel by lazy {
        CutPriceOrderViewModel()
    }
    private val orderViewModel: OrderViewModel by lazy {
        OrderViewModel()
    }

    private val adapter: CutPriceAdapter by lazy {
        CutPriceAdapter()
    }

    /**
     * A single request object reused for every list call. Its fields are changed in place before
     * each fetch, so they persist between calls.
     */
    private var data = CutPriceBean()

    //初始化
    override fun init() {
        requireView().findViewById<RecyclerView>(R.id.rc_cut).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rc_cut).adapter = adapter
        requireView().findViewById<TabLayout>(R.id.cut_tab).addTab(requireView().findViewById<TabLayout>(R.id.cut_tab).newTab().setText("已参加"))
        requireView().findViewById<TabLayout>(R.id.cut_tab).addTab(requireView().findViewById<TabLayout>(R.id.cut_tab).newTab().setText("待付款"))
        requireView().findViewById<TabLayout>(R.id.cut_tab).addTab(requireView().findViewById<TabLayout>(R.id.cut_tab).newTab().setText("待使用"))
        requireView().findViewById<TabLayout>(R.id.cut_tab).addTab(requireView().findViewById<TabLayout>(R.id.cut_tab).newTab().setText("已使用"))
        requireView().findViewById<TabLayout>(R.id.cut_tab).selectTab(requireView().findViewById<TabLayout>(R.id.cut_tab).getTabAt(0))
        // State 1 matches tab index 0, in line with the position + 1 mapping in the tab listener.
        data.state = 1
    }

    override fun onResume() {
        super.onResume()
        // Every resume restarts at the first page, so any pages loaded beyond it are replaced by a
        // fresh page 1.
        data.pageNo = 1
        getCutPriceOrderList()
    }

    //设置布局
    override fun setContentView(): Int {
        return R.layout.fragment_cut_price_order_list
    }

    override fun setListener() {
        super.setListener()

        requireView().findViewById<TabLayout>(R.id.cut_tab).addOnTabSelectedListener(object : TabLayoutListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                super.onTabSelected(tab)
                // For example, the third tab (position 2) sends state 3. A null tab falls back to
                // state 1.
                data.state = (tab?.position ?: 0) + 1
                data.pageNo = 1
                getCutPriceOrderList()
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.cut_refresh).setOnRefreshListener {
            data.pageNo = 1
            getCutPriceOrderList()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.cut_refresh).setOnLoadMoreListener {
            // With totalPage 3 and pageNo 3, loading stops with no more data. With pageNo 2,
            // pageNo becomes 3 and that page is fetched.
            if (totalPage <= data.pageNo) {
                requireView().findViewById<SmartRefreshLayout>(R.id.cut_refresh).finishLoadMoreWithNoMoreData()
            } else {
                data.pageNo += 1
                getCutPriceOrderList()
            }
        }

        // The cast assumes every adapter item is a CutPriceEntity.Order; any other item type would
        // throw here.
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToCutActiveChangeDetailActivity(
                requireActivity(),
                (adapter.data[position] as CutPriceEntity.Order).orderId,
                "",
                "",
                ""
            )
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_button -> {//取货门店
                    RouterManager.routerToPickUpCodeShopListActivity(requireActivity(), (adapter.data[position] as CutPriceEntity.Order).orderId, false)
                }
                R.id.tv_refund -> {//售后
                    // The after-sale request is sent only from the dialog callback, not directly
                    // on the tap.
                    CommonDialog.start(requireActivity(), "确定" + getString(R.string.after_sale) + "吗?", "确定", "取消", {
                        commitReturn((adapter.data[position] as CutPriceEntity.Order).orderId)
                    })
                }
                R.id.cut_cancel -> {//取消订单
                    CommonDialog.start(requireActivity(), "确定取消订单吗?", "确定", "取消", {
                        cancelOrder((adapter.data[position] as CutPriceEntity.Order).orderId)
                    })
                }
            }
        }

    }

    private fun getCutPriceOrderList() {
        // When logged out, the list is emptied and a not-logged-in empty view is shown without any
        // request.
        if (!UserInfoManager.isLogin()) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            adapter.setEmptyView(context?.let { EmptyView(it).setImage(R.mipmap.image_error).setEmptyText("暂未登录") })
            return
        }
        data.userId = UserInfoManager.getUserId()
        viewModel.activityHelpActivityList(data).observe(this) {
            try {
                if (it?.success() == true) {
                    // The !! throws if a successful response has no data. The catch below logs it,
                    // and the refresh and load-more indicators are still finished afterwards.
                    totalPage = it.data()!!.totalPage
                    if (data.pageNo == 1) {
                        adapter.setNewData(it.data()!!.orders)
                        // The empty view is set only when the first page comes back with no
                        // orders.
                        if (adapter.data.size == 0) {
                            adapter.setEmptyView(
                                context?.let { ctx -> EmptyView(ctx).setImage(R.mipmap.image_error).setEmptyText("暂无订单信息") }
                            )
                        }
                    } else {
                        adapter.addData(it.data()!!.orders)
                    }
                } else {
                    // A failed response clears every loaded page, even when the failure came from
                    // a load-more request.
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    adapter.setEmptyView(
                        context?.let { ctx -> EmptyView(ctx).setImage(R.mipmap.image_error).setEmptyText("暂无订单信息") }
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Both finish calls run after every response, whether it succeeded, failed or threw,
            // so whichever indicator is active gets stopped.
            requireView().findViewById<SmartRefreshLayout>(R.id.cut_refresh).finishLoadMore()
            requireView().findViewById<SmartRefreshLayout>(R.id.cut_refresh).finishRefresh()
        }
    }

    private fun cancelOrder(orderId: String) {
        loading(false)
        // The loading indicator is shown before the request and dismissed as soon as any response
        // arrives.
        orderViewModel.cancelOrder(OrderIdBean(orderId)).observe(this) {
            finishLoading()
            try {
                // The server message is shown whether or not the cancel succeeded.
                it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                if (it?.success() == true) {
                    // Triggering refresh runs the refresh listener, which resets pageNo to 1 and
                    // reloads the current tab.
                    requireView().findViewById<SmartRefreshLayout>(R.id.cut_refresh).autoRefresh()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same flow as cancelOrder, but sends the after-sale request instead.
     */
    private fun commitReturn(orderId: String) {
        loading(false)
        orderViewModel.commitReturn(OrderIdBean(orderId)).observe(this) {
            finishLoading()
            try {
                it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                if (it?.success() == true) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.cut_refresh).autoRefresh()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
