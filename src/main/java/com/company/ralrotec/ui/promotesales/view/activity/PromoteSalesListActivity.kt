/*
 * Shows a paged list of group-buy products with a banner above it, but only while the sales
 * activity is switched on. Each resume asks HomeViewModel for the activity state. When it is on,
 * pull-to-refresh and load-more are enabled, page goes back to 1 and refresh loads both the banner
 * and the product list. When it is off, both gestures are disabled and an empty page is shown. The
 * gesture listeners move the shared page field, and each list response sets totalPage and either
 * replaces or appends the adapter data.
 */
package com.company.ralrotec.ui.promotesales.view.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.home.adapter.HomeBannerAdapter
import com.company.ralrotec.ui.home.entity.request.BannerBean
import com.company.ralrotec.ui.home.entity.request.OnlineActivityBean
import com.company.ralrotec.ui.home.entity.response.BannerEntity
import com.company.ralrotec.ui.home.entity.response.BannerListEntity
import com.company.ralrotec.ui.home.entity.response.OnlineActivityEntity
import com.company.ralrotec.ui.home.viewmodel.HomeViewModel
import com.company.ralrotec.ui.promotesales.adapter.PromoteSalesAdapter
import com.company.ralrotec.ui.promotesales.entity.request.PromoteSalesListBean
import com.company.ralrotec.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.ralrotec.ui.promotesales.viewmodel.PromoteSalesViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrotec.base.manager.PageStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.youth.banner.Banner

//团购列表
class PromoteSalesListActivity : BaseActivity() {

    /**
     * 拼团商品列表-viewmodel
     */
    private val viewModel: PromoteSalesViewModel by lazy { PromoteSalesViewModel() }

    /**
     * 首页数据-viewmodel
     */
    private val homeViewModel: HomeViewModel by lazy { HomeViewModel() }

    /**
     * 列表适配器
     */
    private val adapter: PromoteSalesAdapter by lazy { PromoteSalesAdapter() }

    /**
     * 页码
     */
    private var page = 1

    /**
     * 总页码
     */
    private var totalPage = 0

    /**
     * 抽象方法：初始化
     */
    override fun init() {

        // The list is vertical and not reversed, and it uses the single lazily created adapter
        // that the click listener also reads from.
        findViewById<RecyclerView>(R.id.rv_flash_sale).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_flash_sale).adapter = adapter

        // The loading state started here ends in getPromoteSalesList through loadingSuccess, or in
        // getOnlineActivity through finishLoading when no list request is made.
        loading(findViewById(R.id.content_layout))
    }

    /**
     * 页面恢复时获取活动开启状态
     */
    override fun onResume() {
        super.onResume()

        // This runs on every resume, so coming back to the screen reloads page 1 and drops any
        // further pages already loaded.
        getOnlineActivity()
    }

    /**
     * 设置监听
     */
    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(findViewById(R.id.toolbar)) {
            finish()
        }

        // 下拉刷新
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            // Going back to page 1 makes getPromoteSalesList replace the adapter data instead of
            // appending to it.
            page = 1
            refresh()
        }

        // 上拉加载更多
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            // totalPage starts at 0, so a load-more before any list response ends at once with no
            // more data. For example, with totalPage 3, page 3 stops here, while page 2 moves on
            // to request page 3.
            if (totalPage <= page) {
                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
            } else {
                // refresh also fetches the banner again, so every extra page reloads the banner
                // too.
                page++
                refresh()
            }
        }

        // 列表点击
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToPromoteSalesProductDetailActivity(
                this,
                (adapter.data[position] as PromoteSalesListEntity.Comm).commodityId,
                adapter.data[position] as PromoteSalesListEntity.Comm
            )
        }
    }

    /**
     * 刷新
     */
    private fun refresh() {
        // The banner and list requests run independently, and each callback updates only its own
        // views.
        getBannerInfo()
        getPromoteSalesList(page)
    }

    /**
     * 获取活动开启状态
     */
    private fun getOnlineActivity() {
        val onlineBean = OnlineActivityBean()
        homeViewModel.getOnlineActivity(onlineBean).observe(this) { entity ->
            try {
                if (entity != null && entity.success()) {
                    if ((entity.data() as OnlineActivityEntity).saleInfoState) {
                        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
                        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
                        page = 1
                        refresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(false)
                        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
                        PageStatusManager.showEmpty(this,
                            "活动暂未开启",
                            R.mipmap.image_error,
                            findViewById(R.id.content_layout))
                        // No list request runs in this branch, so the loading state from init has
                        // to be ended here.
                        finishLoading()
                    }
                } else {
                    // On a null or failed response the gesture settings and page are left
                    // unchanged and only loading is ended.
                    finishLoading()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                finishLoading()
            }
        }
    }

    /**
     * 获取广告数据
     */
    private fun getBannerInfo() {
        val bannerBean = BannerBean("10")
        homeViewModel.bannerList(bannerBean).observe(this) { response ->
            try {
                if (response != null && response.success()) {
                    val entity = (response.data() as BannerListEntity).bannerList
                    // The banner is shown only when at least one entry comes back; an empty list,
                    // a failed response or an exception hides it.
                    if (entity.isNotEmpty()) {
                        setBannerInfo(entity)
                        findViewById<Banner<*, *>>(R.id.banner).visibility = View.VISIBLE
                    } else {
                        findViewById<Banner<*, *>>(R.id.banner).visibility = View.GONE
                    }
                } else {
                    findViewById<Banner<*, *>>(R.id.banner).visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                findViewById<Banner<*, *>>(R.id.banner).visibility = View.GONE
            }
        }
    }

    /**
     * 设置广告数据
     * @param entity List<BannerEntity>
     */
    private fun setBannerInfo(entity: List<BannerEntity>) {
        // A new adapter is built for each successful response and replaces the banner's previous
        // content before playback starts.
        val bannerAdapter = HomeBannerAdapter(entity)
        findViewById<Banner<BannerEntity, HomeBannerAdapter>>(R.id.banner).setAdapter(bannerAdapter)
        findViewById<Banner<*, *>>(R.id.banner).start()
    }

    /**
     * 获取限时特惠商品列表
     * @param page Int
     */
    private fun getPromoteSalesList(page: Int) {
        // The page parameter shadows the field, so the page == 1 check in the callback uses the
        // page that was requested, not the field's value when the response arrives.
        val bean = PromoteSalesListBean(pageNo = page)
        viewModel.getPromoteSalesList(bean).observe(this) { response ->
            try {
                // Whether the request succeeds, fails or throws, the refresh and load-more
                // indicators are finished and the loading state is cleared after this block, while
                // the adapter stays unchanged on failure.
                if (response != null && response.success()) {
                    val data = response.data() as PromoteSalesListEntity
                    // The load-more listener compares page against this value, which is updated on
                    // every successful response.
                    totalPage = data.totalPage

                    if (page == 1) {
                        // Page 1 replaces the whole list. Any later page appends its commList, so
                        // a page-2 response is added after the page-1 items.
                        adapter.setNewData((response.data() as PromoteSalesListEntity).commList)
                    } else {
                        adapter.addData((response.data() as PromoteSalesListEntity).commList)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 结束下拉刷新
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
            // 结束上拉加载更多
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
            // 界面加载状态重置
            loadingSuccess(findViewById(R.id.content_layout))
        }
    }

    /**
     * 抽象方法：页面布局资源文件
     * @return Int
     */
    override fun setContentView(): Int {
        // BaseActivity inflates this layout, which must contain every view id that this activity
        // looks up.
        return R.layout.activity_promote_sales_list
    }
}
