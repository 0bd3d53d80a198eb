/*
 * Shows a category screen with first-level categories as tabs, second-level categories in a side
 * list, and a paged two-column product grid. The grid can be filtered by stock, price order,
 * discount order and a label picked in a right-side drawer. All filter and paging state lives in
 * the single mutable `product` request. Each user action edits it, resets or advances pageNo, then
 * calls getCommodityList, whose loadingType decides whether a loading placeholder appears.
 * Selecting a tab loads that tab's second categories, and their arrival requests the first product
 * page. Shop changes and re-showing the fragment refetch delivery text, and shop changes also
 * refetch products.
 */
package com.company.ralrotec.ui.category.view.fragment

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.LiveDataManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.category.adapter.CategoryCommodityAdapter
import com.company.ralrotec.ui.category.adapter.CategorySecondClassifyAdapter
import com.company.ralrotec.ui.category.entity.request.FirstIdBean
import com.company.ralrotec.ui.category.entity.request.ProductBean
import com.company.ralrotec.ui.category.entity.response.SecondClassifyListEntity
import com.company.ralrotec.ui.category.viewmodel.CategoryViewModel
import com.company.ralrotec.ui.home.entity.response.HomeFirstClassifyListEntity
import com.company.ralrotec.ui.product.adapter.CommodityLabelAdapter
import com.company.ralrotec.ui.product.entity.response.CommodityLabelListEntity
import com.company.ralrotec.ui.product.entity.response.ProductListEntity
import com.company.ralrotec.ui.product.viewmodel.ProductViewModel
import com.company.ralrotec.ui.topay.entity.request.SendInfoBean
import com.company.ralrotec.ui.topay.entity.response.SendInfoEntity
import com.company.ralrotec.ui.topay.viewmodel.PayViewModel
import com.google.android.material.tabs.TabLayout
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_category.*

/**
 * 类目
 */
class CategoryFragment : BaseFragment() {
    private val viewModel: CategoryViewModel by lazy(CategoryFragmentViewModelClosure2)
    private val productViewModel: ProductViewModel by lazy(CategoryFragmentProductViewModelClosure2)
    private val payViewModel: PayViewModel by lazy(CategoryFragmentPayViewModelClosure2)
    private val secondClassifyAdapter: CategorySecondClassifyAdapter by lazy(CategoryFragmentSecondClassifyAdapterClosure2)
    private val commodityLabelAdapter: CommodityLabelAdapter by lazy(CategoryFragmentCommodityLabelAdapterClosure2)
    private val commodityAdapter: CategoryCommodityAdapter by lazy(CategoryFragmentCommodityAdapterClosure2)
    // Id of the current first-level category. The empty string means none is chosen yet, which
    // lets getFirstClassifyList default to the first tab.
    private var firstClassifySelectId = ""
    // Source of the tabs. Tab positions index straight into this list in onTabSelected and
    // tabSelect, so it must match what initTab added.
    private var tabDatas = ArrayList<HomeFirstClassifyListEntity.FirstClassify>()
    // Request object shared by every filter, refresh and paging action. Its flag fields use "" for
    // off and "1" or "2" for the two active states.
    private var product = ProductBean("", "", "", "", "", "", userId = "")
    override fun setContentView(): Int = R.layout.fragment_category
    // The tab listener is registered before any tab exists, so the first tab selection already
    // triggers loading of second categories and products.
    override fun init() {
        //设置列表
        rv_second_classify.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_second_classify.adapter = secondClassifyAdapter
        rv_commodity_label.layoutManager = GridLayoutManager(activity, 2)
        rv_commodity_label.adapter = commodityLabelAdapter
        rv_commodity.layoutManager = GridLayoutManager(context, 2)
        rv_commodity.adapter = commodityAdapter
        //loading
        loading(ll_content)
        //商品标签
        getCommodityLabelList()
        //设置TabLayout
        setTabListener()
        //监听改变一级类目
        if (LiveDataManager.firstClassifyId.value.isNullOrEmpty()) {
            getFirstClassifyList()
        }
        // Every pushed id clears the stock, price, discount, label and content filters and the
        // drawer highlight before switching tab. If tabs are not loaded yet, getFirstClassifyList
        // keeps this id because firstClassifySelectId is now non-empty.
        LiveDataManager.firstClassifyId.observe(this) {
            firstClassifySelectId = it
            switchHaveGoodsStatus(0)
            switchPriceRankStatus(0)
            switchDiscountRankStatus(0)
            product.labelingId = ""
            product.content = ""
            commodityLabelAdapter.currentPosition = -1
            commodityLabelAdapter.notifyDataSetChanged()
            if (tabDatas.isNullOrEmpty()) {
                getFirstClassifyList()
            } else {
                tabSelect(firstClassifySelectId)
            }
        }
        getSendInfo()
        // A shop change reloads page 1 of products and the delivery text.
        ShopInfoManager.shopInfoLiveData.observe(this) { refreshData() }
    }

