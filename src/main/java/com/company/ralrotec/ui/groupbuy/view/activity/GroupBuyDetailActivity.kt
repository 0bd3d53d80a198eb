/*
 * Shows the product detail page for a group-buy activity and runs three ways to buy from it. Init
 * reads the activity id from the intent and requests two things: the activity detail, which fills
 * the banner, prices and detail images and stores the commodity id and entity, and the list of
 * open group instances. Buying alone chains a product lookup, a quantity dialog, a purchase-limit
 * check and an immediate-buy request before it routes to order submission. Starting a group
 * creates an instance and routes to payment, while joining one opens the pay screen for that
 * instance. Later steps rely on state that earlier responses set, and each request returns
 * LiveData observed with this activity as lifecycle owner.
 */
package com.company.ralrotec.ui.groupbuy.view.activity

import android.content.Intent
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CustomerServiceManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.groupbuy.adapter.GroupInstanceAdapter
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyActivityDetailBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyCreateInstanceBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyingActivityInstanceBean
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyDetailEntity
import com.company.ralrotec.ui.groupbuy.viewmodel.GroupBuyViewModel
import com.company.ralrotec.ui.product.adapter.ProductDetailBannerAdapter
import com.company.ralrotec.ui.product.adapter.ProductDetailPicAdapter
import com.company.ralrotec.ui.product.entity.BannerEntity
import com.company.ralrotec.ui.product.entity.request.AddAtonceBean
import com.company.ralrotec.ui.product.entity.request.Item
import com.company.ralrotec.ui.product.entity.request.LimitCommNumBean
import com.company.ralrotec.ui.product.entity.request.ProductDetailBean
import com.company.ralrotec.ui.product.entity.response.ProductDetailEntity
import com.company.ralrotec.ui.product.view.dialog.ProductDetailNowBuyDialog
import com.company.ralrotec.ui.product.viewmodel.ProductViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.utils.DensityUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import kotlinx.android.synthetic.main.activity_group_buy_detail.*
import java.net.URLDecoder

class GroupBuyDetailActivity : BaseActivity() {

    /**
     * Created on first access through the given initializer; the detail, instance-list and
     * create-instance requests all go through it.
     */
    private val viewModel: GroupBuyViewModel by lazy(GroupBuyDetailActivityViewModelClosure2)
    /**
     * Serves the buy-alone chain: product detail, limit check and immediate buy.
     */
    private val productViewModel: ProductViewModel by lazy(GroupBuyDetailActivityProductViewModelClosure2)
    private val picAdapter: ProductDetailPicAdapter by lazy(GroupBuyDetailActivityPicAdapterClosure2)
    private val groupInstanceAdapter: GroupInstanceAdapter by lazy(GroupBuyDetailActivityGroupInstanceAdapterClosure2)
    /**
     * Assigned only in setData after a successful detail response, so readers must check
     * isInitialized first, as the customer service handler does.
     */
    private lateinit var productInfo: GroupBuyDetailEntity
    private var activityId: String = ""
    /**
     * Stays empty until the detail request succeeds, so buy-alone taps before then send an empty
     * commodity id.
     */
    private var commodityId: String = ""

    override fun init() {
        // Makes the banner square with its side equal to the screen width in pixels, e.g.
        // 1080x1080 on a 1080-pixel-wide screen.
        val ivParams = banner.layoutParams.apply {
            width = DensityUtils.screenWidth(this@GroupBuyDetailActivity)
            height = DensityUtils.screenWidth(this@GroupBuyDetailActivity)
        }
        banner.layoutParams = ivParams
        banner.setIndicator(CircleIndicator(this))

        // A missing extra becomes an empty string, and that value is still sent to both requests
        // below.
        activityId = intent.getStringExtra("activityId") ?: ""

        rc_pic_show.layoutManager = GroupBuyDetailActivityInitClosure2(this)
        // Tells the RecyclerView that adapter changes never resize the view itself, so it can skip
        // a full relayout.
        rc_pic_show.setHasFixedSize(true)
        rc_pic_show.adapter = picAdapter

        rec_group.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rec_group.adapter = groupInstanceAdapter

        // Assigning flags replaces every existing paint flag with strikethrough alone, which marks
        // the original price as crossed out.
        price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        // Both requests start together and their responses can arrive in any order; only the
        // detail request drives the loading state.
        groupBuyActivityDetail(activityId)
        groupBuyingActivityInstanceList(activityId)
    }

