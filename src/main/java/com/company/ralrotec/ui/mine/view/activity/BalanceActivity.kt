/*
 * Shows the wallet balance and a paged list of balance records for one of two record kinds, inside
 * a pull-to-refresh layout. Every resume reloads the balance and page 0; tapping a tab restyles
 * both tabs, stores the index in `type` and the adapter, then triggers a refresh whose listener
 * reloads page 0. Load-more requests the next page. A page-0 result replaces the adapter data and
 * later pages append, while an empty page or one with fewer than 10 items marks the list as having
 * no more data.
 */
package com.company.ralrotec.ui.mine.view.activity

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.ui.mine.adapter.BalanceRecordAdapter
import com.company.ralrotec.ui.mine.entity.request.BalanceRecordListBean
import com.company.ralrotec.ui.mine.viewmodel.MineViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.EmptyView
import com.ralrotec.common.manager.TitleBarManager

/**
 * 我的-余额
 */
class BalanceActivity:BaseActivity() {
    private val viewModel: MineViewModel by lazy { MineViewModel() }
    private val adapter: BalanceRecordAdapter by lazy { BalanceRecordAdapter() }
    /**
     * Also used as the index into recordTypes.
     */
    private var type = 0//0:收入，1:支出
    /**
     * Zero-based page number; page 0 replaces the list and any other page appends to it.
     */
    private var page = 0
    private var totalPage = 0
    /**
     * The recordType strings sent in the request, indexed by type: 0 gives "recharge", 1 gives
     * "consume".
     */
    val recordTypes = arrayOf("recharge", "consume")

    override fun setContentView(): Int = R.layout.activity_balance

    override fun init() {
        findViewById<RecyclerView>(R.id.rv_record).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.rv_record).adapter = adapter
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this,R.color.color_35A5FF,false)
    }

    override fun onResume() {
        super.onResume()
        balanceInfo()
        // Reset so the response replaces the current list instead of appending to it.
        page = 0
        getWalletRecordList(page,recordTypes[type])
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)){
            finish()
        }

        findViewById<LinearLayout>(R.id.ll_balance_recharge).setOnClickListener{
            switchType(0)
        }

        findViewById<LinearLayout>(R.id.ll_balance_consume).setOnClickListener{
            switchType(1)
        }

        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener{
            page = 0
            getWalletRecordList(page,recordTypes[type])
        }

        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener{
            // Pre-increment, so from page 0 the first load-more requests page 1; the field keeps
            // the new value whatever the response.
            getWalletRecordList(++page,recordTypes[type])
        }
    }

    private fun switchType(type:Int){
        when(type){
            0 ->{
                findViewById<ImageView>(R.id.iv_balance_recharge).setImageResource(R.mipmap.icon_balance_recharge_selected)
                findViewById<TextView>(R.id.tv_balance_recharge).setTextColor(ContextCompat.getColor(this@BalanceActivity,R.color.color_35A5FF))
                findViewById<ImageView>(R.id.iv_balance_consume).setImageResource(R.mipmap.icon_balance_consume)
                findViewById<TextView>(R.id.tv_balance_consume).setTextColor(ContextCompat.getColor(this@BalanceActivity,R.color.color_999999))
            }

            1 -> {
                findViewById<ImageView>(R.id.iv_balance_recharge).setImageResource(R.mipmap.icon_balance_recharge)
                findViewById<TextView>(R.id.tv_balance_recharge).setTextColor(ContextCompat.getColor(this@BalanceActivity,R.color.color_999999))
                findViewById<ImageView>(R.id.iv_balance_consume).setImageResource(R.mipmap.icon_balance_consume_selected)
                findViewById<TextView>(R.id.tv_balance_consume).setTextColor(ContextCompat.getColor(this@BalanceActivity,R.color.color_35A5FF))

            }

        }
        // Qualified because the parameter shadows the field, and it must be set before autoRefresh
        // so the refresh listener reads the new kind.
        this@BalanceActivity.type = type
        // Clears the no-more-data state left by the previous tab, otherwise load-more would stay
        // disabled for the new kind.
        findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()
        adapter.type = type
        // Fires the refresh listener, which resets page to 0 and loads the newly selected kind.
        findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }

    /**
     * 余额详情
     * */
    private fun balanceInfo(){
        viewModel.balanceInfo().observe(this){
            try {
                if (it?.success() == true){
                    // Two decimals, so 12.5 shows as "12.50"; a null data payload throws here, is
                    // caught below, and leaves the previous text.
                    findViewById<TextView>(R.id.tv_money).text = String.format("%.2f",it.data()!!.balance)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * 余额记录列表
     * */
    private fun getWalletRecordList(page:Int,type:String){
        viewModel.balanceRecordList(BalanceRecordListBean(recordType = type,pageNo = page)).observe(this){
            try {
                if (it?.success() == true){
                    totalPage = it.data()!!.total_page
                    // Checks the page passed in for this request, not the field, which load-more
                    // may already have advanced.
                    if (page == 0){
                        adapter.setNewData(it.data()?.hsts)
                        if (adapter.data.size == 0){
                            // Only a first page with no items shows the empty view.
                            adapter.setEmptyView(EmptyView(this).setImage(R.mipmap.image_error).setEmptyText("暂无记录"))
                        }
                    }else{
                        if (!it.data()?.hsts.isNullOrEmpty()){
                            adapter.addData(it.data()?.hsts!!)
                        }
                    }
                    if (!it.data()?.hsts.isNullOrEmpty()){
                        // Fewer than 10 items is treated as the last page: 7 items stops
                        // load-more, while exactly 10 leaves it enabled.
                        if (it.data()?.hsts!!.size < 10){
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
                        }
                    }else{
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            // Outside the try, so both indicators stop even when the request fails or throws.
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        }
    }
}
