/*
 * Shows one activity's product list in a two-column grid, with paging, a cart badge and an
 * add-to-cart button on each item. The activity id comes from the launching intent, and init then
 * requests page 1 through the view model. Pull-to-refresh and load-more call the same fetch with
 * page 1 or page + 1. Each result replaces or appends the adapter data, and the stored page moves
 * forward only on success, so a failed load-more asks for the same page again.
 */
package com.company.ralrotec.ui.activeZone.view.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CommonRequestManager
import com.company.ralrotec.common.manager.LiveDataManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.activeZone.adapter.ActiveZoneCommodityAdapter
import com.company.ralrotec.ui.activeZone.entity.request.ActiveZoneBean
import com.company.ralrotec.ui.activeZone.viewmodel.ActiveZoneViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_active_zone.*

/**
 * 活动专区
 */
class ActiveZoneActivity : BaseActivity() {

    private val viewModel by lazy {
        ActiveZoneViewModel()
    }

    private val adapter by lazy {
        ActiveZoneCommodityAdapter()
    }

    override fun init() {

        // Without the "activeId" extra, activeId stays the empty string it is declared with.
        intent.getStringExtra("activeId")?.apply {
            activeId = this
        }

        rc_new_person.layoutManager = GridLayoutManager(this, 2)
        rc_new_person.adapter = adapter

        shoppingCarCountObserve()

        // The content stays in its loading state until the first fetch's observer calls
        // loadingSuccess.
        loading(ll_content)

        getActiveZone(activeId, page)
    }


    private var totalPage: Int = 0
    private var activeId = ""
    private var page = 1

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(toolbar) {
            finish()
        }

        //  购物车
        iv_go_to_shopping_car.setOnClickListener {
            RouterManager.routerToShoppingCarFragment(this)
            finish()
        }

        refresh.setOnRefreshListener {
            page = 1
            getActiveZone(activeId, page)
        }
        // For example, with totalPage 3 and page 3 the footer reports no more data, while with
        // page 2 page 3 is requested.
        refresh.setOnLoadMoreListener {
            if (totalPage <= page) {
                refresh.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            getActiveZone(activeId, page + 1)
        }

        //  点击跳转商品详情页
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(this, adapter.data[position].commodityId)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                //  加入购物车
                R.id.iv_add_to_shopping_car -> {
                    // A logged-out user is sent to login and the item is not added, because run
                    // always returns here.
                    if (!UserInfoManager.isLogin()) RouterManager.routerToLoginActivity(this).run {
                        return@setOnItemChildClickListener
                    }
                    CommonRequestManager.addToShoppingCar(this, adapter.data[position].commodityId)
                }
                else -> {}
            }
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_active_zone
    }

    private fun shoppingCarCountObserve() {
        LiveDataManager.shoppingCarCount.observe(this) {
            // Both an empty text and "0" hide the badge, so only a nonzero count is shown.
            if (!it.isNullOrEmpty() && it != "0") {
                tv_shop_num.text = it
                tv_shop_num.visibility = View.VISIBLE
            } else {
                tv_shop_num.visibility = View.GONE
            }
        }
    }

    // The page parameter shadows the field, and the field is assigned only after a successful
    // response.
    private fun getActiveZone(activeId: String, page: Int) {
        viewModel.activeZone(ActiveZoneBean(activityId = activeId, pageNo = page))
            .observe(this) {
                try {
                    if (it != null) {
                        if (it.success()) {
                            // Load-more compares this count against the current page.
                            totalPage = it.data().count
                            Glide.with(this)
                                .load("http://mall.example" + it.data().activityPhoto)
                                .into(iv_icon)

                            // Page 1 replaces the list, which is how a refresh clears old items;
                            // later pages append.
                            if (page == 1) {
                                adapter.setNewData(it.data().commodityList)
                            } else {
                                adapter.addData(it.data().commodityList)
                            }
                            this.page = page
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // These lines also run after a failure, a null result or an exception, so the
                // refresh and load-more indicators always stop.
                refresh.finishLoadMore()
                refresh.finishRefresh()
                loadingSuccess(ll_content)
            }
    }

}
