/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list, filtered by order state
 * through a row of tabs. Every load goes through getOrderList, which fills the shared request
 * object data (state, pageNo, userId) and passes it to the view model. Tab changes, refresh,
 * load-more and onResume only adjust data before calling it. Row taps and row buttons either open
 * other screens through RouterManager or, after a confirm dialog, send cancel, delete or
 * after-sale requests; on success these trigger a refresh that reloads page 1.
 */
package com.company.ralrotec.ui.order.view.fragment

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.order.adapter.OrderAdapter
import com.company.ralrotec.ui.order.entity.request.OrderIdBean
import com.company.ralrotec.ui.order.entity.request.OrderListBean
import com.company.ralrotec.ui.order.entity.response.OrderListEntity
import com.company.ralrotec.ui.order.view.activity.PickUpCodeActivity
import com.company.ralrotec.ui.order.viewmodel.OrderViewModel
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrotec.base.listener.TabLayoutListener
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.base.widget.EmptyView
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.fragment_order_list.*

class OrderListFragment : BaseFragment() {
    private val viewModel: OrderViewModel by lazy {
        OrderViewModel()
    }
    // Page count from the last successful list response, starting at 0; load-more compares
    // data.pageNo against it to decide whether another page exists.
    private var totalPage = 0
    private val adapter: OrderAdapter by lazy {
        OrderAdapter()
    }
    // Request state values indexed by tab position, so tab i filters by states[i]; the order must
    // match the tabs added in init.
    private val states = arrayListOf(
        "all",
        "unpaid",
        "waitshipments",
        "unconfirmed",
        "completed",
        "returnOrder",
        "canceled"
    )
    // One request object reused for every list call; its state and pageNo carry the current filter
    // and page from one call to the next.
    private var data: OrderListBean = OrderListBean()
    private var currentSelectPosition: Int = 0
    override fun setContentView(): Int {
        return R.layout.fragment_order_list
    }


    override fun init() {
        rc_order.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rc_order.adapter = adapter
        // The starting tab comes from the hosting activity's "selectPosition" extra, defaulting to
        // 0; because it indexes states below, it must lie within 0..6.
        currentSelectPosition = activity?.intent?.getIntExtra("selectPosition", 0)!!
        order_tab.addTab(order_tab.newTab().setText("全部订单"))
        order_tab.addTab(order_tab.newTab().setText("待付款"))
        order_tab.addTab(order_tab.newTab().setText("待发货"))
        order_tab.addTab(order_tab.newTab().setText("待收货"))
        order_tab.addTab(order_tab.newTab().setText("已完成"))
        order_tab.addTab(order_tab.newTab().setText("售后/退款"))
        order_tab.addTab(order_tab.newTab().setText("已取消"))
        // The delayed select highlights the starting tab. TabLayout auto-selects the first tab
        // added, so for position 0 this is a reselect and onTabSelected does not run.
        order_tab.postDelayed({
            order_tab.getTabAt(currentSelectPosition)?.select()
        }, 100)
        // State is set directly so the first load uses the starting tab's filter even when no
        // selection callback fires.
        data.state = states[currentSelectPosition]

    }

    override fun onResume() {
        super.onResume()
        // Coming back to the screen always reloads from page 1, which drops any extra pages loaded
        // earlier with load-more.
        data.pageNo = 1
        getOrderList()
    }

