/*
 * Shows three order list fragments (ordinary, cut-price and group-buy) under a tab bar, one at a
 * time in ff_container. init fills the fragment list and observes a shared order type. setListener
 * then attaches the tab listener before adding tabs, so tab selection drives each switch,
 * including the first. A draggable floating button opens the customer service page.
 */
package com.company.ralrotec.ui.order.view.fragment

import android.app.Activity
import android.content.Context
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CustomerServiceManager
import com.company.ralrotec.common.manager.LiveDataManager
import com.company.ralrotec.ui.cutpriceorder.view.fragment.OrderCutPriceListFragment
import com.company.ralrotec.ui.groupbuyorder.view.fragment.GroupOrderListFragment
import com.google.android.material.tabs.TabLayout
import com.ralrotec.base.listener.TabLayoutListener
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.base.widget.FloatDragView
import kotlinx.android.synthetic.main.fragment_order_center.*

class OrderCenterFragment : BaseFragment() {

    // Indexes match tab positions, so the add order in init must match the tab order in initTabs.
    private val mFragments = ArrayList<BaseFragment>()
    // Position of the fragment currently shown, which is hidden on the next switch.
    private var lastIndex = 0
    private var orderType = 0

    override fun init() {
        mFragments.add(OrderListFragment())
        mFragments.add(OrderCutPriceListFragment())
        mFragments.add(GroupOrderListFragment())
        FloatDragView.addFloatDragView(
            activity as Activity,
            rl_root,
            R.mipmap.icon_service_home
        ) {
            CustomerServiceManager.openServicePage(
                activity as Context, "客服", "FloatWindow", "全局客服",
                null
            )
        }
        // The value only matters when initTabs reads it to choose the starting tab.
        LiveDataManager.orderType.observe(this) {
            orderType = it
        }
    }

    override fun setListener() {
        super.setListener()
        order_tab.addOnTabSelectedListener(object : TabLayoutListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    setFragmentPosition(it.position)
                }
            }
        })
        // Tabs are added after the listener so that TabLayout's automatic selection of the first
        // added tab already reaches setFragmentPosition.
        initTabs()
    }

    private fun initTabs() {
        order_tab.addTab(order_tab.newTab().setText("普通订单"))
        order_tab.addTab(order_tab.newTab().setText("砍价订单"))
        order_tab.addTab(order_tab.newTab().setText("拼团订单"))
        order_tab.setSelectedTabIndicatorHeight(0)
        // For example, orderType 2 switches from fragment 0 to fragment 2. An index outside 0..2
        // yields null and nothing changes.
        order_tab.getTabAt(orderType)?.select()
    }

    /**
     * 替换fragment
     */
    private fun setFragmentPosition(position: Int) {
        val transaction = childFragmentManager.beginTransaction()

        val ft = mFragments[position]
        val ft2 = mFragments[lastIndex]

        lastIndex = position
        transaction.hide(ft2)
        // A fragment is added only on its first display; later visits just show the retained
        // instance.
        if (!ft.isAdded) {
            childFragmentManager.beginTransaction()?.remove(ft)?.commit()
            transaction.add(R.id.ff_container, ft)
        }

        transaction.show(ft)
        transaction.commitAllowingStateLoss()
    }

    override fun setContentView(): Int {
        return R.layout.fragment_order_center
    }
}
