/*
 * Pages notifications into a RecyclerView, with pull-to-refresh and load-more. The listeners and
 * every resume all go through getNotificationList, and they share the page counter. A refresh
 * resets the counter to zero, and each successful response moves it forward. Tapping an item's
 * child view routes by that item's extraParam.
 */
package com.company.ralrotec.ui.news.view.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.DataSaveManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.news.adapter.NotificationAdapter
import com.company.ralrotec.ui.news.entity.request.NotificationListBean
import com.company.ralrotec.ui.news.entity.response.NotificationListEntity
import com.company.ralrotec.ui.news.viewmodel.NewsViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_notification_list.*

/**
 * @ClassName: NotificationListActivity
 * @Description: 3、消息列表
 */
class NotificationListActivity:BaseActivity(){

    override fun setContentView(): Int = R.layout.activity_notification_list
    // Next page number to request. Zero means the response replaces the adapter data instead of
    // being added to it.
    private var page:Int = 0
    private val viewModel: NewsViewModel by lazy { NewsViewModel() }
    private val adapter: NotificationAdapter by lazy { NotificationAdapter() }

    override fun init() {
        rv_notification.layoutManager = LinearLayoutManager(this)
        rv_notification.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a routed page shows loading and fetches again
        // from page zero.
        loading(ll_content)
        refresh()
    }

    private fun refresh(){
        page = 0
        getNotificationList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        refresh.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            // Requests the current page unchanged. Only a successful response moves the counter,
            // so a failed load-more asks for the same page again.
            override fun onLoadMore(refreshLayout: RefreshLayout) { getNotificationList() }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 0
                getNotificationList()
            }

        })
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.data[position] as NotificationListEntity.Notification
            RouterManager.routerByConfig(this,item.extraParam)
        }
    }

    private fun getNotificationList(){
        val dataBean = NotificationListBean(pageNo = page.toString())
        viewModel.getNotificationList(dataBean).observe(this){
            try {
                if (null != it && it.success()){
                    // Clears the flag that NewsActivity reads to show its dot.
                    DataSaveManager.put("notification",false)
                    if (page == 0){
                        adapter.setNewData(it.data()!!.list)
                        if (adapter.data.size == 0){
                            RecyclerViewStatusManager.showEmpty(this,adapter,"暂无消息", R.mipmap.icon_notification_empty)
                        }
                        // A first page with fewer than 10 items counts as the last one. For
                        // example, 7 items turns off load-more at once.
                        if (it.data()!!.list.size < 10){
                            refresh.finishRefreshWithNoMoreData()
                        }
                    }else{
                        // Later pages stop paging only when they come back empty.
                        if (it.data()!!.list.isEmpty()){
                            refresh.finishRefreshWithNoMoreData()
                        }
                        adapter.addData(it.data()!!.list)
                    }
                    page++
                }
            }catch (e:Exception){ e.printStackTrace() }

            // These steps run whether the call succeeded, failed or threw, so the loading view and
            // both indicators always stop.
            loadingSuccess(ll_content)
            refresh.finishRefresh()
            refresh.finishLoadMore()
        }
    }
}
