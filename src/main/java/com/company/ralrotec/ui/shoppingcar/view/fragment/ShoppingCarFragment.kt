/*
 * Shows the shopping cart screen: a main item list, a separate list of full-gift groups, totals, a
 * discount breakdown panel, a delivery threshold hint and a checkout button. When the screen is
 * shown it checks login, fetches the delivery threshold, then loads the cart, and
 * setShoppingCarInfo rebuilds every view from the returned NewShopCarListEntity. Each change
 * (select, quantity, delete) sends a request through the view model and, for main rows, updates
 * the row locally before reloading the cart. Main rows report clicks through adapter listeners,
 * while gift-group rows send EventBus LocalEvent messages that ManZenChildClick handles. Checkout
 * runs a chain: a direct-discount limit warning, then a gift-card prompt, then a server
 * purchase-limit check, and only then routes to order submission.
 */
package com.company.ralrotec.ui.shoppingcar.view.fragment

import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CommonRequestManager
import com.company.ralrotec.common.manager.LiveDataManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.product.entity.request.Item
import com.company.ralrotec.ui.product.entity.request.LimitCommNumBean
import com.company.ralrotec.ui.product.entity.request.ProductDetailBean
import com.company.ralrotec.ui.product.entity.response.ProductDetailEntity
import com.company.ralrotec.ui.product.view.dialog.ProductDetailNowBuyDialog
import com.company.ralrotec.ui.product.viewmodel.ProductViewModel
import com.company.ralrotec.ui.shoppingcar.adapter.ShoppingCarAdapter
import com.company.ralrotec.ui.shoppingcar.adapter.ShoppingCarDiscountsAdapter
import com.company.ralrotec.ui.shoppingcar.adapter.ShoppingCarManZengAdapter
import com.company.ralrotec.ui.shoppingcar.entity.request.ShoppingCarAddRemoveDeleteBean
import com.company.ralrotec.ui.shoppingcar.entity.request.ShoppingCarCountBean
import com.company.ralrotec.ui.shoppingcar.entity.request.ShoppingCarSelectBean
import com.company.ralrotec.ui.shoppingcar.entity.response.CommodityX
import com.company.ralrotec.ui.shoppingcar.entity.response.NewShopCarListEntity
import com.company.ralrotec.ui.shoppingcar.entity.response.PromotionInfo
import com.company.ralrotec.ui.shoppingcar.helper.ShoppingCarDataHelper
import com.company.ralrotec.ui.shoppingcar.view.dialog.ShoppingCarProductCountEditDialog
import com.company.ralrotec.ui.shoppingcar.viewmodel.ShoppingCarViewModel
import com.company.ralrotec.ui.topay.entity.request.SendInfoBean
import com.company.ralrotec.ui.topay.entity.response.SendInfoEntity
import com.company.ralrotec.ui.topay.viewmodel.PayViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.event.LocalEvent
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.fragment_shopping_car.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * Fragment hosting the cart; isAllClick, sendMoney and shoppingCarInfo are written by the network
 * callbacks and read by the click handlers, so they reflect the most recent successful load.
 */
class ShoppingCarFragment : BaseFragment() {
    /**
     * The view models and adapters are created on first access through the given lazy
     * initializers, so init() builds the adapters when it binds the recycler views.
     */
    private val viewModel: ShoppingCarViewModel by lazy(ShoppingCarFragmentViewModelClosure2)
    private val productViewModel: ProductViewModel by lazy(ShoppingCarFragmentProductViewModelClosure2)
    private val payViewModel: PayViewModel by lazy(ShoppingCarFragmentPayViewModelClosure2)
    private val adapter: ShoppingCarAdapter by lazy(ShoppingCarFragmentAdapterClosure2)
    private val manzengAdapter: ShoppingCarManZengAdapter by lazy(ShoppingCarFragmentManzengAdapterClosure2)

    /**
     * Decides what the next select-all tap sends: true sends "2" (deselect) and false sends "1"
     * (select). setShoppingCarInfo resets it after every load, and each tap flips it first.
     */
    private var isAllClick = false
    /**
     * Delivery threshold from getSendInfo. It stays 0 when that request fails, and then the top-up
     * hint stays hidden for any non-negative cart total.
     */
    private var sendMoney = 0f
    /**
     * Assigned only when a cart query succeeds; setShoppingCarInfo reads it, so it must not run
     * before the first successful load.
     */
    private lateinit var shoppingCarInfo: NewShopCarListEntity