    override fun setContentView(): Int = R.layout.activity_group_buy_detail

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        ll_to_main.setOnClickListener {
            RouterManager.routerHomeFragment(this)
            // Finishing after routing home means Back does not return to this page.
            finish()
        }
        //自己购买
        ll_oneself_buy.setOnClickListener {
            //1.查询该商品信息
            getProductDetailInfo(commodityId)
        }
        //我要开团
        ll_group_buy.setOnClickListener {
            // The success handler reads productInfo.activityPrice as the payment amount.
            groupBuyingCreateInstance(activityId)
        }

        // Only taps on tv_join react, opening the pay screen with type 1 and the instance id of
        // the tapped row.
        groupInstanceAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_join) {
                startActivity(
                    Intent(this, GroupBuyPayActivity::class.java)
                        .putExtra("type", 1)
                        .putExtra("id", groupInstanceAdapter.data[position].instanceId)
                )
            }
        }
        ll_serve.setOnClickListener {
            // Login comes first; guests go to the login screen and nothing else happens.
            if (!UserInfoManager.isLogin()) {
                RouterManager.routerToLoginActivity(this)
                return@setOnClickListener
            }
            // Until the detail has loaded there is no product to describe, so the tap is ignored.
            if (!::productInfo.isInitialized) {
                return@setOnClickListener
            }
            // Sends a product card with the name, an empty second field, the first carousel path
            // prefixed with the host and URL-decoded, and the raw activityPrice without the
            // two-decimal formatting used in setData.
            CustomerServiceManager.openServicePage(
                this,
                "客服",
                "GroupBuyDetailActivity",
                "团购商品详情",
                CustomerServiceManager.getProductDetail(
                    productInfo.commodityName,
                    "",
                    URLDecoder.decode("http://shop.example${productInfo.carouselPhoto1}", "UTF-8"),
                    "￥${productInfo.activityPrice}"
                )
            )
        }
    }

    //查询活动详情
    private fun groupBuyActivityDetail(activityId: String) {
        // loadingSuccess below runs on success, failure and caught exceptions alike, so the
        // loading state clears once any response arrives.
        loading(rl_content)
        viewModel.groupBuyActivityDetail(GroupBuyActivityDetailBean(activityId = activityId))
            .observe(this) { response ->
                try {
                    if (response?.success() == true) {
                        // If the server reports success with null data, the !! throws and the
                        // catch below swallows it, leaving the page unfilled.
                        commodityId = response.data()!!.commodityId
                        setData(response.data()!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                loadingSuccess(rl_content)
            }
    }

    private fun setData(data: GroupBuyDetailEntity) {
        productInfo = data
        val bannerList = arrayListOf<BannerEntity>()
        // Only non-null, non-empty carousel photos become slides, so the banner has zero to three
        // slides in their original order.
        if (!data.carouselPhoto1.isNullOrEmpty()) {
            bannerList.add(BannerEntity(data.carouselPhoto1))
        }
        if (!data.carouselPhoto2.isNullOrEmpty()) {
            bannerList.add(BannerEntity(data.carouselPhoto2))
        }
        if (!data.carouselPhoto3.isNullOrEmpty()) {
            bannerList.add(BannerEntity(data.carouselPhoto3))
        }
        (banner as Banner<BannerEntity, ProductDetailBannerAdapter>).setAdapter(ProductDetailBannerAdapter(this, bannerList))
        name.text = data.commodityName
        // %.2f rounds to two decimals in the default locale, e.g. 12.5 becomes "￥12.50". The
        // activity price fills the cut price and group button, and the commodity price fills the
        // struck price and buy-alone button.
        cut_price.text = "￥${String.format("%.2f", data.activityPrice)}"
        price.text = "￥${String.format("%.2f", data.commodityPrice)}"
        tv_buy_price.text = "￥${String.format("%.2f", data.commodityPrice)}"
        tv_group_price.text = "￥${String.format("%.2f", data.activityPrice)}"

        val photoList = arrayListOf<String>()
        // A fixed leading image comes before the detail photos, and two fixed trailing images come
        // after, so the list holds three to eight entries.
        photoList.add("http://shop.example/userfiles/1/images/pictureUrl/2019/08/85302351a9da44ac1659dcb5bdfa423.jpg")
        // Only empty paths are skipped here; each kept relative path is prefixed with the host.
        if (data.detailPhoto1 != "") {
            photoList.add("http://shop.example" + data.detailPhoto1)
        }
        if (data.detailPhoto2 != "") {
            photoList.add("http://shop.example" + data.detailPhoto2)
        }
        if (data.detailPhoto3 != "") {
            photoList.add("http://shop.example" + data.detailPhoto3)
        }
        if (data.detailPhoto4 != "") {
            photoList.add("http://shop.example" + data.detailPhoto4)
        }
        if (data.detailPhoto5 != "") {
            photoList.add("http://shop.example" + data.detailPhoto5)
        }
        photoList.add("http://shop.example/userfiles/1/images/guding/1.jpg")
        photoList.add("http://shop.example/userfiles/1/images/guding/2.jpg")
        // setNewData replaces the adapter's previous list rather than appending to it.
        picAdapter.setNewData(photoList)
    }

    //查询拼团实例列表
    private fun groupBuyingActivityInstanceList(activityId: String) {
        viewModel.groupBuyingActivityInstanceList(
            GroupBuyingActivityInstanceBean(
                activityId
            )
        ).observe(this) { response ->
            try {
                // A failed response leaves the section's visibility unchanged; only a success
                // shows it for a non-empty list or hides it for an empty one.
                if (response?.success() == true) {
                    if (response.data()!!.isNotEmpty()) {
                        groupInstanceAdapter.setNewData(response.data()!!)
                        ll_group_instance.visibility = View.VISIBLE
                    } else {
                        ll_group_instance.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getProductDetailInfo(commodityId: String) {
        productViewModel.productDetail(
            ProductDetailBean(
                commodityId = commodityId
            )
        )
            .observe(this) {
                try {
                    if (it?.success() == true) {
                        // The quantity dialog opens only on success, and failures end the chain
                        // without a message.
                        showBuyDialog(it.data()!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    private fun showBuyDialog(productInfo: ProductDetailEntity) {
        // Opens the quantity dialog for commodityInfo1 with fixed arguments, and the callback
        // forwards the chosen count to the limit check.
        ProductDetailNowBuyDialog.start(
            this,
            productInfo.commodityInfo1,
            null,
            0,
            1,
            0
        ) {
            limitCommNum(it.count, productInfo)
        }
    }

    private fun limitCommNum(num: Int, productInfo: ProductDetailEntity) {
        val itemBeanMutableList = arrayListOf<Item>()
        // The single order line uses the first size entry's id and size, with the chosen quantity
        // as a string.
        itemBeanMutableList.add(
            Item(
                productInfo.sizeList[0].commodityId,
                productInfo.commodityInfo1.commodityName,
                productInfo.sizeList[0].commoditySize, num.toString()
            )
        )
        productViewModel.limitCommNum(
            LimitCommNumBean(
                items = itemBeanMutableList
            )
        )
            .observe(this) {
                try {
                    // The immediate-buy request is sent only after the server accepts the limit
                    // check; a rejection shows the server's message when there is one.
                    if (it?.success() == true) {
                        addAtonce(num, productInfo)
                    } else {
                        if (it != null) {
                            if (it.message() != null) {
                                ToastUtils.showToast(it.message()!!)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Sends the activity's commodityId field from the group-buy detail, not the size entry's id,
     * with the quantity as a string.
     */
    private fun addAtonce(num: Int, productInfo: ProductDetailEntity) {
        //立即购买
        productViewModel.addAtonce(
            AddAtonceBean(
                number = num.toString(),
                commodityId = commodityId
            )
        )
            .observe(this) {
                try {
                    if (it?.success() == true) {
                        // Writes the quantity into the product entity before routing to order
                        // submission with type 3.
                        productInfo.commodityInfo1.commodityNumber = num.toString()
                        RouterManager.routerToSubmitOrderActivity(
                            context = this,
                            type = 3
                        )
                    } else {
                        if (it != null) {
                            if (it.message() != null)
                                ToastUtils.showToast(it.message()!!)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    //创建拼团实例
    private fun groupBuyingCreateInstance(activityId: String) {
        viewModel.groupBuyingCreateInstance(
            GroupBuyCreateInstanceBean(
                activityId = activityId
            )
        ).observe(this) { response ->
            try {
                if (response?.success() == true) {
                    // The new instance's orderId goes to the payment screen with order type "10",
                    // an empty activityId and zero-amount payment disabled.
                    val orderId = response.data()!!.orderId
                    RouterManager.routerToPayActivity(
                        activity = this,
                        orderId = orderId,
                        orderType = "10",
                        activityId = "",
                        payAmount = productInfo.activityPrice,
                        payTime = 90000L,
                        zeroPayEnable = false
                    )
                } else {
                    // On failure, the server's message is shown as a toast only if it is present.
                    response?.message()?.let { ToastUtils.showToast(it) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        // Makes the instance adapter's cleanup call before the base class tears down the activity.
        groupInstanceAdapter.disposeResidueTimers()
        super.onDestroy()
    }
}