    override fun setListener() {
        super.setListener()
        search_view.setOnClickListener { RouterManager.routerToProductSearchActivity(requireActivity()) }
        // Tapping cycles the stock flag: "" or "2" becomes "1", and "1" becomes "2". It never goes
        // back to "" here; only the category observer resets it. The first page then reloads with
        // the loading placeholder.
        rl_has_good.setOnClickListener {
            if (product.isHaveGoods == "1") {
                switchHaveGoodsStatus(2)
            } else if (product.isHaveGoods == "" || product.isHaveGoods == "2") {
                switchHaveGoodsStatus(1)
            }
            product.pageNo = 1
            getCommodityList(2)
        }
        // The price order cycles the same way. switchPriceRankStatus also clears the discount
        // order, so at most one sort is active.
        rl_price.setOnClickListener {
            if (product.priceRank == "1") {
                switchPriceRankStatus(2)
            } else if (product.priceRank == "" || product.priceRank == "2") {
                switchPriceRankStatus(1)
            }
            product.pageNo = 1
            getCommodityList(2)
        }
        // The discount order cycles like price, and turning it on clears the price order.
        rl_hot.setOnClickListener {
            if (product.discountRank == "1") {
                switchDiscountRankStatus(2)
            } else if (product.discountRank == "" || product.discountRank == "2") {
                switchDiscountRankStatus(1)
            }
            product.pageNo = 1
            getCommodityList(2)
        }
        rl_search.setOnClickListener {
            drawer.openDrawer(Gravity.RIGHT)
        }
        //点击商品标签
        commodityLabelAdapter.setOnItemClickListener { adapter, view, position ->
            commodityLabelAdapter.currentPosition = position
            commodityLabelAdapter.notifyDataSetChanged()
        }
        //重置
        reset.setOnClickListener {
            commodityLabelAdapter.currentPosition = -1
            commodityLabelAdapter.notifyDataSetChanged()
        }
        //确定
        tv_sure.setOnClickListener {
            if (commodityLabelAdapter.currentPosition == -1) {
                product.labelingId = ""
            } else {
                product.labelingId = commodityLabelAdapter.data[commodityLabelAdapter.currentPosition].label
            }
            drawer.closeDrawer(Gravity.RIGHT)
            product.pageNo = 1
            getCommodityList(2)
        }
        //刷新、加载更多
        refresh.setOnRefreshListener {
            product.pageNo = 1
            getCommodityList(3)
        }
        refresh.setOnLoadMoreListener {
            product.pageNo++
            getCommodityList(4)
        }
        // Tapping the current row is ignored. Position 0 is the "全部" row prepended by
        // getSecondClassifyList, so it queries by first category with an empty second id. Any
        // other row queries by its second id alone, with the first id cleared.
        secondClassifyAdapter.setOnItemClickListener { _, _, position ->
            if (secondClassifyAdapter.currentPosition == position) return@setOnItemClickListener
            secondClassifyAdapter.currentPosition = position
            secondClassifyAdapter.notifyDataSetChanged()
            if (position == 0) {
                product.firstClassifyId = firstClassifySelectId
                product.secondClassifyId = ""
            } else {
                product.firstClassifyId = ""
                product.secondClassifyId = secondClassifyAdapter.data[position].secondClassifyId
            }
            commodityAdapter.data.clear()
            commodityAdapter.notifyDataSetChanged()
            product.pageNo = 1
            getCommodityList(2)
        }
        // Opens product detail using the commodityId of the tapped row.
        commodityAdapter.setOnItemClickListener{_,_,position->
            RouterManager.routerToProductDetailActivity(requireActivity(), commodityAdapter.data[position].commodityId)
        }
    }

