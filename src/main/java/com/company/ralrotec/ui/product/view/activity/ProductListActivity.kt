/*
 * Shows a two-column product grid for the search text and first-level classify id passed in the
 * intent. The user can narrow it with an in-stock toggle, a price or discount sort, and a label
 * chosen in a right-side drawer. All query parameters live in the one mutable `product` object:
 * listeners change it, reset it to page 1 and call getProductList, which sends the whole object to
 * ProductViewModel. Price and discount sorting exclude each other, because choosing one resets the
 * other to its neutral state. Each onResume reloads page 1, and the cart badge follows
 * LiveDataManager.shoppingCarCount.
 */
package com.company.ralrotec.ui.product.view.activity

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CommonRequestManager
import com.company.ralrotec.common.manager.LiveDataManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.category.entity.request.ProductBean
import com.company.ralrotec.ui.product.adapter.CommodityLabelAdapter
import com.company.ralrotec.ui.product.adapter.ProductAdapter
import com.company.ralrotec.ui.product.entity.response.CommodityLabelListEntity
import com.company.ralrotec.ui.product.entity.response.ProductListEntity
import com.company.ralrotec.ui.product.viewmodel.ProductViewModel
import com.company.ralrotec.ui.topay.entity.request.SendInfoBean
import com.company.ralrotec.ui.topay.viewmodel.PayViewModel
import com.ralrotec.base.manager.RecyclerViewStatusManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_product_list.*

class ProductListActivity : BaseActivity() {
    private val viewModel: ProductViewModel by lazy(ProductListActivityViewModelClosure2)
    private val payViewModel: PayViewModel by lazy(ProductListActivityPayViewModelClosure2)

    private val commodityLabelAdapter: CommodityLabelAdapter by lazy(ProductListActivityCommodityLabelAdapterClosure2)
    private val productAdapter: ProductAdapter by lazy(ProductListActivityProductAdapterClosure2)

    // Holds every query parameter. Listeners mutate it in place, and getProductList sends this
    // same object with every request.
    private var product = ProductBean("", "", "", "", "", "", 0, 0, "")

    override fun setContentView(): Int {
        return R.layout.activity_product_list
    }

    /**
     * 初始化
     */
    override fun init() {
        // The label grid in the filter drawer uses two columns, like the product grid below it.
        rv_commodity_label.layoutManager = GridLayoutManager(this, 2)
        rv_commodity_label.adapter = commodityLabelAdapter

        rc_product.layoutManager = GridLayoutManager(this, 2)
        rc_product.adapter = productAdapter

        // A missing extra becomes an empty string, and an empty content later makes onResume load
        // delivery info into the search bar.
        product.content = intent.getStringExtra("content") ?: ""
        search_view.setText(product.content)

        product.firstClassifyId = intent.getStringExtra("firstClassifyId") ?: ""

        //更新购物车数量
        LiveDataManager.shoppingCarCount.observe(this, Observer { shoppingCarCount ->
            if (shoppingCarCount.isNullOrEmpty() || shoppingCarCount == "0") {
                // The badge is hidden for a null, empty or "0" count, but the text is set in every
                // case.
                tv_shop_num.visibility = View.GONE
            } else {
                tv_shop_num.visibility = View.VISIBLE
            }
            tv_shop_num.text = shoppingCarCount
        })

        // Labels are fetched once here, while products are fetched in onResume, which runs after
        // init.
        getCommodityLabelList()
    }

