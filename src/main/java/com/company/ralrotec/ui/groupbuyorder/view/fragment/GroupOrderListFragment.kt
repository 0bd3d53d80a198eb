/*
 * Shows a paged list of the user's group-buying orders, filtered by one of four tabs, and routes
 * row actions to detail, payment, pickup, sharing, cancellation and after-sale requests. The
 * fields orderType, page and totalPage hold the shared paging state: onResume, tab selection and
 * pull-to-refresh reset page to 0, and load-more increments it. Each of these then calls
 * refreshData, whose result either replaces or appends adapter rows. Cancel and after-sale
 * requests first go through a confirmation dialog, then reload the list once the server reports
 * success.
 */
package com.company.ralrotec.ui.groupbuyorder.view.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.H5Config
import com.company.ralrotec.ui.groupbuyorder.adapter.GroupOrderAdapter
import com.company.ralrotec.ui.groupbuyorder.entity.request.GroupOrderListBean
import com.company.ralrotec.ui.groupbuyorder.view.activity.GroupOrderDetailActivity
import com.company.ralrotec.ui.groupbuyorder.viewmodel.GroupOrderViewModel
import com.company.ralrotec.ui.order.entity.request.OrderIdBean
import com.company.ralrotec.ui.order.viewmodel.OrderViewModel
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.ralrotec.base.listener.TabLayoutListener
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.fragment_group_order_list.*

class GroupOrderListFragment : BaseFragment() {

  private val viewModel: GroupOrderViewModel by lazy { GroupOrderViewModel() }
  private val orderViewModel: OrderViewModel by lazy { OrderViewModel() }
  private val adapter: GroupOrderAdapter by lazy { GroupOrderAdapter() }
  // Indexed by tab position, so the order of these codes must match the order of the tabs added in
  // init.
  val orderTypes = arrayListOf("0", "1", "2", "3")
  var orderType = orderTypes[0]
  // Current page index, which decides in getData whether a response replaces the list (0) or is
  // appended to it.
  var page = 0
  // Taken from the most recent successful response and compared with page to stop load-more.
  var totalPage = 0


  override fun init() {
    rc_order.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    rc_order.adapter = adapter

    order_tab.addTab(order_tab.newTab().setText("全部"))
    order_tab.addTab(order_tab.newTab().setText("拼团中"))
    order_tab.addTab(order_tab.newTab().setText("待取货"))
    order_tab.addTab(order_tab.newTab().setText("拼团超时"))

  }

  // Reloads from the first page on every resume, so changes made on detail or payment screens show
  // up when returning.
  override fun onResume() {
    super.onResume()
    page = 0
    refreshData()
  }

  override fun setListener() {
    super.setListener()

    TitleBarManager.backListener(toolbar) {
      activity?.finish()
    }

    order_tab.addOnTabSelectedListener(object : TabLayoutListener() {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        // Clears the rows of the previous filter so that results for the new type start from an
        // empty list.
        adapter.data.clear()
        page = 0
        // Throws if tab is null; otherwise position 0..3 selects the matching code.
        orderType = orderTypes[tab?.position!!]
        refreshData()
      }

    })

    order_refresh.setOnRefreshListener {
      page = 0
      refreshData()
    }
    order_refresh.setOnLoadMoreListener {
      // For example, with totalPage 3, each pull advances page until it reaches 3, after which the
      // next pull ends with no more data and sends no request.
      if (page >= totalPage) {
        order_refresh.finishLoadMoreWithNoMoreData()
      } else {
        page++
        refreshData()
      }
    }

    adapter.setOnItemClickListener { _, _, position ->
      startActivity(
        Intent(activity, GroupOrderDetailActivity::class.java)
          .putExtra("orderId", adapter.data[position].orderId)
      )
    }

    // 点击事件
    adapter.setOnItemChildClickListener { _, view, position ->
      when (view.id) {
        R.id.tv_see_group_detail -> {
          RouterManager.routerToPayActivity(
            requireActivity(), adapter.data[position].orderId, "12", "",
            adapter.data[position].orderAmount, 9000000L, false
          )
        }

        R.id.tv_cancel_group -> {
          CommonDialog.start(requireActivity(), "确定取消订单吗?", "确定", "取消") {
            cancelOrder(adapter.data[position].orderCode)
          }
        }

        R.id.tv_invite_pick_goods -> {
          RouterManager.routerToPickUpCodeShopListActivity(
            requireActivity(),
            adapter.data[position].orderCode,
            false
          )
        }

        R.id.tv_invite -> {


          // Requires the row's qrcode_iv view to be currently bound; if the row is not laid out,
          // the !! throws.
          RouterManager.shareToWeChatMiniProgram(
            requireActivity(), adapter.getViewByPosition(rc_order, position, R.id.qrcode_iv)!!,
            H5Config.getGroupPath(
              UserInfoManager.userId,
              adapter.data[position].instanceId
            ), getString(R.string.group_buy_invite_share_title), ""
          )
        }

        R.id.tv_refund -> {
          CommonDialog.start(
            requireActivity(),
            "确定${getString(R.string.after_sale)}吗?",
            "确定",
            "取消"
          ) {
            commitReturn(adapter.data[position].orderCode)
          }
        }
      }
    }
  }

  // Always requests 10 items per page for the current orderType and page.
  fun refreshData() {
    getData(orderType, page, 10)
  }

  private fun getData(orderType: String, pageNo: Int, pageSize: Int) {
    viewModel.groupBuyingOrderList(
      GroupOrderListBean(orderType = orderType, pageNo = pageNo, pageSize = pageSize)
    ).observe(this) {
      try {
        // Both indicators are stopped whatever started the request, and this happens before the
        // success check, so a failed response also ends the spinner.
        order_refresh.finishRefresh()
        order_refresh.finishLoadMore()
        if (it != null && it.success()) {
          totalPage = it.data()!!.totalPage
          // On the first page the rows are replaced, and an empty result shows the empty state; on
          // later pages the rows are appended.
          if (page == 0) {
            adapter.setNewData(it.data()!!.list)
            if (adapter.data.size == 0) {
              RecyclerViewStatusManager.showEmpty(activity, adapter)
            }
          } else {
            adapter.addData(it.data()!!.list)
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  // Receives the row's orderCode. It shows loading, toasts any server message, and on success
  // calls autoRefresh so the list reloads.
  private fun cancelOrder(orderId: String) {
    loading()
    orderViewModel.cancelOrder(OrderIdBean(orderId)).observe(this) {
      finishLoading()
      try {
        it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
        if (it != null && it.success()) {
          order_refresh.autoRefresh()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  // Works like cancelOrder but submits an after-sale request for the given orderCode.
  private fun commitReturn(orderId: String) {
    loading()
    orderViewModel.commitReturn(OrderIdBean(orderId))
      .observe(this) {
        finishLoading()
        try {
          it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
          if (it != null && it.success()) {
            order_refresh.autoRefresh()
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
  }

  override fun setContentView(): Int {
    return R.layout.fragment_group_order_list
  }
}