    //切换有货无货
    private fun switchHaveGoodsStatus(type: Int) {
        // Type 0 clears the flag, and type 1 sets "1" with the highlight color and have_goods
        // icon. Type 2 sets "2" but shows the same look as type 0. Any other value changes
        // nothing.
        when (type) {
            0 -> {
                product.isHaveGoods = ""
                tv_has_good.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
                iv_has_good.setImageResource(R.mipmap.no_goods)
            }
            1 -> {
                product.isHaveGoods = "1"
                tv_has_good.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_0085f6))
                iv_has_good.setImageResource(R.mipmap.have_goods)
            }
            2 -> {
                product.isHaveGoods = "2"
                tv_has_good.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
                iv_has_good.setImageResource(R.mipmap.no_goods)
            }
        }
    }

    //切换价格升降序
    private fun switchPriceRankStatus(type: Int) {
        // Types 1 and 2 set the rank with up or down icons and reset discount to 0. Type 0 does
        // not touch discount, so the two switch methods never call each other in a loop.
        when (type) {
            0 -> {
                product.priceRank = ""
                tv_price.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))
                iv_price.setImageResource(R.mipmap.price_origal)
            }
            1 -> {
                product.priceRank = "1"
                tv_price.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_0085f6))
                iv_price.setImageResource(R.mipmap.price_up)
                switchDiscountRankStatus(0)
            }
            2 -> {
                product.priceRank = "2"
                tv_price.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_0085f6))
                iv_price.setImageResource(R.mipmap.price_down)
                switchDiscountRankStatus(0)
            }
        }
    }

    //切换折扣升降序
    private fun switchDiscountRankStatus(type: Int) {
        // Mirrors switchPriceRankStatus: turning discount on resets price to 0, and type 0 leaves
        // price alone.
        when (type) {
            0 -> {
                product.discountRank = ""
                tv_hot.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))
                iv_hot.setImageResource(R.mipmap.price_origal)
            }
            1 -> {
                product.discountRank = "1"
                tv_hot.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_0085f6))
                iv_hot.setImageResource(R.mipmap.price_up)
                switchPriceRankStatus(0)
            }
            2 -> {
                product.discountRank = "2"
                tv_hot.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_0085f6))
                iv_hot.setImageResource(R.mipmap.price_down)
                switchPriceRankStatus(0)
            }
        }
    }

    // Re-showing a hidden fragment refetches the delivery text, which can change with the shop.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getSendInfo()
        }
    }

    //刷新数据
    private fun refreshData() {
        // Uses loadingType 2, so the grid shows the loading placeholder before the new first page.
        product.pageNo = 1
        getCommodityList(2)
        getSendInfo()
    }

    /**
     * 获取送达信息
     */
    private fun getSendInfo() {
        // Falls back to the fixed id "123" when no user id is stored, so the request still has a
        // user field.
        val userId = if (!TextUtils.isEmpty(UserInfoManager.userId)) {
            UserInfoManager.userId
        } else {
            "123"
        }
        // Each call observes a fresh LiveData. The search hint becomes the delivery time in
        // minutes followed by a fixed suffix, and failures are only printed.
        payViewModel.getSendInfo(SendInfoBean(userId, ShopInfoManager.shopId, "0")).observe(this) {
            try {
                if (it != null && it.success()) {
                    search_view.setText(it.data().merchantRules.deliveryTime + "分钟为您送上放心酒！")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //获取商品标签列表
    private fun getCommodityLabelList() {
        // Labels are loaded once from init, and setNewData replaces the whole drawer list.
        productViewModel.commodityLabelList().observe(this, {
            try {
                if (it != null && it.success()) {
                    commodityLabelAdapter.setNewData(it.data().commodityLabelList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    //获取一级类目列表
    private fun getFirstClassifyList() {
        // Replaces tabDatas on success. The first tab's id is taken only when no category was
        // chosen before, and then the tabs are rebuilt.
        viewModel.firstClassifyList().observe(this) {
            try {
                if (it != null && it.success()) {
                    tabDatas = it.data().firstClassifyList
                    if (firstClassifySelectId == "") {
                        if (!tabDatas.isNullOrEmpty()) firstClassifySelectId = tabDatas[0].firstClassifyId
                    }
                    initTab()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //初始化TabLayout标签
    private fun initTab() {
        // All tabs are rebuilt, and the one matching firstClassifySelectId is added as selected.
        // Each tab is styled as it is added so the selected title starts bold; tabSelect then
        // confirms the choice.
        tablayout.removeAllTabs()
        tabDatas.forEach {
            val tab = tablayout.newTab().setText(it.firstClassifyName)
            tablayout.addTab(tab, firstClassifySelectId == it.firstClassifyId)
            switchTextStyle(tab)
        }
        tabSelect(firstClassifySelectId)
    }

    // Linear search for the id. An unknown id leaves position 0, so the first tab is chosen. The
    // selection runs 100 ms later on the tab view's queue. Selecting the already selected tab
    // reaches only the empty onTabReselected, so no reload follows.
    private fun tabSelect(firstClassifySelectId: String) {
        var position = 0
        tabDatas.forEachIndexed { index, firstClassify ->
            if(firstClassifySelectId == firstClassify.firstClassifyId){
                position = index
            }
        }
        tablayout.postDelayed({
            val tab = tablayout.getTabAt(position)
            tab?.select()
        },100)
    }

    //设置TabLayout标签监听
    private fun setTabListener() {
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                switchTextStyle(tab)
            }

            // Clears the grid, reads the new id by tab position from tabDatas and loads its second
            // categories. The `tab!!` assumes TabLayout never passes null here.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                switchTextStyle(tab)
                commodityAdapter.data.clear()
                commodityAdapter.notifyDataSetChanged()
                firstClassifySelectId = tabDatas[tab!!.position].firstClassifyId
                getSecondClassifyList(firstClassifySelectId)
            }
        })
    }

    //改变文字样式
    private fun switchTextStyle(tab: TabLayout.Tab?) {
        // Expects the tab title TextView at child index 1 of the tab view; any cast or lookup
        // failure is caught and printed. A selected tab gets a bold 18sp title, and an unselected
        // one gets normal 17sp.
        try {
            if (tab != null) {
                val tabIndex1 = tab.view.getChildAt(1)
                val tvTabTitle = tabIndex1 as TextView
                tvTabTitle.typeface = if (tab.isSelected) {
                    Typeface.defaultFromStyle(Typeface.BOLD) //选中字体
                } else {
                    Typeface.defaultFromStyle(Typeface.NORMAL) //默认字体
                }
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (tab.isSelected) 18f else 17f) //改变字体大小
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //获取二级类目
    private fun getSecondClassifyList(firstClassifySelectId: String) {
        // An empty id returns before anything is cleared.
        if (firstClassifySelectId.isEmpty()) return
        secondClassifyAdapter.data.clear()
        secondClassifyAdapter.notifyDataSetChanged()
        viewModel.secondClassifyList(FirstIdBean(firstClassifySelectId)).observe(this) {
            try {
                if (it != null && it.success()) {
                    // On success the "全部" row is prepended and highlighted at position 0. The
                    // query is set to the whole first category, and page 1 is requested.
                    secondClassifyAdapter.currentPosition = 0
                    val secondClassify = it.data()
                    val allList = ArrayList<SecondClassifyListEntity.SecondClassify>()
                    allList.add(SecondClassifyListEntity.SecondClassify(false, "", "全部", ""))
                    allList.addAll(secondClassify.secondClassifyList)
                    secondClassifyAdapter.setNewData(allList)
                    product.firstClassifyId = firstClassifySelectId
                    product.secondClassifyId = ""
                    product.pageNo = 1
                    getCommodityList(2)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //获取列表
    private fun getCommodityList(loadingType: Int) {
        // Only type 2 shows the loading placeholder; types 3 and 4 rely on the refresh layout's
        // own indicator. User and store ids are refreshed on every call so shop switches take
        // effect.
        if (loadingType == 2) RecyclerViewStatusManager.showLoading(requireActivity(), commodityAdapter)
        product.userId = UserInfoManager.userId
        product.storeId = ShopInfoManager.shopId
        productViewModel.productList(product).observe(this, {
            try {
                if (it != null && it.success()) {
                    // Page 1 replaces the list, scrolls to the top and shows the empty state if no
                    // rows came back. Later pages append.
                    if (product.pageNo == 1) {
                        commodityAdapter.setNewData(it.data().commodityList)
                        rv_commodity.smoothScrollToPosition(0)
                        if (commodityAdapter.data.size == 0) {
                            RecyclerViewStatusManager.showEmpty(requireActivity(), commodityAdapter)
                        }
                    } else {
                        commodityAdapter.addData(it.data().commodityList)
                    }
                    // A page with fewer than 10 rows ends loading more. For example, 7 rows on
                    // page 3 disable load-more until the next page-1 request.
                    if (it.data().commodityList.isNullOrEmpty() || it.data().commodityList.size < 10) {
                        refresh.finishLoadMoreWithNoMoreData()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after every response, including failure and caught exceptions, so the refresh
            // indicators and the content loading view always close.
            refresh.finishRefresh()
            refresh.finishLoadMore()
            loadingSuccess(ll_content)
        })
    }
}
