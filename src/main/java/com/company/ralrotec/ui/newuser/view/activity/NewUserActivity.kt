/*
 * Shows new-user commodities in a two-column grid that pages with pull-to-refresh and load-more,
 * along with a shopping-car count badge. init sets up the grid, starts watching the cart count,
 * shows the loading state, then requests page 1 and the user's new-user status. The refresh and
 * load-more listeners reset or advance page and request that page again. Each response replaces
 * the list when it is for page 1, otherwise appends to it, and updates totalPage. The status
 * request arrives on its own and redraws the whole list.
 */
package com.company.ralrotec.ui.newuser.view.activity

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CommonRequestManager
import com.company.ralrotec.common.manager.LiveDataManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.newuser.adapter.NewUserCommodityAdapter
import com.company.ralrotec.ui.newuser.entity.request.NewUserCommodityListBean
import com.company.ralrotec.ui.newuser.viewmodel.NewUserViewModel
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.activity_new_user.*

class NewUserActivity : BaseActivity() {

    private val viewModel: NewUserViewModel by lazy { NewUserViewModel() }
    private val adapter: NewUserCommodityAdapter by lazy { NewUserCommodityAdapter() }
    // Holds the last requested page number, starting at 1; refresh sets it back to 1.
    private var page = 1
    // Taken from data.count in each successful response and stays 0 until then, so a load-more
    // before any success at page 1 reports no more data because 0 <= 1.
    private var totalPage = 0

    override fun init() {
        rv_new_user_commodity.layoutManager = GridLayoutManager(this, 2)
        rv_new_user_commodity.adapter = adapter
        shoppingCarCountObserve()
        loading(ll_content)
        getNewUserCommodityList(page)
        getNewUserStatus()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        iv_go_to_shopping_car.setOnClickListener {
            // Opens the shopping car and then closes this screen rather than leaving it on the
            // back stack.
            RouterManager.routerToShoppingCarFragment(this)
            finish()
        }
        refresh.setOnRefreshListener {
            page = 1
            getNewUserCommodityList(page)
        }
        refresh.setOnLoadMoreListener {
            // For example, with totalPage 3 and page 3 it stops here, while with page 2 it goes on
            // to request page 3.
            if (totalPage <= page) {
                refresh.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            page ++
            getNewUserCommodityList(page)
        }
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(this, adapter.data[position].commodityId)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_add_to_shopping_car -> {
                    // Only logged-in users can add to the cart; anyone else is sent to login
                    // instead.
                    if (UserInfoManager.isLogin()) {
                        CommonRequestManager.addToShoppingCar(this, adapter.data[position].commodityId)
                    } else {
                        RouterManager.routerToLoginActivity(this)
                    }
                }
            }
        }
    }

    private fun shoppingCarCountObserve() {
        LiveDataManager.shoppingCarCount.observe(this) {
            // The badge is hidden for a null, empty or "0" count and otherwise shows the string as
            // given.
            if (it.isNullOrEmpty() || it == "0") {
                tv_shop_num.visibility = View.GONE
            } else {
                tv_shop_num.text = it
                tv_shop_num.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 获取新人状态
     */
    private fun getNewUserStatus() {
        CommonRequestManager.getNewUserStatus(this) {
            // The flag is read from UserInfoManager after the request finishes, and because it
            // affects every row the whole list is redrawn.
            adapter.isNewUser = UserInfoManager.isNewUser()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 弹窗提示
     */
    private fun showNewPersonDialog() {
        CommonDialog.start(this, "\u6e29\u99a8\u63d0\u793a", "\u60a8\u5df2\u5728\u5546\u57ce\u4e0b\u8fc7\u5355,\u65e0\u6cd5\u4eab\u53d7\u65b0\u4eba\u4f18\u60e0,\u53ef\u4ee5\u5347\u7ea7\u4e13\u4eab\u3010\u9080\u65b0\u793c\u3011\u7279\u60e0",
            "\u53bb\u9080\u65b0\u793c", "\u7559\u5728\u8fd9\u91cc") {
            //去邀新礼
            RouterManager.routerToInventGiftActivity(this)
        }
    }

    private fun getNewUserCommodityList(page: Int) {
        // Each call observes a new LiveData bound to this activity's lifecycle.
        viewModel.newUserCommodityList(NewUserCommodityListBean(pageNo = page)).observe(this) {
            // Color.parseColor throws on a malformed column2, and the catch keeps such an error
            // from skipping the spinner and loading cleanup below.
            try {
                if (it != null && it.success()) {
                    val data = it.data()
                    //背景颜色
                    ll_content.setBackgroundColor(Color.parseColor(data.column2))
                    //顶部图片
                    ImageLoadManager.loadImage(this, AppConfig.imageBaseUrl + data.activityPhoto, iv_top_image)
                    //总页数
                    totalPage = data.count
                    //商品列表
                    if (page == 1) {
                        // Page 1, from init or refresh, replaces the list; later pages are
                        // appended to it.
                        adapter.setNewData(data.commodityList)
                    } else {
                        adapter.addData(data.commodityList)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Both finish calls run whichever gesture triggered the request, and also when the
            // response is null or unsuccessful.
            refresh.finishLoadMore()
            refresh.finishRefresh()
            loadingSuccess(ll_content)
        }
    }


    override fun setContentView(): Int {
        return R.layout.activity_new_user
    }
}