    override fun setListener() {
        super.setListener()
        //顶部标题栏
        TitleBarManager.backListener(toolbar) {
            finish()
        }

        // Leaving for the cart finishes this screen, so Back from the cart does not return here.
        iv_go_to_shopping_car.setOnClickListener {
            RouterManager.routerToShoppingCarFragment(this)
            finish()
        }

        //是否有货
        rl_has_good.setOnClickListener {
            // Toggles between "1" and "2", and the initial "" goes to "1". Any other value is left
            // unchanged, but the list is still refetched.
            if (product.isHaveGoods == "1") {   //有货 点击变无货
                switchHaveGoodsStatus(2)
            } else if (product.isHaveGoods == "" || product.isHaveGoods == "2") {   //无货 点击变有货
                switchHaveGoodsStatus(1)
            }
            // Page 1 makes getProductList replace the adapter data instead of appending. Type 2
            // shows the adapter's loading state rather than the full-page loader.
            product.pageNo = 1
            getProductList(2)
        }
        //价格
        rl_price.setOnClickListener {
            // Initial "" or "2" becomes "1", and "1" becomes "2". Setting either value also clears
            // the discount sort.
            if (product.priceRank == "1") {   //由低到高 变 由高到低
                switchPriceRankStatus(2)
            } else if (product.priceRank == "" || product.priceRank == "2") {   //由高到低 或 初始状态 变 由低到高
                switchPriceRankStatus(1)
            }
            product.pageNo = 1
            getProductList(2)
        }
        //优惠
        rl_hot.setOnClickListener {
            // Mirrors the price toggle. Choosing a discount order clears the price sort through
            // switchPriceRankStatus(0).
            if (product.discountRank == "1") {   //由低到高 变 由高到低
                switchDiscountRankStatus(2)
            } else if (product.discountRank == "" || product.discountRank == "2") {   //由高到低 或 初始状态 变 由低到高
                switchDiscountRankStatus(1)
            }
            product.pageNo = 1
            getProductList(2)
        }
        //搜索
        search_view.setOnClickListener {
            // The search bar only opens the search screen and finishes this one. Search text is
            // never edited here.
            RouterManager.routerToProductSearchActivity(this)
            finish()
        }
        //下拉刷新
        refresh.setOnRefreshListener {
            // Pull-to-refresh reloads from page 1, and the fetched page replaces the list.
            product.pageNo = 1
            getProductList(3)
        }
        //加载
        refresh.setOnLoadMoreListener {
            // The page number is raised before the request, so the result is appended. For
            // example, pageNo 2 becomes 3, and page 3 is added to the existing items.
            product.pageNo++
            getProductList(4)
        }
        //筛选
        rl_search.setOnClickListener {
            drawer.openDrawer(Gravity.RIGHT)
        }
        //选择条件
        commodityLabelAdapter.setOnItemClickListener { adapter, view, position ->
            commodityLabelAdapter.currentPosition = position
            // This only marks the selection. The filter is applied when tv_sure is pressed.
            commodityLabelAdapter.notifyDataSetChanged()
        }
        //重置
        reset.setOnClickListener {
            // -1 means no label is selected. Nothing is refetched until the user confirms.
            commodityLabelAdapter.currentPosition = -1
            commodityLabelAdapter.notifyDataSetChanged()
        }
        //确定
        tv_sure.setOnClickListener {
            // No selection sends an empty labelingId. Otherwise the selected label's value is
            // sent.
            if (commodityLabelAdapter.currentPosition == -1) {
                product.labelingId = ""
            } else {
                product.labelingId =
                    (commodityLabelAdapter.data[commodityLabelAdapter.currentPosition] as CommodityLabelListEntity.CommodityLabel).value
            }
            // Closing the drawer and restarting from page 1 makes the new label replace the
            // current results.
            drawer.closeDrawer(Gravity.RIGHT)
            product.pageNo = 1
            getProductList(2)
        }
        //选择商品
        productAdapter.setOnItemClickListener { adapter, view, position ->
            RouterManager.routerToProductDetailActivity(
                this,
                (productAdapter.data[position] as ProductListEntity.Commodity).commodityId
            )
        }
        //添加购物车
        productAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_add_shopping_car -> {
                    // Guests are sent to login, and the item is not added.
                    if (!UserInfoManager.isLogin()) {
                        RouterManager.routerToLoginActivity(this)
                    } else {
                        CommonRequestManager.addToShoppingCar(
                            this,
                            (productAdapter.data[position] as ProductListEntity.Commodity).commodityId
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including a return from detail or login, reloads page 1 with the current
        // filters and shows the full-page loader.
        product.pageNo = 1
        // The delivery message is only loaded when there is no search text, so it never overwrites
        // a search term shown in the bar.
        if(product.content.isEmpty()){
            getSendInfo()
        }
        getProductList(1)
    }

    /**
     * 切换有货无货模式
     */
    private fun switchHaveGoodsStatus(type: Int) {
        // Type 0 clears the filter, 1 means in stock (highlighted), and 2 means out of stock
        // (grey). Only the "1" state uses the highlight color.
        when (type) {
            0 -> {
                product.isHaveGoods = ""
                tv_has_good.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_333333
                    )
                )
                iv_has_good.setImageResource(R.mipmap.no_goods)
            }
            1 -> {
                product.isHaveGoods = "1"
                tv_has_good.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_0085f6
                    )
                )
                iv_has_good.setImageResource(R.mipmap.have_goods)
            }
            2 -> {
                product.isHaveGoods = "2"
                tv_has_good.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_333333
                    )
                )
                iv_has_good.setImageResource(R.mipmap.no_goods)
            }
        }
    }

    /**
     * 切换价格排序模式
     */
    private fun switchPriceRankStatus(type: Int) {
        // Type 0 resets the price sort and its icon without touching the discount sort. Types 1
        // and 2 call switchDiscountRankStatus(0), which does not call back, so the mutual reset
        // cannot loop.
        when (type) {
            0 -> {
                product.priceRank = ""
                tv_price.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_666666
                    )
                )
                iv_price.setImageResource(R.mipmap.price_origal)
            }
            1 -> {
                product.priceRank = "1"
                tv_price.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_0085f6
                    )
                )
                iv_price.setImageResource(R.mipmap.price_up)
                switchDiscountRankStatus(0)
            }
            2 -> {
                product.priceRank = "2"
                tv_price.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_0085f6
                    )
                )
                iv_price.setImageResource(R.mipmap.price_down)
                switchDiscountRankStatus(0)
            }
        }
    }

    /**
     * 切换优惠排序模式
     */
    private fun switchDiscountRankStatus(type: Int) {
        // Same three states as the price sort. Types 1 and 2 clear the price sort, and type 0 ends
        // the mutual call.
        when (type) {
            0 -> {
                product.discountRank = ""
                tv_hot.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_666666
                    )
                )
                iv_hot.setImageResource(R.mipmap.price_origal)
            }
            1 -> {
                product.discountRank = "1"
                tv_hot.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_0085f6
                    )
                )
                iv_hot.setImageResource(R.mipmap.price_up)
                switchPriceRankStatus(0)
            }
            2 -> {
                product.discountRank = "2"
                tv_hot.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_0085f6
                    )
                )
                iv_hot.setImageResource(R.mipmap.price_down)
                switchPriceRankStatus(0)
            }
        }
    }

    private fun getSendInfo() {
        // Falls back to a fixed user id when no user id is stored, so the request can still be
        // sent.
        val user = if (!TextUtils.isEmpty(UserInfoManager.userId)) {
            UserInfoManager.userId
        } else {
            "123"
        }
        val shop = ShopInfoManager.shopId
        // On success, the search bar shows the delivery time in minutes from the merchant rules.
        // Exceptions are printed and otherwise ignored.
        payViewModel.getSendInfo(SendInfoBean(user, shop, "0")).observe(this, {
            try {
                if (it != null && it.success()) {
                    search_view.setText("${it.data().merchantRules.deliveryTime}分钟为您送上放心酒！")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 获取商品标签
     */
    private fun getCommodityLabelList() {
        // On success, the label list replaces the drawer adapter's data. On failure the drawer
        // stays empty.
        viewModel.commodityLabelList().observe(this) {
            try {
                if (it != null && it.success()) {
                    commodityLabelAdapter.setNewData(it.data().commodityLabelList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取商品列表
     * @param type 1有loading 2没有loading有蒙版 3下拉刷新 4加载
     */
    private fun getProductList(type: Int) {
        // Type 1 covers ll_content with a loader, which is cleared at the end of the callback.
        // Type 2 puts a loading state into the adapter. Types 3 and 4 rely on the refresh layout's
        // own indicator.
        when (type) {
            1 -> {
                loading(ll_content)
            }
            2 -> {
                RecyclerViewStatusManager.showLoading(this, productAdapter)
            }
        }

        // storeId is read again on each call, so a shop change takes effect on the next fetch.
        product.storeId = ShopInfoManager.shopId
        // Every call observes the LiveData returned by productList, with this activity as owner.
        viewModel.productList(product).observe(this) {
            try {
                if (it != null && it.success()) {
                    // Page 1 replaces the list, and later pages are appended.
                    if (product.pageNo == 1) {
                        productAdapter.setNewData(it.data().commodityList)
                    } else {
                        productAdapter.addData(it.data().commodityList)
                    }
                }

                // The empty view is checked after merging, so it only appears when no items are
                // shown at all.
                if (productAdapter.data.size == 0) {
                    RecyclerViewStatusManager.showEmpty(this, productAdapter, "暂无该类商品哦~")
                }

                // A page with fewer than 10 items ends loading more. For example, 7 items on page
                // 3 disable further load-more until a refresh.
                if (it.data().commodityList.isNullOrEmpty() || it.data().commodityList.size < 10) {
                    refresh.finishLoadMoreWithNoMoreData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Clears the loader only for type 1, matching the call to loading(ll_content) above.
            if (type == 1) {
                loadingSuccess(ll_content)
            }
            // Both indicators are stopped whatever the type, so a refresh or load-more spinner
            // never stays on, even after an exception.
            refresh.finishRefresh()
            refresh.finishLoadMore()
        }
    }
}
