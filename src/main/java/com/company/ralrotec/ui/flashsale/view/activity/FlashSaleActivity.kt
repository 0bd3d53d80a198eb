/*
 * Displays a flash sale screen in a chain of steps. It first checks whether the current shop takes
 * part. It then fetches the hot phase, and only after that loads the banner, the phase tabs and
 * the selected phase's activities with a countdown. phaseId and nowTime are shared between these
 * steps: phaseId is set by the hot-list result or a tab click and read by every later reload. The
 * order is getShopCanUsedActivity, then initData, then getFlashSaleActivityHotList, then refresh.
 * Tab clicks, countdown end and onResume re-enter the load later.
 */
package com.company.ralrotec.ui.flashsale.view.activity

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.flashsale.adapter.FlashSaleAdapter
import com.company.ralrotec.ui.flashsale.adapter.FlashSaleTimeAdapter
import com.company.ralrotec.ui.flashsale.entity.request.FlashSaleActivityHotListBean
import com.company.ralrotec.ui.flashsale.entity.request.FlashSaleActivityListBean
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityListEntity
import com.company.ralrotec.ui.flashsale.viewmodel.FlashSaleViewModel
import com.company.ralrotec.ui.home.adapter.HomeBannerAdapter
import com.company.ralrotec.ui.home.entity.request.BannerBean
import com.company.ralrotec.ui.home.entity.request.ShopCanUseActivityBean
import com.company.ralrotec.ui.home.entity.response.BannerEntity
import com.company.ralrotec.ui.home.viewmodel.HomeViewModel
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.activity_flash_sale.*

class FlashSaleActivity : BaseActivity() {
    override fun setContentView(): Int {
        return R.layout.activity_flash_sale
    }

    // Built directly rather than through a provider, so each lazy instance lives with this
    // activity; the LiveData it returns is observed with the activity as owner.
    private val viewModel: FlashSaleViewModel by lazy {
        FlashSaleViewModel()
    }

    private val homeViewModel: HomeViewModel by lazy {
        HomeViewModel()
    }

    private val timeAdapter by lazy {
        FlashSaleTimeAdapter()
    }

    private val adapter by lazy {
        FlashSaleAdapter()
    }

    /**
     * 相位id
     */
    private var phaseId = ""

    /**
     * 当前时间
     */
    private var nowTime = ""

    // Pull-to-refresh and load-more are both disabled here, so reloads come only from onResume,
    // tab clicks and the countdown end.
    override fun init() {
        refresh.setEnableRefresh(false)
        refresh.setEnableLoadMore(false)
        rv_flash_sale_time.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_flash_sale_time.adapter = timeAdapter
        rv_flash_sale.layoutManager = LinearLayoutManager(this)
        rv_flash_sale.adapter = adapter
        // Starts the shop check; nothing else is loaded until that call's observer decides.
        getShopCanUsedActivity()
    }

    override fun onResume() {
        super.onResume()
        // phaseId is still empty on the first resume because the hot-list call has not returned,
        // so only later resumes reload.
        if (!TextUtils.isEmpty(phaseId)) {
            loading(content_layout)
            refresh()
        }
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        refresh.setOnRefreshListener {
            refresh()
        }
        // Switching tabs stores the tapped phase, so later refreshes and resumes reload that phase
        // instead of the hot one.
        timeAdapter.setOnItemClickListener { adapter, view, position ->
            phaseId = timeAdapter.data[position].phaseId
            flashSaleActivityList(phaseId)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            RouterManager.routerToFlashSaleProductDetailActivity(
                this,
                this.adapter.data[position].activityId,
                this.adapter.data[position].commodityThumb
            )
        }
        // When the countdown reaches zero the whole screen reloads, which moves a phase from
        // "starting soon" to "in progress" or to ended.
        cdv.setOnCountdownEndListener {
            refresh()
        }
    }

    private fun initData() {
        loading(content_layout)
        getFlashSaleActivityHotList()
    }

    // Banner and phase list are requested independently; only the list observer ends the refresh
    // and loading states.
    private fun refresh() {
        getBannerInfo()
        flashSaleActivityList(phaseId)
    }