    override fun setListener() {
        super.setListener()
        order_tab.addOnTabSelectedListener(object : TabLayoutListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Old rows are cleared before the request, so rows from the previous filter do not
                // show under the new tab while it loads.
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                data.state = states[tab?.position!!]
                data.pageNo = 1
                getOrderList()
            }
        })
        order_refresh.setOnRefreshListener {
            data.pageNo = 1
            getOrderList()
        }
        order_refresh.setOnLoadMoreListener {
            // Example: with totalPage 3, a pageNo of 3 ends load-more with no more data, while a
            // pageNo of 2 becomes 3 and page 3 is requested and appended.
            if (data.pageNo >= totalPage) {
                order_refresh.finishLoadMoreWithNoMoreData()
            } else {
                ++data.pageNo
                getOrderList()
            }
        }

        // Rows are cast to OrderListEntity.Order here and in every button handler, so the adapter
        // is expected to hold only that type.
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToOrderDetailActivity(
                requireActivity(),
                (adapter.data[position] as OrderListEntity.Order).orderId
            )
        }
        // Buttons inside a row are told apart by view id. Cancel, delete and after-sale first show
        // a confirm dialog and send their request only from its confirm callback.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.bt_cancel -> {
                    CommonDialog.start(
                        requireActivity(),
                        "确定取消订单吗?", "确定", "取消"
                    ) {
                        cancelOrder(
                            (adapter.data[position] as OrderListEntity.Order)
                                .orderId
                        )
                    }
                }
                R.id.iv_delete -> {
                    CommonDialog.start(
                        requireActivity(),
                        "确定删除订单吗?", "确定", "取消"
                    ) {
                        deleteOrder(
                            (adapter.data[position] as OrderListEntity.Order)
                                .orderId, position
                        )
                    }
                }
                R.id.tv_info_return -> {
                    CommonDialog.start(
                        requireActivity(),
                        "确定${getString(R.string.after_sale)}吗?", "确定", "取消"
                    ) {
                        commitReturn(
                            (adapter.data[position] as OrderListEntity.Order)
                                .orderId
                        )
                    }
                }
                R.id.tv_pay -> {
                    // Both branches pass the order id, column7 (or "" when it is empty), the real
                    // total as a Float, 90000 and true; only the second argument differs, "31"
                    // when deliveryType is "7" and "01" otherwise.
                    if ((adapter.data[position] as OrderListEntity.Order).deliveryType=="7"){
                        RouterManager.routerToPayActivity(
                            requireActivity(),
                            (adapter.data[position] as OrderListEntity.Order).orderId,
                            "31", if (!TextUtils.isEmpty(
                                    (adapter.data[position] as OrderListEntity.Order).column7
                                )
                            )
                                (adapter.data[position] as OrderListEntity.Order).column7 else "",
                            (adapter.data[position] as OrderListEntity.Order).realTotal.toFloat(),
                            90000,
                            true
                        )
                    }else{
                        RouterManager.routerToPayActivity(
                            requireActivity(),
                            (adapter.data[position] as OrderListEntity.Order).orderId,
                            "01", if (!TextUtils.isEmpty(
                                    (adapter.data[position] as OrderListEntity.Order).column7
                                )
                            )
                                (adapter.data[position] as OrderListEntity.Order).column7 else "",
                            (adapter.data[position] as OrderListEntity.Order).realTotal.toFloat(),
                            90000,
                            true
                        )
                    }

                }
                R.id.tv_logistics -> {
                    RouterManager.routerToOrderSendTrackActivity(
                        requireActivity(),
                        (adapter.data[position] as OrderListEntity.Order).orderId
                    )
                }
                // When deliveryType is "7", this opens the pick-up code shop list; any other type
                // opens PickUpCodeActivity directly, with the order id as the "orderId" extra.
                R.id.tv_check_code -> {
                    if ((adapter.data[position] as OrderListEntity.Order).deliveryType=="7"){
                        RouterManager.routerToPickUpCodeShopListActivity(
                            requireActivity(),
                            (adapter.data[position] as OrderListEntity.Order).orderId,
                            false
                        )
                    }else{
                        startActivity(
                            Intent(activity, PickUpCodeActivity::class.java)
                                .putExtra(
                                    "orderId",
                                    (adapter.data[position] as OrderListEntity.Order).orderId
                                )
                        )
                    }

                }
            }
        }
    }

    /**
     * 获取订单列表
     */
    private fun getOrderList() {
        // Signed-out users see an empty list with a not-logged-in empty view, and no request is
        // sent.
        if (!UserInfoManager.isLogin()) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            adapter.emptyView =
                context?.let {
                    EmptyView(it).setImage(
                        R.mipmap.image_error
                    ).setEmptyText("暂未登录")
                }
            return
        }
        // userId is read on every call, so each request goes out for whichever user is signed in
        // at that moment.
        data.userId = UserInfoManager.getUserId()
        viewModel.orderList(data).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    totalPage = it.data().totalPage
                    // Page 1 replaces the rows and shows the empty view when none come back; later
                    // pages are appended to the rows already shown.
                    if (data.pageNo == 1) {
                        adapter.setNewData(it.data().orders)
                        if (adapter.data.size == 0) {
                            adapter.emptyView = context?.let {
                                EmptyView(it).setImage(R.mipmap.image_error).setEmptyText("暂无订单信息")
                            }

                        }
                    } else {
                        adapter.addData(it.data().orders)
                    }
                } else {
                    // On failure, pageNo steps back one so the next load-more asks for the same
                    // page again; for example, a failed page 3 leaves pageNo at 2. The shown rows
                    // are still cleared and the empty view is shown.
                    if (data.pageNo > 1) {
                        --data.pageNo
                    }
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    adapter.emptyView = context?.let {
                        EmptyView(it).setImage(R.mipmap.image_error).setEmptyText("暂无订单信息")
                    }
                }
                // Both indicators are stopped, since either a refresh or a load-more may have
                // started this call.
                order_refresh.finishRefresh()
                order_refresh.finishLoadMore()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 删除订单
     */
    private fun deleteOrder(orderId: String, position: Int) {
        loading(false)
        // The server message, if any, is toasted whether or not the call succeeded; a null or
        // failed result leaves the row in place.
        viewModel.deleteOrder(OrderIdBean(orderId)).observe(this, Observer {
            finishLoading()
            try {
                it?.message()?.let { message -> ToastUtils.showToast(message) }
                if (it != null && it.success()) {
                    // The row at the tapped position is removed locally. autoRefresh then runs the
                    // refresh listener, which reloads page 1 so the list matches the server.
                    adapter.data.removeAt(position)
                    adapter.notifyDataSetChanged()
                    order_refresh.autoRefresh()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        })

    }

    /**
     * 取消订单
     */
    private fun cancelOrder(orderId: String) {
        loading(false)
        viewModel.cancelOrder(OrderIdBean(orderId)).observe(this, Observer {
            finishLoading()
            try {
                it?.message()?.let { message -> ToastUtils.showToast(message) }
                if (it != null && it.success()) {
                    // On success the list reloads from page 1, so the cancelled order shows its
                    // new state or leaves the current filter.
                    order_refresh.autoRefresh()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        })

    }
    /**
     * 售后
     */
    private fun commitReturn(orderId: String) {
        loading(false)
        // Works like cancelOrder: it toasts the message and reloads page 1 on success so the order
        // reflects its after-sale state.
        viewModel.commitReturn(OrderIdBean(orderId)).observe(this, Observer {
            finishLoading()
            try {
                it?.message()?.let { message -> ToastUtils.showToast(message) }
                if (it != null && it.success()) {
                    order_refresh.autoRefresh()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        })

    }
}
