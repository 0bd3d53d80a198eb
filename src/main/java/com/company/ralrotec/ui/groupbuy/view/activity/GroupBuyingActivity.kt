/*
 * Group-buying screen for the current shop. Each resume first asks whether the shop can use this
 * activity. initData then loads the top banner, the paged group-buy list and the horizontal list
 * of running instances. The instance list gets a one-second countdown that is disposed in onPause
 * and restarted on the next load. The fields page and totalPage are shared between the load-more
 * listener and groupBuy. isOpenTime records whether the lateinit subscribe has been assigned.
 */
package com.company.ralrotec.ui.groupbuy.view.activity

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.ui.groupbuy.adapter.GroupBuyAdapter
import com.company.ralrotec.ui.groupbuy.adapter.GroupBuyTopAdapter
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyInstanceBean
import com.company.ralrotec.ui.groupbuy.viewmodel.GroupBuyViewModel
import com.company.ralrotec.ui.home.entity.request.BannerBean
import com.company.ralrotec.ui.home.entity.request.ShopCanUseActivityBean
import com.company.ralrotec.ui.home.viewmodel.HomeViewModel
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_group_buy.*

/**
 * 拼团界面
 */
class GroupBuyingActivity : BaseActivity() {

    private val viewModel:GroupBuyViewModel by lazy{ GroupBuyViewModel()}

    private val homeViewModel:HomeViewModel by lazy{ HomeViewModel()}

    private val groupBuyTopAdapter by lazy{ GroupBuyTopAdapter() }
    private val groupBuyAdapter by lazy{ GroupBuyAdapter() }

    // Kept as a field because the scroll listener on rv_shop_type reads its child count, item
    // count and first visible position.
    private var linearLayoutManager =  LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    private var totalPage = 0
    private var page = 0
    private var isOpenTime = false
    // Assigned only in setResidueTime, so it must not be read before isOpenTime is true.
    lateinit var subscribe : Disposable

    override fun init() {
        refresh.setEnableRefresh(false)
        rv_shop_type.layoutManager = linearLayoutManager
        rv_shop_type.adapter = groupBuyTopAdapter
        rv_shop.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_shop.adapter = groupBuyAdapter
    }