    /**
     * Layout inflated by BaseFragment for this screen.
     */
    override fun setContentView() = R.layout.fragment_shopping_car
    /**
     * Registration is guarded because EventBus rejects registering the same subscriber twice; both
     * lists use vertical linear layouts, with the gift groups in rc_shopping_car_top.
     */
    override fun init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        rv_shopping_car.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_shopping_car.adapter = adapter

        rc_shopping_car_top.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rc_shopping_car_top.adapter = manzengAdapter
    }

    /**
     * Unregisters in onDestroy so EventBus no longer keeps this fragment as a subscriber after it
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(requireActivity(), R.color.white, true)
    }

    /**
     * Reloads on every resume so quantities changed on other screens show up here.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * Hosts that switch tabs with show/hide do not call onResume, so a reload happens here when
     * the fragment becomes visible; hiding it only collapses the discount panel.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refresh()
        } else {
            setDiscountsVisibility(false)
        }
    }

    /**
     * Collapses the discount panel so it is closed when the user comes back.
     */
    override fun onPause() {
        super.onPause()
        setDiscountsVisibility(false)
    }

    /**
     * Logged-in users go through getSendInfo, which always ends in getShoppingCarList(1); guests
     * only see the empty view and no request is sent.
     */
    fun refresh() {
        if (UserInfoManager.isLogin()) getSendInfo() else switchContentView(2)
    }

    override fun setListener() {
        super.setListener()

        // Hides the hint only until the next load, because setShoppingCarInfo sets its visibility
        // again.
        iv_send_hint_close.setOnClickListener {
            rl_send_hint.visibility = View.GONE
        }

        // The empty-view button leads to the home tab.
        tv_button.setOnClickListener {
            RouterManager.routerHomeFragment(requireActivity())
        }
        // Builds one comma-separated id string from the main list plus every item inside every
        // gift group. For example main ids a,b and one group holding c give "a,b,c", which goes to
        // the server in a single request.
        ll_select_all.setOnClickListener {
            setDiscountsVisibility(false)
            isAllClick = !isAllClick
            var ids=adapter.data.joinToString(","){it.shoppingCartId}
            manzengAdapter.data.forEach {
                  it.fulllist.forEach {com->
                      ids+=",${com.shoppingCartId}"
                  }
            }

            // With nothing selected after a load, isAllClick is true; the tap flips it to false
            // and sends "1" to select everything. If anything is selected, the tap sends "2"
            // instead.
            if (isAllClick) {

                isSelect(ids,"2")
            } else {
                isSelect(ids,"1")
            }
        }
        // Collects the selected items from both lists; only when at least one is selected does it
        // start the checkout chain in checkPreferentialPriceLimit.
        tv_pay.setOnClickListener {
            setDiscountsVisibility(false)

            val selectCommodityList = ShoppingCarDataHelper.getSelectCommodityList(adapter.data)
            val selectManZengCommodityList =
                ShoppingCarDataHelper.getSelectManZengCommodityList(manzengAdapter.data)
            if (selectCommodityList.isEmpty() && selectManZengCommodityList.isEmpty()) {
                ToastUtils.showToast("您还没有选择产品")
                return@setOnClickListener
            }
            checkPreferentialPriceLimit(selectCommodityList, selectManZengCommodityList)
        }


        // A row tap opens the product page for that row's commodityId.
        adapter.setOnItemClickListener { adapter, view, position ->
            RouterManager.routerToProductDetailActivity(
                requireActivity(),
                this@ShoppingCarFragment.adapter.data[position].commodityId
            )
        }
        // position indexes adapter.data as it is when the click happens; every branch reads the
        // row again from the adapter instead of using a captured item.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_delete -> {
                    // Asks for confirmation before deleting; number "0" tells shoppingCarEdit to
                    // remove the row at position.
                    CommonDialog.start(
                        requireActivity(),
                        "提示",
                        "确定放弃购买该产品吗?",
                        "确定",
                        "取消"
                    ) {
                        shoppingCarEdit(
                            this@ShoppingCarFragment.adapter.data[position].shoppingCartId,
                            this@ShoppingCarFragment.adapter.data[position].commoditySize!!,
                            "0",
                            "",
                            this@ShoppingCarFragment.adapter.data[position].returnMoneyUserId,
                            position,
                            true
                        )
                    }
                }
                // Zero stock blocks any toggle. Deselecting ("2") needs no further check, but
                // selecting ("1") also needs stock to cover the cart quantity: with qty 3 and
                // commodityNumber 5 the selection is refused.
                R.id.iv_is_select -> {
                    if (this.adapter.data[position].qty.toInt() <= 0) {
                        ToastUtils.showToast("库存不足")
                        return@setOnItemChildClickListener
                    }
                    if (this.adapter.data[position].isSelect == "1") {
                        isSelect(
                            this.adapter.data[position].shoppingCartId,
                            "2"
                        )
                    } else {
                        if (this.adapter.data[position].qty.toInt() < this.adapter.data[position].commodityNumber.toInt()) {
                            ToastUtils.showToast("库存不足")
                            return@setOnItemChildClickListener
                        }
                        isSelect(
                            this.adapter.data[position].shoppingCartId,
                            "1"
                        )
                    }
                }
                // Opens the product dialog prefilled with this row's counts so the user can change
                // the regular and frozen quantities.
                R.id.ll_ice_count -> {
                    getProductDetailInfo(this@ShoppingCarFragment.adapter.data[position])
                }
                // The dialog returns the typed count, which is sent as an exact number with an
                // empty type, so shoppingCarEdit writes that number onto the row.
                R.id.tv_et -> {
                    ShoppingCarProductCountEditDialog.start(
                        requireActivity(),
                        this@ShoppingCarFragment.adapter.data[position]
                    ) {
                        shoppingCarEdit(
                            this@ShoppingCarFragment.adapter.data[position].shoppingCartId,
                            this@ShoppingCarFragment.adapter.data[position].commoditySize!!,
                            it.toString(),
                            "",
                            this@ShoppingCarFragment.adapter.data[position].returnMoneyUserId,
                            position,
                            true
                        )
                    }
                }
                // Decrement is sent as type "2" with an empty number. Counts at or below 1 are
                // refused, so deleting is only possible through the delete button.
                R.id.tv_minus -> {
                    val count =
                        this@ShoppingCarFragment.adapter.data[position].commodityNumber.toInt()
                    if (this@ShoppingCarFragment.adapter.data[position].qty.toInt() <= 0) {
                        ToastUtils.showToast("库存不足")
                        return@setOnItemChildClickListener
                    }
                    if (count <= 1) {

                        ToastUtils.showToast("购买数量最小为1")
                        return@setOnItemChildClickListener
                    }
                    shoppingCarEdit(
                        this@ShoppingCarFragment.adapter.data[position].shoppingCartId,
                        this@ShoppingCarFragment.adapter.data[position].commoditySize!!,
                        "",
                        "2",
                        this@ShoppingCarFragment.adapter.data[position].returnMoneyUserId,
                        position,
                        true
                    )
                }
                // Increment stops at stock: with commodityNumber 3 and qty 3 the request is not
                // sent and the toast shows the stock count.
                R.id.tv_plus -> {
                    if (this@ShoppingCarFragment.adapter.data[position].commodityNumber.toInt() >= this@ShoppingCarFragment.adapter.data[position].qty.toInt()) {
                        ToastUtils.showToast("您最多只能购买${this@ShoppingCarFragment.adapter.data[position].qty}产品")
                        return@setOnItemChildClickListener
                    }
                    shoppingCarEdit(
                        this@ShoppingCarFragment.adapter.data[position].shoppingCartId,
                        this@ShoppingCarFragment.adapter.data[position].commoditySize!!,
                        "",
                        "1",
                        this@ShoppingCarFragment.adapter.data[position].returnMoneyUserId,
                        position,
                        true
                    )
                }
            }
        }

        // Toggles the discount breakdown panel, opening it only when it is currently gone.
        tv_discounts_detail.setOnClickListener {
            setDiscountsVisibility(layout_shopping_car_discounts.visibility == View.GONE)
        }

        // Opens the VIP page from the membership hint bar.
        tv_vip_open.setOnClickListener {
            RouterManager.routerToVipActivity(requireActivity())
        }
    }

    /**
     * Receives gift-group events on the main thread. The empty and refresh types carry no payload;
     * every other type expects data to be a CommodityX and data2 an Int position for
     * shoppingCarEdit2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ManZenChildClick(event: LocalEvent<Any>) {
        // Shows the empty view only when both the main list and the gift groups are empty, because
        // either one keeps the content visible.
        if (event.status_type == "event_shopping_car_set_empty") {
            if (adapter.data.size == 0 && manzengAdapter.data.size == 0) {
                switchContentView(2)
            }
        } else if (event.status_type == "event_shopping_car_refresh") {
            refreshData()
        }else {
            // From here on, position refers to the gift adapter's data, not the main adapter.
            val data = event.data as  CommodityX
            val position = event.data2 as Int

            when (event.status_type) {
                "event_shopping_car_select" -> {
                    // Uses the same selection rules as the main list: no stock blocks the change,
                    // and selecting needs qty at least commodityNumber.
                    if (data.qty.toInt() <= 0) {
                        ToastUtils.showToast("库存不足")
                        return
                    }
                    if (data.isSelect == "1") {
                        isSelect(data.shoppingCartId, "2")
                    } else {
                        if (data.qty.toInt() < data.commodityNumber.toInt()) {
                            ToastUtils.showToast("库存不足")
                            return
                        }
                        isSelect(
                            data.shoppingCartId,
                            "1"
                        )
                    }
                }
                "event_shopping_car_delete" -> {
                    CommonDialog.start(
                        requireActivity(),
                        "提示",
                        "确定放弃购买该产品吗?",
                        "确定",
                        "取消"
                    ) {
                        // Gift rows go through shoppingCarEdit2, which passes the result to the
                        // gift adapter instead of changing adapter.data.
                        shoppingCarEdit2(
                            data.shoppingCartId,
                            data!!.commoditySize!!,
                            "0",
                            "",
                            data.returnMoneyUserId,
                            position,
                            true
                        )
                    }
                }
                "event_shopping_car_minus" -> {
                    // Same lower bound as the main list: counts of 1 or less are not decremented.
                    val count = data.commodityNumber.toInt()
                    if (data.qty.toInt() <= 0) {
                        ToastUtils.showToast("库存不足")
                        return
                    }
                    if (count <= 1) {
                        ToastUtils.showToast("购买数量最小为1")
                        return
                    }
                    shoppingCarEdit2(
                        data.shoppingCartId,
                        data!!.commoditySize!!,
                        "",
                        "2",
                        data.returnMoneyUserId,
                        position,
                        true
                    )

                }
                "event_shopping_car_plus" -> {
                    // Same stock ceiling as the main list: a count already at qty is not
                    // incremented.
                    if ( data.commodityNumber.toInt() >= data.qty.toInt()) {
                        ToastUtils.showToast("您最多只能购买${data.qty}产品")
                        return
                    }
                    shoppingCarEdit2(
                        data.shoppingCartId,
                        data!!.commoditySize!!,
                        "",
                        "1",
                        data.returnMoneyUserId,
                        position,
                        true
                    )
                }
                "event_shopping_car_ice" -> {
                    // Opens the same product quantity dialog used by main rows.
                    getProductDetailInfo(data)
                }

                "event_shopping_car_count_edit" -> {
                    // Sends the count chosen in the dialog as an exact number with an empty type.
                    ShoppingCarProductCountEditDialog.start(
                        requireActivity(),
                        data
                    ) {
                        shoppingCarEdit2(
                            data.shoppingCartId,
                            data!!.commoditySize!!,
                            it.toString(),
                            "",
                            data.returnMoneyUserId,
                            position,
                            true
                        )
                    }
                }
            }
        }
    }

    /**
     * loadType 1 shows a loading view over ll_content, 2 shows the global loading indicator, and
     * any other value shows none. The matching end call runs after every response, including
     * failed ones.
     */
    private fun getShoppingCarList(loadType: Int) {
        when (loadType) {
            1 -> {
                loading(ll_content)
            }
            2 -> {
                loading()
            }
        }

        viewModel.shoppingCarQuery(ShoppingCarCountBean()).observe(this, Observer { resource ->
            try {
                if (resource != null && resource.success()) {
                    // On success the whole cart entity is replaced and the screen is rebuilt from
                    // it; a failed query shows the empty view.
                    shoppingCarInfo = resource.data() as NewShopCarListEntity
                    setShoppingCarInfo()
                } else {
                    switchContentView(2)
                }
            } catch (e: Exception) {
                // Parsing or UI errors are only logged, so the badge refresh and the end of
                // loading below still run.
                e.printStackTrace()
            }
            // Refreshes the cart badge count after every response, whether the query succeeded or
            // not.
            CommonRequestManager.getShoppingCarTotalCount(requireActivity() as BaseActivity)
            when (loadType) {
                1 -> {
                    loadingSuccess(ll_content)
                }
                2 -> {
                    finishLoading()
                }
            }
        })
    }


    /**
     * Replaces both adapters' data before reading their sizes, so the checks below see the new
     * lists.
     */
    private fun setShoppingCarInfo() {
        adapter.setNewData(shoppingCarInfo.commodity.commodityList)

        manzengAdapter.setNewData(shoppingCarInfo.commodity.fullPresentList)

        // Content is shown if either list has items; the gift block is shown only when there are
        // gift groups.
        if (adapter.data.size > 0 || manzengAdapter.data.size>0 ) {
            switchContentView(1)
            rc_shopping_car_top.visibility =
                if (manzengAdapter.data.size > 0) View.VISIBLE else View.GONE
            tv_shop_name.text = ShopInfoManager.shopName
            tv_shop_name.visibility = View.VISIBLE
            // Shows the server's cart total string as it is, with a currency sign in front.
            tv_total_price.text = "¥" + shoppingCarInfo.commodityTotal
            val selectList = shoppingCarInfo.commodity.commodityList.filter {
                it.isSelect == "1"
            }
            // Only main-list selections count here: no selected main items means the next
            // select-all tap selects everything.
            isAllClick = selectList.isEmpty()
            // The select-all icon shows checked only when every main item is selected. An empty
            // main list with gift groups present counts as all selected, because both sizes are 0.
            if (selectList.size != shoppingCarInfo.commodity.commodityList.size) {
                iv_select_all.setImageResource(R.mipmap.shopping_unselect)
            } else {
                iv_select_all.setImageResource(R.mipmap.shopping_select)
            }

            // Each price string from the server is parsed with a fallback of 0, so a missing or
            // malformed value drops out of the sums instead of failing the render.
            val nullPrice = try {
                shoppingCarInfo.NULPrice.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }
            // The order amount is summed from the selected main items only, while the checkout
            // label counts selected main items plus the gift groups.
            val orderTotalAmount = ShoppingCarDataHelper.getOrderTotalAmount(selectList)
            tv_pay.text =
                "结算(" + ShoppingCarDataHelper.getSelectProductTotalCount(
                    selectList,
                    shoppingCarInfo.commodity.fullPresentList
                ) + ")"

            // No converted promotion info gives 0; otherwise its promotionTotalPrice is parsed,
            // and any error also gives 0.
            val promotionTotalPrice =
                if (ShoppingCarDataHelper.promotionInfoConvert(shoppingCarInfo.promotionInfo) != null) {
                    try {
                        ShoppingCarDataHelper.promotionInfoConvert(shoppingCarInfo.promotionInfo)?.promotionTotalPrice!!.toFloat()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0f
                    }
                } else {
                    0f
                }
            val ifProLosePrice = try {
                shoppingCarInfo.ifProLosePrice.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }
            // The membership hint appears only for non-VIP users in shops that offer VIP, when the
            // server reports a positive ifProLosePrice.
            if (!UserInfoManager.isVip() && ShopInfoManager
                    .isOpenVip() && ifProLosePrice > 0
            ) {
                tv_vip_hint.text =
                    ("开通" + resources.getString(R.string.vip_name) + "会员后享受更多福利")
                rl_vip_open_hint.visibility = View.VISIBLE
            } else {
                rl_vip_open_hint.visibility = View.GONE
            }
            val vipDiscountsTotal = try {
                shoppingCarInfo.PULPrice.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }

            // Total discount is new-user plus promotion plus VIP, for example 5 + 3.5 + 1.5 = 10,
            // shown as "10.00". The breakdown panel is filled only when this sum is positive.
            val total = nullPrice + promotionTotalPrice + vipDiscountsTotal

            if (total > 0f) {
                tv_discounts_total.text = "优惠：" + String.format("%.2f", total)
                ll_discounts.visibility = View.VISIBLE
                setDiscountsInfo(
                    orderTotalAmount,
                    ShoppingCarDataHelper.promotionInfoConvert(shoppingCarInfo.promotionInfo),
                    nullPrice,
                    vipDiscountsTotal
                )
            } else {
                ll_discounts.visibility = View.GONE
            }

            // The delivery hint compares the whole cart total, not the selected subtotal, with
            // sendMoney. For example, a threshold of 49 and a total of 30 show 19.00 more to reach
            // 49.00 delivery.
            val shoppingCarTotal = try {
                shoppingCarInfo.commodityTotal.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }
            if (shoppingCarTotal < sendMoney) {
                tv_send_hint.text = Html.fromHtml(
                    "再购<font color='#f49525'>${String.format(
                        "%.2f",
                        sendMoney - shoppingCarTotal
                    )}</font>元,可享受${String.format("%.2f", sendMoney)}元配送"
                )
                rl_send_hint.visibility = View.VISIBLE
            } else {
                rl_send_hint.visibility = View.GONE
            }
        } else if (manzengAdapter.data.size<=0 && adapter.data.size<=0) {
            switchContentView(2)
            LiveDataManager.postShoppingCarCount("0")
        }

        // Passes the current main list to limitHandle after every rebuild, including when the cart
        // is empty.
        ShoppingCarDataHelper.limitHandle(shoppingCarInfo.commodity.commodityList)
    }

    /**
     * 1 shows the content and 2 shows the empty view; any other value changes nothing.
     */
    private fun switchContentView(type: Int) {
        when (type) {
            1 -> {
                ll_content.visibility = View.VISIBLE
                ll_empty.visibility = View.GONE
            }
            2 -> {
                ll_content.visibility = View.GONE
                ll_empty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The ids may be one cart id or the comma-joined list from select-all. type "1" selects and
     * "2" deselects, as the callers use them. Success triggers a full reload, which ends the
     * loading; failure ends the loading and shows the server message.
     */
    private fun isSelect(shoppingCarIds: String, type: String) {
        loading(false)
        viewModel.isSelect(
            ShoppingCarSelectBean(
                shoppingCarIds,
                type
            )
        ).observe(this, Observer { resource ->
            try {
                if (resource != null && resource.success()) {
                    getShoppingCarList(2)
                } else {
                    finishLoading()
                    resource?.message()?.let { ToastUtils.showToast(it) }
                }
            } catch (e: Exception) {
                finishLoading()
                e.printStackTrace()
            }
        })
    }


    /**
     * number and type encode the action: an empty number with type "1" or "2" increments or
     * decrements, "0" deletes, and any other number sets that exact count. position must still
     * point at the same row when the response arrives.
     */
    private fun shoppingCarEdit(
        shoppingCarId: String, commoditySize: String, number: String,
        type: String,
        returnMoneyUserId: String,
        position: Int, isLoading: Boolean
    ) {
        if (isLoading) {
            loading(false)
        }
        viewModel.removeProduct(
            ShoppingCarAddRemoveDeleteBean(
                shoppingCarId,
                commoditySize,
                number,
                type,returnMoneyUserId
            )
        ).observe(this, Observer { resource ->
            try {

                if (resource != null && resource.success()) {
                    if (number == "") {
                        // The row's count is changed locally before the reload so it updates at
                        // once. For example "3" with type "1" becomes "4" and with type "2"
                        // becomes "2".
                        var count = adapter.data[position].commodityNumber.toInt()
                        if (type == "1") {
                            count++
                            checkPreferentialPriceLimit(adapter.data[position])
                        } else if (type == "2") {
                            count--
                        }
                        adapter.data[position].commodityNumber = count.toString()
                    } else if (number == "0") {
                        // Removes the row locally; when this empties both lists, the empty view is
                        // shown before the reload confirms it.
                        adapter.data.removeAt(position)
                        if (adapter.data.size == 0 && manzengAdapter.data.size==0) {
                            switchContentView(2)

                        }
                    } else {
                        adapter.data[position].commodityNumber = number
                        checkPreferentialPriceLimit(adapter.data[position])
                    }

                    adapter.notifyDataSetChanged()
                    // After the local update, the cart is reloaded with the global indicator,
                    // which ends the loading started above, and the badge count is requested.
                    getShoppingCarList(2)
                    CommonRequestManager.getShoppingCarTotalCount(requireActivity() as BaseActivity)


                } else {
                    finishLoading()
                    resource?.message()?.let { ToastUtils.showToast(it) }
                }
            } catch (e: Exception) {
                finishLoading()
                e.printStackTrace()
            }
        })
    }
    /**
     * Sends the same edit request as shoppingCarEdit, but on success hands number, position and
     * type to the gift adapter's addOrDeleteOne instead of reloading here.
     */
    private fun shoppingCarEdit2(
        shoppingCarId: String, commoditySize: String, number: String,
        type: String,
        returnMoneyUserId: String,
        position: Int, isLoading: Boolean
    ) {
        if (isLoading) {
            loading(false)
        }
        viewModel.removeProduct(
            ShoppingCarAddRemoveDeleteBean(
                shoppingCarId,
                commoditySize,
                number,
                type,returnMoneyUserId
            )
        ).observe(this, Observer { resource ->
            try {

                if (resource != null && resource.success()) {

                    manzengAdapter.addOrDeleteOne(number,position,type)
                } else {
                    finishLoading()
                    resource?.message()?.let { ToastUtils.showToast(it) }
                }
            } catch (e: Exception) {
                finishLoading()
                e.printStackTrace()
            }
        })
    }



    /**
     * 通知列表刷新数据
     */
    private fun refreshData() {

        getShoppingCarList(2)
        CommonRequestManager.getShoppingCarTotalCount(requireActivity() as BaseActivity)

    }

    /**
     * 检查超出直降限制 购买数量
     */
    private fun checkPreferentialPriceLimit(commodity: CommodityX) {
        if (ShoppingCarDataHelper.isLimitHint(commodity)) {
            CommonDialog.start(
                requireActivity(),
                "提示",
                "当前商品已超出直降限购数量，超出部分会按会员价${commodity.originalPrice1}元计算",
                "确定"
            )
            ShoppingCarDataHelper.limitHintRecord(commodity)
        }
    }

    /**
     * 检查超出直降限制 结算
     */
    private fun checkPreferentialPriceLimit(
        selectCommodityList: List<CommodityX>,
        selectManZengCommodityList: List<CommodityX>
    ) {
        if (ShoppingCarDataHelper.isLimitHint(selectCommodityList)) {
            CommonDialog.start(
                requireActivity(),
                "提示",
                "当前购物车中${ShoppingCarDataHelper.getLimitHintCommodityNames(
                    selectCommodityList
                )}商品存在超出直降限购数量，超出部分会按会员价计算",
                "确定",
                ""
            ) {
                checkHaveGift(selectCommodityList, selectManZengCommodityList)

                ShoppingCarDataHelper.limitHintRecord(selectCommodityList)
            }
        } else {
            checkHaveGift(selectCommodityList, selectManZengCommodityList)
        }
    }

    /**
     * 检查是否含有礼品卡专区商品
     */
    private fun checkHaveGift(
        selectCommodityList: List<CommodityX>,
        selectManZengCommodityList: List<CommodityX>
    ) {
        if (ShoppingCarDataHelper.ifHaveGift(selectCommodityList)) {
            CommonDialog.start(
                requireActivity(),
                "提示",
                "购物车中含有礼品卡专区商品,我们\n将优先推荐您购买礼品卡哟",
                "确定",
                "取消"
            ) {
                checkLimit(selectCommodityList, selectManZengCommodityList)
            }
        } else {
            checkLimit(selectCommodityList, selectManZengCommodityList)
        }
    }

    /**
     * 检查限购
     */
    private fun checkLimit(
        selectCommodityList: List<CommodityX>,
        selectManZengCommodityList: List<CommodityX>
    ) {
        val limitViewModelItemList = ArrayList<Item>()
        selectCommodityList.forEach {
            limitViewModelItemList.add(
                Item(
                    it.commodityId, it.commodityName,
                    if (it.commoditySize.isNullOrEmpty()) "" else it.commoditySize, it.commodityNumber
                )
            )
        }
        selectManZengCommodityList.forEach {
            limitViewModelItemList.add(
                Item(
                    it.commodityId,
                    it.commodityName,
                    it.commoditySize!!,
                    it.commodityNumber
                )
            )
        }


        productViewModel.limitCommNum(LimitCommNumBean(items = limitViewModelItemList))
            .observe(this, Observer { resource ->
                try {
                    if (resource != null && resource.success()) {


                        RouterManager.routerToSubmitOrderActivity(requireActivity(), 2)

                    } else {
                        resource?.message()?.let { ToastUtils.showToast(it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * Fills the breakdown panel. A null promotionInfo or null total makes the parse throw, so
     * promotionTotal becomes 0. The header shows the selected order amount and the summed
     * discount.
     */
    private fun setDiscountsInfo(
        orderTotalAmount: Float,
        promotionInfo: PromotionInfo?,
        newUserDiscountsTotal: Float,
        vipDiscountsTotal: Float
    ) {
        val promotionTotal = try {
            promotionInfo?.promotionTotalPrice!!.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
        tv_layout_total.text = "¥" + String.format("%.2f", orderTotalAmount)
        tv_layout_discounts_total.text =
            "-￥" + String.format("%.2f", promotionTotal + newUserDiscountsTotal + vipDiscountsTotal)
        // Rows are ordered new-user, then VIP, then the promotion details, and each of the first
        // two appears only when positive.
        val list = ArrayList<PromotionInfo.PromotionDetail>()
        if (newUserDiscountsTotal > 0f) {
            list.add(
                PromotionInfo.PromotionDetail(
                    "新人有礼",
                    String.format("%.2f", newUserDiscountsTotal)
                )
            )
        }
        if (vipDiscountsTotal > 0f) {
            list.add(
                PromotionInfo.PromotionDetail(
                    "${getString(R.string.vip_name)}会员",
                    String.format("%.2f", vipDiscountsTotal)
                )
            )
        }
        if (promotionInfo != null) {
            list.addAll(ShoppingCarDataHelper.mapConvertList(promotionInfo.promotionDetailMap))
        }
        rv_layout_discounts.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // A new adapter is created and the close listeners are set again on every render,
        // replacing the previous ones.
        val adapter = ShoppingCarDiscountsAdapter()
        rv_layout_discounts.adapter = adapter
        adapter.setNewData(list)

        iv_layout_close.setOnClickListener {
            setDiscountsVisibility(false)
        }
        view_layout_top.setOnClickListener {
            setDiscountsVisibility(false)
        }
    }

    /**
     * Returns early when the panel is already in the requested state, so repeated hide calls from
     * pause and clicks do nothing.
     */
    private fun setDiscountsVisibility(visibility: Boolean) {
        if (layout_shopping_car_discounts.visibility == if (visibility) View.VISIBLE else View.GONE) {
            return
        }
        layout_shopping_car_discounts.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Uses the stored user id, or a fixed id when none is stored. Whatever the outcome, the cart
     * is loaded afterwards, so sendMoney is set before setShoppingCarInfo reads it.
     */
    private fun getSendInfo() {
        val userId =
            if (!TextUtils.isEmpty(UserInfoManager.userId)) UserInfoManager.userId else "123"
        val shopId = ShopInfoManager.shopId
        payViewModel.getSendInfo(SendInfoBean(userId, shopId, "0"))
            .observe(this, Observer { resource ->
                try {
                    if (resource != null && resource.success()) {
                        // The delivery money string is parsed here; a parse or cast error leaves
                        // the previous sendMoney.
                        sendMoney =
                            (resource.data() as SendInfoEntity).merchantRules.deliveryMoney.toFloat()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                getShoppingCarList(1)
            })
    }

    /**
     * Reads the row's counts before the request: commodityNumber "2" and an empty frozenCount give
     * count 2 and iceCount 0. A parse error keeps whatever was read before it.
     */
    private fun getProductDetailInfo(shoppingCarInfo: CommodityX) {
        var count = 0
        var iceCount = 0
        try {
            if (shoppingCarInfo.commodityNumber.length > 0) {
                count = shoppingCarInfo.commodityNumber.toInt()
            }
            if (!shoppingCarInfo.frozenCount.isNullOrEmpty()) {
                iceCount = shoppingCarInfo.frozenCount.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loading(false)
        // Loading ends as soon as any response arrives; only a successful response opens the
        // dialog, prefilled with the current counts.
        productViewModel.productDetail(ProductDetailBean(shoppingCarInfo.commodityId))
            .observe(this, Observer { resource ->
                finishLoading()
                try {
                    if (resource != null && resource.success()) {
                        ProductDetailNowBuyDialog.start(
                            requireActivity(),
                            (resource.data() as ProductDetailEntity).commodityInfo1,
                            null,
                            0,
                            count,
                            iceCount
                        ) {
                            // The dialog's chosen counts are added to the cart for this commodity.
                            addToShoppingCar(
                                shoppingCarInfo.commodityId,
                                it.count,
                                it.iceCount
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * After the add request completes, the cart is reloaded with the global indicator so the rows
     * show the new counts.
     */
    private fun addToShoppingCar(commodityId: String, count: Int, iceCount: Int) {
        CommonRequestManager.addToShoppingCar(
            requireActivity() as BaseActivity,
            commodityId,
            count,
            iceCount
        ) {
            getShoppingCarList(2)
        }
    }
}
