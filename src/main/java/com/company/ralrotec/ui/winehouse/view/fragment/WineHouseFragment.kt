/*
 * Pub home screen with two lists. One is an activity list with an optional carousel header. The
 * other is a paged two-column grid of recommended commodities. The host calls refresh with a pub
 * id, which stores the id for the pull-to-refresh and load-more handlers, fetches the activities
 * and requests recommendation page 1. page and totalPage are shared between the load-more handler
 * and the recommendation observer. That observer replaces the grid on page 1 and appends to it on
 * later pages. Both observers finish the refresh and load-more animations whatever the outcome.
 */
package com.company.ralrotec.ui.winehouse.view.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.product.adapter.ProductAdapter
import com.company.ralrotec.ui.winehouse.adapter.WineHouseAdapter
import com.company.ralrotec.ui.winehouse.adapter.WineHouseBannerAdapter
import com.company.ralrotec.ui.winehouse.entity.request.PubsBean
import com.company.ralrotec.ui.winehouse.entity.request.PubsRecommendBean
import com.company.ralrotec.ui.winehouse.entity.response.Carousel
import com.company.ralrotec.ui.winehouse.viewmodel.WineHouseViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.fragment.BaseFragment
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

class WineHouseFragment:BaseFragment() {

    /**
     * Total page count from the last successful recommendation response. It stays 0 until then, so
     * a load-more before any response stops with no more data, because 1 >= 0.
     */
    private var totalPage = 0


    private val wineHouseViewModel by lazy {
        WineHouseViewModel()
    }
    private val wineHouseAdapter by lazy {
        WineHouseAdapter()
    }

    private val recommendProductAdapter by lazy {
        ProductAdapter()
    }
    private var page = 1
    /**
     * Empty until refresh is called, so a pull-to-refresh before that requests with an empty id.
     */
    private var pubsId = ""
    override fun init() {
        requireView().findViewById<RecyclerView>(R.id.rc_wine_house).layoutManager = LinearLayoutManager(activity,RecyclerView.VERTICAL,false)
        requireView().findViewById<RecyclerView>(R.id.rc_wine_house).adapter = wineHouseAdapter
        requireView().findViewById<RecyclerView>(R.id.rc_recommend).layoutManager = GridLayoutManager(context,2)
        requireView().findViewById<RecyclerView>(R.id.rc_recommend).adapter = recommendProductAdapter

    }

    override fun setContentView(): Int {
        return R.layout.fragment_wine_house
    }

    override fun setListener() {
        super.setListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            findPubsActivityList(pubsId)
            // page is reset before the request so that page 1 is fetched, and its observer
            // replaces the grid rather than appending to it.
            page = 1
            findPubsRecommendCommList(pubsId, page)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            // Example: with totalPage 3, load-more at pages 1 and 2 advances to pages 2 and 3. At
            // page 3 the list is marked as having no more data, and no request is sent.
            if (page >= totalPage){
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            // The counter advances as soon as the request is made, before any response arrives.
            page++
            findPubsRecommendCommList(pubsId, page)

        }

        // Only the child view with id imageView reacts. It opens the detail screen with that row's
        // id.
        wineHouseAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.imageView->{
                    RouterManager.routerToWineHouseDetailActivity(requireActivity(),wineHouseAdapter.data[position].id)
                }
            }
        }

        recommendProductAdapter.setOnItemClickListener { adapter, view, position ->
            RouterManager.routerToProductDetailActivity(requireActivity(),recommendProductAdapter.data[position].commodityId)

        }
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(requireActivity(),R.color.transparent,false,false,true)

    }

    /**
     * Public entry point used by the host to load or reload everything for the given pub.
     */
    fun refresh(pubsId:String){
        this.pubsId = pubsId
        findPubsActivityList(pubsId)
        this.page = 1
        findPubsRecommendCommList(pubsId,page)
    }

    private fun findPubsActivityList(pubsId:String){
        wineHouseViewModel.findPubsActivityList(PubsBean(pubsId = pubsId)).observe(this){
            try {
                if (it!=null && it.success()){
                    // An empty carousel hides the whole header. Otherwise the banner is rebuilt
                    // and the header shown.
                    if (it.data()!!.carouselList.isNotEmpty()){
                        initBanner(it.data()!!.carouselList)
                        requireView().findViewById<View>(R.id.home_header).visibility = View.VISIBLE
                    }else{
                        requireView().findViewById<View>(R.id.home_header).visibility = View.GONE
                    }
                    wineHouseAdapter.setNewData(it.data()!!.activityList)
                }

            }catch (e:Exception){
                e.printStackTrace()
            }
            // Runs after success, failure or an exception alike, so the pull-to-refresh indicator
            // is always finished.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
        }
    }

    private fun initBanner(carouselList:MutableList<Carousel>){
        // Each call builds a fresh adapter and adds another page-change listener to the same
        // banner.
        val homeBannerAdapter = WineHouseBannerAdapter(carouselList)
        requireView().findViewById<Banner<Carousel, WineHouseBannerAdapter>>(R.id.banner).setAdapter(homeBannerAdapter)
        requireView().findViewById<Banner<*, *>>(R.id.banner).start()
        requireView().findViewById<TextView>(R.id.tv_current).visibility = View.VISIBLE
        // The counter starts at 1/N. onPageSelected reports a zero-based position, so with 4
        // slides the third page shows 3/4.
        requireView().findViewById<TextView>(R.id.tv_current).text = "1/"+carouselList.size
        requireView().findViewById<Banner<*, *>>(R.id.banner).addOnPageChangeListener(object :
            OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                requireView().findViewById<TextView>(R.id.tv_current).text = (position+1).toString()+"/"+carouselList.size
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        homeBannerAdapter.setOnBannerListener { data, position ->
            RouterManager.routerByConfig(requireActivity(),homeBannerAdapter.getData(position).column2)
        }
    }

    private fun findPubsRecommendCommList(pubsId:String,page:Int){
        // The pub id is sent as the request's pubsActivityId, with pageNo set to the requested
        // page.
        wineHouseViewModel.findPubsRecommendCommList(PubsRecommendBean(pubsActivityId = pubsId, pageNo = page)).observe(this){
            try {
                if (it!=null && it.success()){
                    totalPage = it.data()!!.totalPage
                    // Checks the page argument captured for this request, not the shared field. A
                    // response for page 1 replaces the grid, and any later page appends.
                    if (page==1){
                        recommendProductAdapter.setNewData(it.data()!!.commodityList)
                    }else{
                        recommendProductAdapter.addData(it.data()!!.commodityList)
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            // Like the activity fetch, this ends both the refresh and load-more animations
            // whichever branch ran.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
        }

    }
}