    override fun setContentView(): Int {
        return R.layout.activity_group_buy
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen reloads all data and restarts the
        // countdown that onPause disposed.
        getShopCanUsedActivity()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar){
            finish()
        }
        refresh.setOnRefreshListener {
            // Resetting to 0 makes groupBuy replace the list instead of appending.
            page = 0
            bannerInfo()
            groupBuy(page)
            groupBuyInstance()
        }
        refresh.setOnLoadMoreListener {
            // Stops requesting once page reaches the server's totalPage. With totalPage 2, loads
            // after page 0 request pages 1 and 2, and the next attempt shows no more data.
            if (page >= totalPage){
                refresh.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            page++
            groupBuy(page)
        }
        groupBuyTopAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.btn_other->{
                    startActivity(Intent(this,
                        GroupBuyPayActivity::class.java).putExtra("type",1).putExtra("id",groupBuyTopAdapter.data[position].instanceId)
                    )
                }
            }
        }
        groupBuyAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(this,
                GroupBuyDetailActivity::class.java).putExtra("activityId",groupBuyAdapter.data[position].activityId)
            )
        }
        rv_shop_type.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val currentScreenChildCount: Int = linearLayoutManager.childCount//当前屏幕内子项的项数
                val currentAllChildCount: Int = linearLayoutManager.itemCount
                val currentVideoIndex = linearLayoutManager.findFirstVisibleItemPosition()//第一个子项的下标
                // Computes ceil(itemCount / 3) and ceil((firstVisible + 1) / 3), giving an
                // indicator that counts in groups of three. With 7 items and first visible index
                // 4, pageTotal is 7/3+1 = 3 and nextIndex 5 gives 5/3+1 = 2, so the label reads
                // "2/3".
                var pageTotal = currentAllChildCount % 3
                pageTotal = if (0.equals(pageTotal)) {
                    currentAllChildCount / 3
                } else {
                    currentAllChildCount / 3 + 1
                }
                val nextIndex = currentVideoIndex + 1
                var nextVideoPage = nextIndex % 3
                nextVideoPage = if (0.equals(nextVideoPage)) {
                    nextIndex / 3 //页数策略：用下标除以3
                } else {
                    nextIndex / 3 + 1
                }
                tv_count.setText("${nextVideoPage}/$pageTotal")
            }
        })
    }



    private fun initData(){
        bannerInfo()
        page = 0
        // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData.
        refresh.resetNoMoreData()
        nested_scroll_view.smoothScrollTo(0,0)
        loading(content_layout)
        groupBuy(page)
        groupBuyInstance()
    }


    private fun groupBuyInstance(){
        // Always requests the first 10 instances; this list is not paged.
        viewModel.groupBuyInstance(GroupBuyInstanceBean(ShopInfoManager.shopId,"",0,10))
            .observe(this){
                it?.let {
                    try {
                        if (it.success()){
                            // An empty result hides ll_group_buying, the same view that groupBuy
                            // hides for an empty first page.
                            if (page == 0 && it.data()!!.list.isEmpty()){
                                ll_group_buying.visibility = View.GONE
                            }else{
                                it.data()!!.list.forEach{
                                    // Each item's remaining time is set from its begin and end
                                    // dates before display. The ticker then counts it down.
                                    it.residueTime = TimeUtils.currentTimeLastHalfHour(it.instanceBeginDate,it.instanceEndDate)
                                }
                                groupBuyTopAdapter.setNewData(it.data()!!.list)
                                setResidueTime()
                            }

                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
    }

    // The parameter shadows the field page, so the branches below use the requested page, not the
    // field.
    private fun groupBuy(page:Int){
        viewModel.groupBuy(GroupBuyBean(ShopInfoManager.shopId,"1",page,10)).observe(this){
            it?.let {
                try {
                    if (it.success()){
                        totalPage = it.data()!!.totalPage
                        if (page == 0 && it.data()!!.list.isEmpty()){
                            ll_group_buying.visibility = View.GONE
                        }else{
                            // The first page replaces the adapter data, and later pages append to
                            // it.
                            if (page == 0){
                                groupBuyAdapter.setNewData(it.data()!!.list)
                            }else{
                                groupBuyAdapter.addData(it.data()!!.list)
                            }

                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            // Runs for every emission, including null or failed responses, so the refresh and
            // load-more indicators and the loading state always end.
            refresh.finishLoadMore()
            refresh.finishRefresh()
            loadingSuccess(content_layout)
        }
    }

    private fun bannerInfo(){
        homeViewModel.bannerList(BannerBean("7")).observe(this){
            try {
                if (it != null){
                    if (it.success()){
                        // Only the first banner's picture is shown.
                        if (!it.data().bannerList.isEmpty()){
                            Glide.with(this).load("http://mall.example"+it.data().bannerList[0].bannerPicture).into(iv_top)
                        }
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }

    private fun setResidueTime(){
        isOpenTime = true
        // Ticks on the main thread so the adapter data can be changed and redrawn directly.
        subscribe = Observable.interval(1,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe{
            groupBuyTopAdapter.data.forEach {
                // Subtracts 1000 per one-second tick. Items already at 0 or below are left
                // unchanged, so the value stops at the first non-positive result.
                if (it.residueTime > 0) {
                    it.residueTime -= 1000
                }
            }
            groupBuyTopAdapter.notifyDataSetChanged()
        }
    }

    override fun onPause() {
        super.onPause()
        // The guard avoids touching the lateinit subscribe before it was ever assigned, which
        // would throw.
        if (isOpenTime){
            subscribe.dispose()
        }

    }

    private fun getShopCanUsedActivity(){
        loading(content_layout)
        homeViewModel.getShopCanUsedActivity(ShopCanUseActivityBean()).observe(this){

                    try {
                        if (it != null){
                            if (it.success()){
                                // This flag decides between loading the data directly and showing
                                // the notice dialog first.
                                if (it.data().`3`){
                                    initData()
                                }else{
                                    hint()
                                }
                            }
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                        // A parsing or null failure in the response also leads to the notice
                        // dialog.
                        hint()
                    }

        }
    }

    private fun hint(){
        CommonDialog.start(this,"提示"
            ,"本门店暂不参加此活动，请切换至其他门店购买","确定","",true,false,
            {
                // Confirming the dialog closes the screen.
                finish()
            }, null)
        initData()
    }
}
