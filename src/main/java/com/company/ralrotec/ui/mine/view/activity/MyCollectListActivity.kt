/*
 * Shows the user's collected products in a vertical list. The list reloads with typeStr "1" on
 * every onResume, so it is current after returning from another screen. A cart badge follows the
 * shared LiveDataManager.shoppingCarCount for the life of the activity. Tapping a row opens the
 * product detail for its commodityId, and tapping iv_add_car adds that commodity to the cart. The
 * cart icon routes to the shopping cart and closes this screen.
 */
package com.company.ralrotec.ui.mine.view.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CommonRequestManager
import com.company.ralrotec.common.manager.LiveDataManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.mine.adapter.MyCollectAdapter
import com.company.ralrotec.ui.mine.entity.request.MyCollectListBean
import com.company.ralrotec.ui.mine.entity.response.MyCollectListEntity
import com.company.ralrotec.ui.mine.viewmodel.MineViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.EmptyView
import com.ralrotec.common.manager.TitleBarManager

/**
 *@Description: 我的收藏界面
 */
class MyCollectListActivity : BaseActivity() {

    private val viewModel: MineViewModel by lazy { MineViewModel() }
    private val adapter: MyCollectAdapter by lazy {
        MyCollectAdapter()
    }

    override fun setContentView(): Int {
        return R.layout.activity_my_collect_list
    }

    override fun init() {
        findViewById<RecyclerView>(R.id.rc_collect).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rc_collect).adapter = adapter

        // The badge observer is registered once here and is bound to this activity's lifecycle, so
        // it stops when the activity is destroyed.
        shoppingCarCountObserve()
    }

    override fun onResume() {
        super.onResume()

        // Each resume starts a new request and shows the loading state over rl_content again.
        getCollectCommodityCollectList()
    }

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(findViewById(R.id.toolbar)) {
            finish()
        }

        findViewById<ImageView>(R.id.iv_go_to_shopping_car).setOnClickListener {
            RouterManager.routerToShoppingCarFragment(this)
            finish()
        }

        //列表项点击
        adapter.setOnItemClickListener { adapter, view, position ->
            RouterManager.routerToProductDetailActivity(this, (this.adapter.data[position] as MyCollectListEntity.Item).commodityId)
        }

        //添加购物车
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.iv_add_car -> {
                    // The row is looked up by the clicked position and cast to
                    // MyCollectListEntity.Item to read its commodityId.
                    CommonRequestManager.addToShoppingCar(this, (this.adapter.data[position] as MyCollectListEntity.Item).commodityId)
                }
            }
        }
    }

    /**
     * 购物车count监听
     */
    private fun shoppingCarCountObserve() {
        LiveDataManager.shoppingCarCount.observe(this, {
            // The badge is hidden for null, empty or "0". For example, "3" shows it.
            if (it.isNullOrEmpty() || it == "0") {
                findViewById<TextView>(R.id.tv_shop_num).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_shop_num).visibility = View.VISIBLE
            }
            // The text is set even while hidden, so the badge already holds the count when it
            // becomes visible.
            findViewById<TextView>(R.id.tv_shop_num).text = it
        })
    }

    /**
     * 获取收藏商品集合
     */
    private fun getCollectCommodityCollectList() {
        loading(findViewById(R.id.rl_content))
        viewModel.collectCommodityList(MyCollectListBean(typeStr = "1")).observe(this, {
            try {
                if (it != null && it.success()) {
                    adapter.setNewData(it.data().items)

                    //设置空布局
                    if(adapter.data.size == 0){
                        adapter.setEmptyView(EmptyView(this).setEmptyText("暂未关注商品").setImage(R.mipmap.image_empty))
                    }

                    loadingSuccess(findViewById(R.id.rl_content))
                } else {
                    // The server message, which may be null, is passed to the failure state.
                    loadingFail(findViewById(R.id.rl_content), it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, such as a bad cast or a null item list, ends in the failure state
                // without a message.
                loadingFail(findViewById(R.id.rl_content))
            }
        })
    }
}