    /**
     * 获取banner
     */
    private fun getBannerInfo(){
        homeViewModel.bannerList(BannerBean("8")).observe(this, Observer { data ->
            try {
                // The banner is hidden on a failed call, an empty list, or any exception thrown
                // while reading the result.
                if (data!=null&&data.success()&&!data.data().bannerList.isNullOrEmpty()){
                    setBannerInfo(data.data().bannerList)
                    banner.visibility = View.VISIBLE
                } else {
                    banner.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                banner.visibility = View.GONE
            }
        })
    }

    private fun setBannerInfo(bannerList: List<BannerEntity>){
        // The cast pins the Banner's generic types so that HomeBannerAdapter can be set.
        val bannerAdapter = HomeBannerAdapter(bannerList)
        (banner as Banner<BannerEntity, HomeBannerAdapter>).setAdapter(bannerAdapter)
        banner.start()
    }

    /**
     * 秒杀热门
     */
    private fun getFlashSaleActivityHotList() {
        viewModel.flashSaleActivityHotList(FlashSaleActivityHotListBean()).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    // data() is force-unwrapped; a null body throws, the catch only logs it, and
                    // the loading state is then never cleared.
                    phaseId = it.data()!!.phaseId
                    refresh()
                } else {
                    loadingSuccess(content_layout)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 活动场次
     */
    private fun flashSaleActivityList(phaseId: String) {
        viewModel.flashSaleActivityList(FlashSaleActivityListBean(phaseId = phaseId)).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    nowTime = it.data()!!.nowTime
                    timeAdapter.setNewData(it.data()!!.phase)
                    // The tab adapter receives both the selected phase and the server's nowTime,
                    // so tab state follows server time, not the device clock.
                    timeAdapter.setSelectedId(phaseId,nowTime)
                    timeAdapter.notifyDataSetChanged()
                    val selectedData = getSelectedData(phaseId)
                    // getSelectedData returns null when phaseId is not among the returned tabs;
                    // the !! then throws, and the catch skips the rest of the block while the
                    // refresh and loading calls below still run.
                    val current = TimeUtils.currentTime(selectedData!!.beginTime, selectedData.endTime, nowTime)
                    // The previous countdown is stopped before any branch starts a new one, so two
                    // timers never run at once.
                    cdv.stop()
                    when (current) {
                        -1 -> { // 活动未开始 显示开始时间
                            tv_status.text = "即将开始"
                            tv_time_hint.text = "距离开始"
                            val time = TimeUtils.currentTimeResidue(nowTime,selectedData.beginTime)
                            if (time > 0) {
                                // One thousand is added to the remaining value; for example, a
                                // residue of 5000 starts the countdown at 6000.
                                cdv.start(time + 1000)
                                rl_time.visibility = View.VISIBLE
                            } else {
                                rl_time.visibility = View.GONE
                            }
                        }
                        0 -> { // 活动中 显示倒计时
                            tv_status.text = "抢购中"
                            tv_time_hint.text = "还剩"
                            val time = TimeUtils.currentTimeResidue(nowTime,selectedData.endTime)
                            if (time > 0) {
                                cdv.start(time + 1000)
                                rl_time.visibility = View.VISIBLE
                            } else {
                                rl_time.visibility = View.GONE
                            }
                        }
                        else -> { // 活动结束
                            // Ended phases get no countdown, so the end listener cannot fire again
                            // for them.
                            rl_time.visibility = View.GONE
                        }
                    }
                    // Keeps the selected tab visible; an unmatched id scrolls to position 0.
                    rv_flash_sale_time.scrollToPosition(getSelectedIndex(phaseId))
                    // Timing data is set before the new list, so items bind against the current
                    // phase and nowTime.
                    adapter.setTimeData(selectedData,it.data()!!.nowTime)
                    adapter.setNewData(it.data()!!.activity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs outside the try, so the spinner and loading state clear whether the call
            // succeeded or not.
            refresh.finishRefresh()
            refresh.finishLoadMore()
            loadingSuccess(content_layout)
        })
    }

    // Linear search over the tab data; the first match wins if ids repeat.
    private fun getSelectedData(phaseId: String): FlashSaleActivityListEntity.Phase? {
        timeAdapter.data.forEach {
            if (it.phaseId == phaseId) {
                return it
            }
        }
        return null
    }

    private fun getSelectedIndex(phaseId: String): Int {
        timeAdapter.data.forEachIndexed { index, phase ->
            if (phase.phaseId == phaseId) {
                return index
            }
        }
        // Falls back to the first tab when the id is not found.
        return 0
    }

    private fun getShopCanUsedActivity() {
        loading(content_layout)
        homeViewModel.getShopCanUsedActivity(ShopCanUseActivityBean()).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    // When this flag is false, a dialog is shown instead of loading directly; an
                    // exception while reading the result takes the same path.
                    if (it.data().`2`) {
                        initData()
                    } else {
                        hint()
                    }
                } else {
                    loadingSuccess(content_layout)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                hint()
            }
        })
    }

    private fun hint() {
        // The lambda passed to the dialog closes the activity.
        CommonDialog.start(this, "提示", "本门店暂不参加此活动，请切换至其他门店购买", "确定", "", true, false, {
            finish()
        }, null)
        // Loading still starts while the dialog is open, so the data appears behind it.
        initData()
    }
}
