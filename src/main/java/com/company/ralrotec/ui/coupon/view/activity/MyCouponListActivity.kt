/*
 * Shows the user's coupons in a paged list split into three status tabs, and lets a coupon open
 * its detail screen or route onward. Every load goes through getMyCouponList, which copies the
 * selected tab's type code into the shared request object data before asking CouponViewModel for a
 * page. Tab changes, pull-to-refresh and load-more differ only in how they reset or advance
 * data.pageNo first. A reply for pageNo 0 replaces the adapter contents, any later page is
 * appended, and totalPage from the latest reply gates load-more.
 */
package com.company.ralrotec.ui.coupon.view.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.coupon.adapter.MyCouponAdapter
import com.company.ralrotec.ui.coupon.entity.request.CouponConfigBean
import com.company.ralrotec.ui.coupon.entity.request.MyCouponBean
import com.company.ralrotec.ui.coupon.viewmodel.CouponViewModel
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

class MyCouponListActivity : BaseActivity() {

    private val viewModel: CouponViewModel by lazy { CouponViewModel() }
    private val adapter: MyCouponAdapter by lazy { MyCouponAdapter() }
    /**
     * Page count from the latest successful reply; load-more stops once pageNo reaches it.
     */
    private var totalPage = 0
    private var currentTabPostion = 0
    /**
     * Tab labels paired with the couponType code sent for each tab; currentTabPostion indexes this
     * list, so its order must match the tabs added in init.
     */
    private val tabData = arrayListOf("未使用" to 0, "已使用" to 1, "已过期" to 2)
    /**
     * One request object reused by every load; pageNo 0 means a replacing first page, and each
     * page asks for 4 coupons.
     */
    private var data = MyCouponBean(pageSize = 4)

    override fun setContentView(): Int = R.layout.activity_my_coupon

    override fun init() {
        findViewById<RecyclerView>(R.id.rc_coupon).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rc_coupon).adapter = adapter
        tabData.forEach { findViewById<TabLayout>(R.id.tab).addTab(findViewById<TabLayout>(R.id.tab).newTab().setText(it.first)) }

        // Callers may preselect a tab through the "selectPosition" extra, defaulting to the first
        // tab.
        currentTabPostion = intent.getIntExtra("selectPosition", 0)
        findViewById<TabLayout>(R.id.tab).selectTab(findViewById<TabLayout>(R.id.tab).getTabAt(currentTabPostion))
        // Type 1 shows the list's loading state, as does type 2; types 3 and 4 rely on the refresh
        // layout's own indicators.
        getMyCouponList(1)
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)){ finish() }

        findViewById<TabLayout>(R.id.tab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                currentTabPostion = tab?.position!!
                // Drop the old tab's coupons and restart at page 0 so the reply replaces the list.
                adapter.data.clear()
                data.pageNo = 0
                getMyCouponList(2)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            data.pageNo = 0
            getMyCouponList(3)
        }

        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            // With totalPage 3, load-more advances pageNo to 1, 2 and 3, and the next pull ends
            // with no more data.
            if (data.pageNo >= totalPage) {
                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            data.pageNo++
            getMyCouponList(4)
        }

        adapter.setOnItemClickListener { _, _, position ->
            startActivity(
                Intent(this, MyCouponDetailActivity::class.java)
                .putExtra("couponCode", adapter.data[position].code)
            )
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.status -> couponConfig(adapter.data[position].activity_id)
            }
        }

    }

    private fun getMyCouponList(loadingType: Int){
        if (loadingType == 1 || loadingType == 2) RecyclerViewStatusManager.showLoading(this, adapter)
        // couponType is read from the current tab at request time, so callers only set pageNo.
        data.couponType = tabData[currentTabPostion].second

        viewModel.myCouponList(data).observe(this) {
            if (it!=null && it.success()) {
                totalPage = it.data()!!.total_page
                if (data.pageNo == 0){
                    adapter.setNewData(it.data()!!.coupons)
                    // Only a first page can show the empty state; an empty appended page leaves
                    // the list as it is.
                    if (adapter.data.size == 0) RecyclerViewStatusManager.showEmpty(this, adapter, "暂无此类优惠券", R.mipmap.no_coupon)
                }else {
                    adapter.addData(it.data()!!.coupons)
                }
            }
            // Both finish calls run even when the reply fails, so whichever indicator started the
            // load stops.
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        }
    }

    /**
     * 获取活动配置
     */
    private fun couponConfig(activityId: String) {
        loading()
        viewModel.couponConfig(CouponConfigBean(activityId)).observe(this) {
            finishLoading()
            try {
                if (it != null
                    && it.success()) {
                    // A non-empty android route is followed, otherwise the home screen opens;
                    // either way this screen closes.
                    if (it.data()!!.android.length > 0) {
                        RouterManager.routerByConfig(this, it.data()!!.android)
                    } else {
                        RouterManager.routerHomeFragment(this)
                    }
                    finish()
                } else {
                    it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                RouterManager.routerHomeFragment(this)
                finish()
            }
        }
    }

}
