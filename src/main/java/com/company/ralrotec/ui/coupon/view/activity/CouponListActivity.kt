/*
 * Lists coupon activities for the selected category tab and lets the user fetch a coupon or open
 * its details. init sets up the list and tabs and loads the first category, and setListener wires
 * tab switching, the own-coupons link, row taps and the fetch button. A tab switch reloads the
 * whole list through getCouponList, while couponAcquire changes only the tapped row after a
 * successful fetch.
 */
package com.company.ralrotec.ui.coupon.view.activity

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.coupon.adapter.CouponAdapter
import com.company.ralrotec.ui.coupon.entity.request.CouponACquireBean
import com.company.ralrotec.ui.coupon.entity.request.CouponListBean
import com.company.ralrotec.ui.coupon.entity.response.CouponListEntity
import com.company.ralrotec.ui.coupon.viewmodel.CouponViewModel
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_coupon_list.*

/*
* 优惠劵列表
* */
class CouponListActivity : BaseActivity() {
    private val viewModel by lazy { CouponViewModel() }
    private val adapter by lazy { CouponAdapter() }
    override fun init() {
        rc_coupon.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rc_coupon.adapter = adapter
        // Tab order matters, because each tab's zero-based position is sent as goods_category: the
        // first tab requests 0 and the ninth requests 8.
        tab.addTab(tab.newTab().setText("为您推荐"))
        tab.addTab(tab.newTab().setText("啤酒"))
        tab.addTab(tab.newTab().setText("白酒"))
        tab.addTab(tab.newTab().setText("葡萄酒"))
        tab.addTab(tab.newTab().setText("洋酒"))
        tab.addTab(tab.newTab().setText("饮品"))
        tab.addTab(tab.newTab().setText("清酒"))
        tab.addTab(tab.newTab().setText("茶"))
        tab.addTab(tab.newTab().setText("酒具"))
        tab.getTabAt(0)?.select()
        // Category 0 is loaded explicitly so the list is filled on open, matching the first tab.
        getCouponList(0)
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Old rows are dropped before the new category is requested. Reselecting the
                // current tab does not reload, because onTabReselected is empty.
                adapter.data.clear()
                tab?.apply {
                    getCouponList(position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // Closing this screen after routing means back does not return here.
        tv_my_coupon.setOnClickListener {
            RouterManager.routerToMyCouponListActivity(this)
            finish()
        }
        // Type 1 makes the detail screen look the coupon up by activity id rather than by coupon
        // code.
        adapter.setOnItemClickListener { adapter, view, position ->
            startActivity(
                Intent(this, MyCouponDetailActivity::class.java)
                    .putExtra("type", 1)
                    .putExtra("activityId", this.adapter.data[position].activity_id)
            )
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_state -> {
                    // A guest is sent to login and nothing is fetched, so they must tap again
                    // after signing in.
                    if (!UserInfoManager.isLogin()) {
                        RouterManager.routerToLoginActivity(this)
                        return@setOnItemChildClickListener
                    }
                    // Only rows still flagged as fetchable send a request, so taps on an already
                    // fetched coupon do nothing.
                    if (this.adapter.data[position].user_enable_fetch) {
                        couponAcquire(this.adapter.data[position].activity_id, position)
                    }
                }
            }
        }
    }

    override fun setContentView() = R.layout.activity_coupon_list

    private fun getCouponList(index: Int) {
        RecyclerViewStatusManager.showLoading(this, adapter)
        viewModel.coupon(CouponListBean(goods_category = index)).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    adapter.setNewData(it.data()!!.activities)
                    // An empty or null activities list still replaces the rows and then shows the
                    // empty state. A failed or null response changes nothing here.
                    if (it.data()!!.activities.isNullOrEmpty()) {
                        RecyclerViewStatusManager.showEmpty(this, adapter)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun couponAcquire(activityId: String, position: Int) {
        loading()
        viewModel.couponAcquire(CouponACquireBean(activityId)).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    ToastUtils.showToast("领取成功")
                    // Clearing the flag and redrawing just this row stops its button from fetching
                    // again without reloading the list.
                    adapter.data[position].user_enable_fetch = false
                    adapter.notifyItemChanged(position)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Because this sits outside the try block, the loading indicator closes after success,
            // failure or an exception.
            finishLoading()
        })
    }
}
