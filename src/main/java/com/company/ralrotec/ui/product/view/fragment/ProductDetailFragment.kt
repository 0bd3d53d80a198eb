/*
 * Shows one product's detail page inside ProductDetailActivity and picks its data source from the
 * type argument. Types 0 and 2 load the product detail directly, and type 2 falls back to the
 * free-product request when that fails. Type 1 first loads a flash sale activity and takes the
 * commodity id from its response. refreshData starts all loading and runs on every onResume, on a
 * size switch and when a flash sale countdown ends. Successful responses go through
 * setProductDetail, which fills the page and then starts the coupon chain couponCommodityList,
 * getCommonCouponList, showCouponLayout. The fields productInfo, productCommodityInfo,
 * flashSaleActivityInfo and the two coupon lists hold the latest responses that click handlers and
 * later callbacks read.
 */
package com.company.ralrotec.ui.product.view.fragment

import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.LiveDataManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.coupon.entity.request.CouponListBean
import com.company.ralrotec.ui.coupon.entity.response.CouponListEntity
import com.company.ralrotec.ui.coupon.viewmodel.CouponViewModel
import com.company.ralrotec.ui.flashsale.entity.request.FlashSaleActivityDetailBean
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.ralrotec.ui.flashsale.viewmodel.FlashSaleViewModel
import com.company.ralrotec.ui.product.adapter.GroupProductAdapter
import com.company.ralrotec.ui.product.adapter.ProductActiveAdapter
import com.company.ralrotec.ui.product.adapter.ProductDetailBannerAdapter
import com.company.ralrotec.ui.product.adapter.ProductDetailCommonCouponAdapter
import com.company.ralrotec.ui.product.adapter.ProductDetailCouponAdapter
import com.company.ralrotec.ui.product.adapter.ProductDetailEvaluationAdapter
import com.company.ralrotec.ui.product.adapter.ProductDetailGiveAdapter
import com.company.ralrotec.ui.product.adapter.ProductDetailManzengAdapter
import com.company.ralrotec.ui.product.adapter.ProductDetailPicAdapter
import com.company.ralrotec.ui.product.adapter.ProductDetailSizeAdapter
import com.company.ralrotec.ui.product.entity.BannerEntity
import com.company.ralrotec.ui.product.entity.request.EvaluateListBean
import com.company.ralrotec.ui.product.entity.request.ProductCollectBean
import com.company.ralrotec.ui.product.entity.request.ProductCouponListBean
import com.company.ralrotec.ui.product.entity.request.ProductDetailBean
import com.company.ralrotec.ui.product.entity.response.ProductCouponListEntity
import com.company.ralrotec.ui.product.entity.response.ProductDetailCommodityEntity
import com.company.ralrotec.ui.product.entity.response.ProductDetailEntity
import com.company.ralrotec.ui.product.helper.ProductDataHelper
import com.company.ralrotec.ui.product.view.activity.ProductDetailActivity
import com.company.ralrotec.ui.product.view.dialog.ProductCouponListDialog
import com.company.ralrotec.ui.product.view.dialog.ProductDetailActiveDialog
import com.company.ralrotec.ui.product.viewmodel.ProductViewModel
import com.company.ralrotec.ui.promotesales.entity.request.NopriceProductDetailBean
import com.company.ralrotec.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.ralrotec.ui.promotesales.viewmodel.PromoteSalesViewModel
import com.company.ralrotec.utils.ToastUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.utils.DensityUtils
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.common.view.dialog.CommonDialog
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.fragment_product_detail.*
import java.text.ParseException
import kotlin.jvm.JvmStatic

/**
 * Reads its four inputs from the arguments Bundle that newInstance writes. refreshData needs
 * commodityId to be non-null for types 0 and 2, and activityId to be non-null for type 1, so the
 * fragment needs those arguments before it first resumes.
 */
class ProductDetailFragment : BaseFragment() {

    /**
     * The product currently shown. It starts from the arguments and is replaced when the user
     * picks another size or when a flash sale activity supplies its own commodity id, so every
     * later request uses the latest value.
     */
    private var commodityId: String? = null
    /**
     * Chooses the data source and the layout. 0 uses the product detail alone, 1 a flash sale
     * activity, 2 the product detail with prices from promoteSalesInfo. Any other value makes
     * refreshData return without loading anything.
     */
    private var type: Int = 0
    /**
     * Read only when type is 1, and passed straight to the flash sale detail request.
     */
    private var activityId: String? = null
    /**
     * Read only by the type 2 branch of setProductDetail, which dereferences it with !!, so type 2
     * needs a non-null value in the arguments.
     */
    private var promoteSalesInfo: PromoteSalesListEntity.Comm? = null


    /**
     * Built on first access, as are the other view models and adapters below. Each is created once
     * per fragment instance and reused for every reload.
     */
    private val viewModel: ProductViewModel by lazy(ProductDetailFragmentViewModelClosure2)

    private val flashSaleViewModel: FlashSaleViewModel by lazy(ProductDetailFragmentFlashSaleViewModelClosure2)

    private val promoteSalesViewModel: PromoteSalesViewModel by lazy(ProductDetailFragmentPromoteSalesViewModelClosure2)

    private val couponViewModel: CouponViewModel by lazy(ProductDetailFragmentCouponViewModelClosure2)

    private val sizeAdapter: ProductDetailSizeAdapter by lazy(ProductDetailFragmentSizeAdapterClosure2)

    private val couponAdapter: ProductDetailCouponAdapter by lazy(ProductDetailFragmentCouponAdapterClosure2)

    private val commonCouponAdapter: ProductDetailCommonCouponAdapter by lazy(ProductDetailFragmentCommonCouponAdapterClosure2)

    private val activeAdapter: ProductActiveAdapter by lazy(ProductDetailFragmentActiveAdapterClosure2)

    private val manzengAdapter: ProductDetailManzengAdapter by lazy(ProductDetailFragmentManzengAdapterClosure2)

    private val picAdapter: ProductDetailPicAdapter by lazy(ProductDetailFragmentPicAdapterClosure2)

    private val evaluationAdapter: ProductDetailEvaluationAdapter by lazy(ProductDetailFragmentEvaluationAdapterClosure2)

    private val groupProductAdapter: GroupProductAdapter by lazy(ProductDetailFragmentGroupProductAdapterClosure2)

    /**
     * Set only when the product detail request succeeds. The activity dialog click and
     * couponCommodityList's couponRestrict check read it later.
     */
    private var productInfo: ProductDetailEntity? = null

    /**
     * The commodity currently rendered. collect changes its isCollect in place, so the follow
     * state survives until the next reload.
     */
    private var productCommodityInfo: ProductDetailCommodityEntity? = null

    /**
     * Assigned before the product detail request is issued, so the type 1 branch of
     * setProductDetail can read it when the detail response arrives.
     */
    private var flashSaleActivityInfo: FlashSaleActivityDetailEntity? = null

    /**
     * The full product coupon list handed to the coupon dialog. It starts empty and is replaced
     * only by a non-empty response, so an empty or failed response keeps the earlier value.
     */
    private var couponList: List<ProductCouponListEntity>? = ArrayList()

    /**
     * The full shop coupon list for the dialog. It follows the same rule: it is replaced only when
     * the response has at least one activity.
     */
    private var commonCouponList: List<CouponListEntity.Activity>? = ArrayList()

    /**
     * At most one countdown is kept here. startCountDown and onDestroyView cancel it before it is
     * dropped.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {
        @JvmStatic
        fun newInstance(
            commodityId: String,
            type: Int,
            activityId: String,
            promoteSalesInfo: PromoteSalesListEntity.Comm?
        ): ProductDetailFragment {
            val fragment = ProductDetailFragment()
            // All four values go into the arguments Bundle, which the framework keeps across
            // fragment recreation. promoteSalesInfo is stored as Serializable and may be null.
            val bundle = Bundle().apply {
                putString("commodityId", commodityId)
                putInt("type", type)
                putString("activityId", activityId)
                putSerializable("promoteSalesInfo", promoteSalesInfo)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setContentView(): Int {
        return R.layout.fragment_product_detail
    }


    /**
     * Prepares the static parts of the view, then copies the arguments into fields. No request
     * starts here; loading waits for onResume, which always follows init.
     */
    override fun init() {

        // Strikes through the original price text for every pricing case that later shows it.
        tv_original_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        rv_size.layoutManager = ProductDetailFragmentInitClosure(activity)
        rv_size.adapter = sizeAdapter

        rv_active.layoutManager = ProductDetailFragmentInitClosure2(activity)
        rv_active.adapter = activeAdapter

        //优惠券列表
        rv_coupon.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rv_coupon.adapter = couponAdapter

        rv_common_coupon.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rv_common_coupon.adapter = commonCouponAdapter

        rv_evaluation.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_evaluation.adapter = evaluationAdapter


        rv_picture.layoutManager = ProductDetailFragmentInitClosure3(activity)
        rv_picture.setHasFixedSize(true)
        rv_picture.adapter = picAdapter

        //banner轮播图
        val layoutParams = banner.layoutParams
        // Makes the banner a square as wide as the screen, for example 1080 by 1080 px on a screen
        // 1080 px wide.
        layoutParams.width = DensityUtils.screenWidth(activity)
        layoutParams.height = DensityUtils.screenWidth(activity)
        banner.layoutParams = layoutParams
        //设置banner样式(显示圆形指示器)
        banner.setIndicator(CircleIndicator(activity))
        //关闭自动轮播
        banner.isAutoLoop(false)

        rv_group_product.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        rv_group_product.adapter = groupProductAdapter

        // Missing keys leave commodityId and activityId null, and type at 0 because getInt returns
        // 0 for an absent key.
        arguments?.run {
            commodityId = getString("commodityId")
        }
        arguments?.run {
            type = getInt("type")
        }
        arguments?.run {
            activityId = getString("activityId")
        }
        arguments?.run {
            // The serializable value is cast only when present, so promoteSalesInfo stays null
            // otherwise.
            if (getSerializable("promoteSalesInfo") != null) {
                promoteSalesInfo = getSerializable("promoteSalesInfo") as PromoteSalesListEntity.Comm
            }
        }
    }

    override fun setListener() {
        super.setListener()

        // A click on the already selected size does nothing. Any other size switches commodityId,
        // publishes it through LiveDataManager and reloads. It then moves the highlight, because
        // the new detail response sets currentPosition again in setProductDetail.
        sizeAdapter.setOnItemClickListener { adapter, view, position ->
            if (sizeAdapter.currentPosition == position) {
                return@setOnItemClickListener
            }
            val sizeData = sizeAdapter.data[position]
            commodityId = sizeData.commodityId
            LiveDataManager.postCommodityId(commodityId)
            refreshData()
            sizeAdapter.currentPosition = position
            sizeAdapter.notifyDataSetChanged()
        }

        ll_active.setOnClickListener {
            // Reads productInfo, which exists only after a successful product detail response.
            ProductDetailActiveDialog.start(requireActivity(), productInfo!!.commodityInfo1)
        }

        ll_evaluation.setOnClickListener {
            RouterManager.routerToProductEvaluationListActivity(requireActivity(), commodityId!!)
        }

        rl_get_coupon.setOnClickListener {
            // The dialog always gets the full lists. The horizontal strips show at most three
            // product coupons or two shop coupons, and tapping any of them opens the same dialog.
            ProductCouponListDialog.start(requireActivity(), couponList, commodityId!!, commonCouponList)
        }

        couponAdapter.setOnItemClickListener { adapter, view, position ->
            ProductCouponListDialog.start(requireActivity(), couponList, commodityId!!, commonCouponList)
        }

        commonCouponAdapter.setOnItemClickListener { adapter, view, position ->
            ProductCouponListDialog.start(requireActivity(), couponList, commodityId!!, commonCouponList)
        }

        ll_collect.setOnClickListener {
            // A guest is sent to login instead. On return, onResume reloads the page, so the
            // follow flag comes fresh from the server.
            if (!UserInfoManager.isLogin()) {
                RouterManager.routerToLoginActivity(requireActivity())
                return@setOnClickListener
            }
            // Requests the opposite state: an isCollect of "1" sends "2", and any other value
            // sends "1".
            collect(if (productCommodityInfo!!.isCollect == "1") "2" else "1")
        }

        rl_vip_open_hint.setOnClickListener {
            RouterManager.routerToVipActivity(requireActivity())
        }

        groupProductAdapter.setOnItemClickListener { adapter, view, position ->
            val info = groupProductAdapter.data[position]
            // A package item opens another product detail screen for its goodId, not this
            // fragment's commodityId.
            RouterManager.routerToProductDetailActivity(requireActivity(), info.goodId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment resumes, including the first time after init. Returning
        // from login, the coupon dialog or another product therefore shows fresh data.
        refreshData()
    }

    //数据刷新
    fun refreshData() {
        // Type 1 only fetches the flash sale activity here, because the product id comes from that
        // response, which then loads the detail and evaluations itself. Types 0 and 2 load both
        // with the known commodityId.
        when (type) {
            1 -> {
                getFlashSaleActivityDetail(activityId!!)
                return
            }
            0, 2 -> {
            }
            else -> return
        }
        getProductDetail(commodityId!!)
        getEvaluateList(commodityId!!)
    }


    private fun getProductDetail(commodityId: String) {
        // Every emission of the observer ends in finishLoading after the try block, whatever
        // branch ran, so the indicator closes even when the type 2 fallback request has only just
        // started.
        loading()
        // Observed with the fragment as lifecycle owner, so the callback stops once the fragment
        // is destroyed.
        viewModel.productDetail(ProductDetailBean(commodityId)).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    //设置商品详情
                    productInfo = it.data()
                    setProductDetail(it.data().commodityInfo1, it.data())
                } else {
                    // For type 2, a failed detail request falls back to the free-product request,
                    // which renders with a null detail object. Every other type shows the no-info
                    // dialog, which closes the screen.
                    if (type == 2) {
                        getNopricePruductDeatil(commodityId)
                    } else {
                        finishLoading()
                        showNoInfoDialog()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finishLoading()
        })
    }

    //获取免费商品详情
    private fun getNopricePruductDeatil(commodityId: String) {
        // On success this renders with null as the detail object and leaves productInfo unchanged.
        // On failure it closes loading and shows the no-info dialog.
        promoteSalesViewModel.getNopricePruductDeatil(NopriceProductDetailBean(commodityId)).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    //设置商品详情
                    setProductDetail(it.data().commodityInfo, null)
                } else {
                    finishLoading()
                    showNoInfoDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun setProductDetail(
        data: ProductDetailCommodityEntity, productDetailData: ProductDetailEntity?
    ) {

        // Stored before the activity callback, so the activity receives the commodity being
        // rendered along with the current detail and flash sale data.
        productCommodityInfo = data

        (activity as ProductDetailActivity).productDetailInfo(productInfo, productCommodityInfo, flashSaleActivityInfo)

        //banner
        val images = ArrayList<BannerEntity>()
        // Builds up to four banner pages: each non-empty carousel photo in order, then a video
        // entry when videoPath is set. The video entry gets the image base URL prefix, the value 2
        // and the text of the first carousel photo.
        if (!data.carouselPhoto1.isNullOrEmpty()) {
            images.add(BannerEntity(data.carouselPhoto1))
        }
        if (!data.carouselPhoto2.isNullOrEmpty()) {
            images.add(BannerEntity(data.carouselPhoto2))
        }
        if (!data.carouselPhoto3.isNullOrEmpty()) {
            images.add(BannerEntity(data.carouselPhoto3))
        }
        if (!data.videoPath.isNullOrEmpty()) {
            images.add(BannerEntity(AppConfig.imageBaseUrl + data.videoPath, 2, data.carouselPhoto1.toString()))
        }

        // A new adapter is built on every render, so a size switch replaces all banner pages.
        val bannerAdapter = ProductDetailBannerAdapter(requireActivity(), images)
        (banner as Banner<BannerEntity, ProductDetailBannerAdapter>).setAdapter(bannerAdapter)
        // The indicator counts real pages. For example, three photos and a video read 1/4 at first
        // and 3/4 on the third page.
        tv_indicator.text = "1/" + banner.adapter.realCount
        // Each page change updates the indicator and releases all video players, so playback does
        // not continue on a page that has been swiped away.
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                tv_indicator.text = (position + 1).toString() + "/" + banner.adapter.realCount
                //释放所有视频
                GSYVideoManager.releaseAllVideos()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        tv_name.text = data.commodityName
        if (!TextUtils.isEmpty(data.summary)) {
            tv_summary.text = data.summary
            tv_summary.visibility = View.VISIBLE
        } else {
            tv_summary.visibility = View.GONE
        }
        // The free-shipping badge shows only for the exact value "1".
        iv_send_free.visibility = if (!data.freeShipping.isNullOrEmpty() && data.freeShipping == "1") {
            View.VISIBLE
        } else {
            View.GONE
        }

        setCollectStatus(data)

        //price
        tv_price.text = data.price.toString()
        // The VIP and original price texts are always filled. Whether each row is visible is
        // decided by the label cases below.
        tv_vip_price.text = "¥" + data.proPrice
        tv_original_price.text = "¥" + data.originalPrice1

        // vipPrice is the parsed proPrice when the shop has VIP enabled, otherwise 0.
        // discountsAmount is originalPrice1 minus vipPrice. For example, originalPrice1 "59.90"
        // and proPrice "49.90" give 49.9 and 10.0 with VIP enabled, and 0 and 59.9 without it. A
        // parse error sets discountsAmount to 0 and leaves vipPrice at whatever was assigned
        // before it.
        var vipPrice = 0f
        var discountsAmount = 0f
        try {
            vipPrice = if (ShopInfoManager.isOpenVip()) {
                if (!TextUtils.isEmpty(data.proPrice)) data.proPrice.toFloat() else 0f
            } else {
                0f
            }
            if (!TextUtils.isEmpty(data.originalPrice1)) {
                discountsAmount = data.originalPrice1.toFloat() - vipPrice
            } else {
                discountsAmount = 0f
            }
        } catch (e: Exception) {
            e.printStackTrace()
            discountsAmount = 0f
        }
        // Three pricing cases are checked in order. First is the "新人有礼" label with
        // astrictPriceApp. Next is the VIP price for a logged-in user who enjoys VIP prices and
        // has a positive vipPrice. Last is the normal price, with the promotion label only when
        // originalPrice1 differs from price.
        if (data.commodityLabel == "新人有礼") {
            tv_price.text = data.astrictPriceApp.toString()
            tv_label.text = "新人"
            tv_label.setBackgroundResource(R.mipmap.bg_product_detail_label_new_user)
            tv_label.visibility = View.VISIBLE
            ll_vip_price.visibility = View.GONE
            // The struck-through original price hides when it equals the price shown, so an item
            // with no markdown shows a single price.
            tv_original_price.visibility = if (data.originalPrice1 == data.astrictPriceApp) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            if (vipPrice > 0 && UserInfoManager.isLogin() && UserInfoManager.isEnjoyVipPrice()) {
                tv_price.text = data.proPrice.toString()
                tv_label.text = "PLUS"
                tv_label.setBackgroundResource(R.mipmap.bg_product_detail_label_vip)
                tv_label.visibility = View.VISIBLE
                ll_vip_price.visibility = View.GONE
                tv_original_price.visibility = if (data.originalPrice1 == data.proPrice) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            } else {
                tv_price.text = data.price.toString()
                if (data.originalPrice1 != data.price) {
                    tv_label.text = "促销"
                    tv_label.setBackgroundResource(R.mipmap.bg_product_detail_label_promotion)
                    tv_label.visibility = View.VISIBLE
                } else {
                    tv_label.visibility = View.GONE
                }
                // When a VIP price exists but the user does not get it, the VIP price row takes
                // the place of the struck-through original price.
                if (vipPrice > 0) {
                    ll_vip_price.visibility = View.VISIBLE
                    tv_original_price.visibility = View.GONE
                } else {
                    ll_vip_price.visibility = View.GONE
                    tv_original_price.visibility = if (data.originalPrice1 == data.price) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }


        // The VIP hint hides for users who already enjoy VIP prices. Otherwise the first matching
        // case wins: a generic invitation, then the expected saving, then nothing. For example, a
        // non-member viewing a product with VIP enabled, price equal to originalPrice1 "59.90" and
        // vipPrice 49.9 gets the saving text with 10.00.
        if (UserInfoManager.isLogin() && UserInfoManager.isEnjoyVipPrice()) {
            rl_vip_open_hint.visibility = View.GONE
        } else {
            if (data.commodityLabel == "新人有礼" && vipPrice > 0
                || data.originalPrice1 != data.price && vipPrice > 0 && ShopInfoManager.isOpenVip()
            ) {
                tv_vip_discounts_hint.text = "开通${getString(R.string.vip_name)}会员后享受更多福利"
                rl_vip_open_hint.visibility = View.VISIBLE
            } else if (vipPrice > 0 && discountsAmount > 0 && ShopInfoManager.isOpenVip()) {
                tv_vip_discounts_hint.text = "${resources.getString(R.string.vip_name)}预计享优惠 ${String.format(
                    "%.2f", discountsAmount
                )} 元，开通即享。"
                rl_vip_open_hint.visibility = View.VISIBLE
            } else {
                rl_vip_open_hint.visibility = View.GONE
            }
        }


        // The average score is shown as given, with no rounding or fallback for a missing value.
        tv_good_score.text = "好评：${data.averageScore}分"

        var productActiveList: List<String>? = null

        //普通优惠
        if (!data.activityDescribes.isNullOrEmpty()) {
            // Activity labels are parsed by ProductDataHelper. The list stays visible only if
            // parsing yields at least one label.
            productActiveList = ProductDataHelper
                .getActiveLabelList(data.activityDescribes)
            if (!productActiveList.isNullOrEmpty()) {
                //有活动显示
                activeAdapter.setNewData(productActiveList)
                rv_active.visibility = View.VISIBLE
            } else {
                rv_active.visibility = View.GONE
            }
        } else {
            rv_active.visibility = View.GONE
        }

        //买赠
        if (!data.activityAbComms.isNullOrEmpty()) {
            // The give adapter is built anew on each render and carries buyAGiveBNum. Tapping a
            // row opens that row's product by commId.
            rv_give.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            val giveAdapter = ProductDetailGiveAdapter()
            giveAdapter.buyAGiveBNum = data.buyAGiveBNum
            rv_give.adapter = giveAdapter
            giveAdapter.setOnItemClickListener { adapter, view, position ->
                RouterManager.routerToProductDetailActivity(
                    requireActivity(),
                    giveAdapter.data[position].commId
                )
            }
            giveAdapter.setNewData(data.activityAbComms)
            ll_give.visibility = View.VISIBLE
        } else {
            ll_give.visibility = View.GONE
        }

        if (!data.rulesGiftComms.isNullOrEmpty()) {
            //有活动显示
            rv_manzeng.layoutManager = ProductDetailFragmentSetProductDetailClosure3(activity)
            rv_manzeng.adapter = manzengAdapter
            manzengAdapter.setNewData(data.rulesGiftComms)
            rv_manzeng.visibility = View.VISIBLE
        } else {
            rv_manzeng.visibility = View.GONE
        }
        // The activity row hides when all three sources are empty. Otherwise it shows their total
        // size; for example, 2 labels, 1 give item and 3 gift rules give "6个优惠".
        if (productActiveList.isNullOrEmpty()
            && data.activityAbComms.isNullOrEmpty()
            && data.rulesGiftComms.isNullOrEmpty()
        ) {
            ll_active.visibility = View.GONE
        } else {
            var activeCount = 0
            if (!productActiveList.isNullOrEmpty()) {
                activeCount = productActiveList.size
            }

            if (!data.activityAbComms.isNullOrEmpty()) {
                activeCount += data.activityAbComms.size
            }
            if (!data.rulesGiftComms.isNullOrEmpty()) {
                activeCount += data.rulesGiftComms.size
            }
            tv_active_count.text = "${activeCount}个优惠"
            tv_active_count.visibility = View.VISIBLE
            ll_active.visibility = View.VISIBLE
        }


        // Detail images are one fixed image first, then each non-empty detailsPhoto1 to
        // detailsPhoto5 with the same host prefix, then two fixed images. The list therefore
        // always holds between three and eight entries.
        val pics = ArrayList<String>()
        pics.add("http://mall.store.example/userfiles/1/images/pictureUrl/2019/08/85302351a9da44ac1659dcb5bdfa423.jpg")
        if (!data.detailsPhoto1.isNullOrEmpty()) {
            pics.add("http://mall.store.example" + data.detailsPhoto1)
        }
        if (!data.detailsPhoto2.isNullOrEmpty()) {
            pics.add("http://mall.store.example" + data.detailsPhoto2)
        }
        if (!data.detailsPhoto3.isNullOrEmpty()) {
            pics.add("http://mall.store.example" + data.detailsPhoto3)
        }
        if (!data.detailsPhoto4.isNullOrEmpty()) {
            pics.add("http://mall.store.example" + data.detailsPhoto4)
        }
        if (!data.detailsPhoto5.isNullOrEmpty()) {
            pics.add("http://mall.store.example" + data.detailsPhoto5)
        }
        pics.add("http://mall.store.example/userfiles/1/images/guding/1.jpg")
        pics.add("http://mall.store.example/userfiles/1/images/guding/2.jpg")
        picAdapter.setNewData(pics)

        when (type) {
            // Type 0 shows sizes, rebate and package sections, each only when its data exists.
            0 -> {
                ll_price_top.visibility = View.VISIBLE
                rl_flash_sale_top.visibility = View.GONE
                ll_size.visibility = View.VISIBLE
                ll_activity_rule.visibility = View.GONE
                if (productDetailData != null) {
                    if (!productDetailData.sizeList.isNullOrEmpty()) {
                        sizeAdapter.setNewData(productDetailData.sizeList)
                        // Highlights the size whose commodityId matches the current one. If none
                        // matches, currentPosition keeps its previous value.
                        productDetailData.sizeList.forEachIndexed { index, it ->
                            if (it.commodityId == commodityId) {
                                sizeAdapter.currentPosition = index
                            }
                        }
                        sizeAdapter.notifyDataSetChanged()
                        ll_size.visibility = View.VISIBLE
                    } else {
                        ll_size.visibility = View.GONE
                    }
                } else {
                    ll_size.visibility = View.GONE
                }

                if (productDetailData != null) {
                    // Rebate rows show only when rebateSwitch is not "close", isReturnMoney is not
                    // "2" and isAddShop is not "4". Without a detail object they stay hidden.
                    if (productDetailData.rebateSwitch != "close" && data.isReturnMoney != "2"
                        && productDetailData.isAddShop != "4"
                    ) {
                        tv_return_money.text = data.returnMoney
                        ll_return_money.visibility = View.VISIBLE

                        tv_return_money_top.text = data.returnMoney
                        ll_return_money_top.visibility = View.VISIBLE
                    } else {
                        ll_return_money.visibility = View.GONE
                        ll_return_money_top.visibility = View.GONE
                    }
                } else {
                    ll_return_money.visibility = View.GONE
                    ll_return_money_top.visibility = View.GONE
                }

                if (!data.commodityPackage.isNullOrEmpty()) {
                    groupProductAdapter.setNewData(data.commodityPackage)
                    ll_group_product.visibility = View.VISIBLE
                } else {
                    ll_group_product.visibility = View.GONE
                }
            }
            1 -> {
                // The flash sale layout hides the normal price, VIP hint, coupon entry, sizes,
                // activities and middle section. The rule text comes from flashSaleActivityInfo,
                // which getFlashSaleActivityDetail sets before this render.
                rl_flash_sale_top.visibility = View.VISIBLE
                ll_price_top.visibility = View.GONE
                rl_vip_open_hint.visibility = View.GONE
                rl_get_coupon.visibility = View.GONE
                ll_size.visibility = View.GONE
                ll_active.visibility = View.GONE
                ll_middle.visibility = View.GONE
                if (!flashSaleActivityInfo!!.remark.isNullOrEmpty()) {
                    tv_activity_rule.text = flashSaleActivityInfo!!.remark
                    ll_activity_rule.visibility = View.VISIBLE
                } else {
                    ll_activity_rule.visibility = View.GONE
                }
                ll_return_money.visibility = View.GONE
                ll_return_money_top.visibility = View.GONE
                ll_group_product.visibility = View.GONE
            }
            // Type 2 hides every section that depends on the detail object and overrides the price
            // and label with values from promoteSalesInfo.
            2 -> {
                ll_price_top.visibility = View.VISIBLE
                rl_flash_sale_top.visibility = View.GONE
                ll_size.visibility = View.GONE
                ll_active.visibility = View.GONE
                ll_activity_rule.visibility = View.GONE
                ll_vip_price.visibility = View.GONE
                rl_vip_open_hint.visibility = View.GONE
                ll_return_money.visibility = View.GONE
                ll_return_money_top.visibility = View.GONE
                ll_group_product.visibility = View.GONE
                tv_price.text = promoteSalesInfo!!.activityPrice.toString()
                tv_original_price.text = "¥" + promoteSalesInfo!!.commodityJoin.retailPrice

                // The original price shows only when the activity price is lower, for example
                // "9.9" against "19.9". Any parse failure leaves at least one value at 0 and hides
                // it.
                var price1 = 0f
                var price2 = 0f
                try {
                    price1 = promoteSalesInfo!!.activityPrice.toFloat()
                    price2 = promoteSalesInfo!!.commodityJoin.retailPrice.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                tv_original_price.visibility = if (price1 < price2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                tv_label.text = "促销"
                tv_label.setBackgroundResource(R.mipmap.bg_product_detail_label_promotion)
                tv_label.visibility = View.VISIBLE
            }
        }


        // The corner icon loads from the image base URL plus commodityIconThumb and hides when
        // that value is empty.
        if (!data.commodityIconThumb.isNullOrEmpty()) {
            ImageLoadManager.loadImage(requireActivity(), AppConfig.imageBaseUrl + data.commodityIconThumb, iv_label)
            iv_label.visibility = View.VISIBLE
        } else {
            iv_label.visibility = View.GONE
        }

        // Products whose labels contain "限券" hide the coupon entry and skip every coupon request.
        // Others start the coupon chain with the current commodityId.
        if (!data.commodityLabels.isNullOrEmpty() && data.commodityLabels.contains("限券")) {
            rl_get_coupon.visibility = View.GONE
        } else {
            couponCommodityList(commodityId!!)
        }

    }

    private fun showNoInfoDialog() {
        // The dialog's callback finishes the host activity if the fragment is still attached.
        CommonDialog.start(requireActivity(), "该门店暂无此商品", "确定") {
            activity?.finish()
        }
    }

    private fun getEvaluateList(commodityId: String?) {
        // The evaluation section shows only for a successful, non-empty response. Failure, an
        // empty list or an exception hides it.
        viewModel.evaluateList(EvaluateListBean(commodityId!!, 1, 2)).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    if (it.data().evaluateList.isNotEmpty()) {
                        evaluationAdapter.setNewData(it.data().evaluateList)
                        ll_evaluation.visibility = View.VISIBLE
                    } else {
                        ll_evaluation.visibility = View.GONE
                    }
                } else {
                    ll_evaluation.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ll_evaluation.visibility = View.GONE
            }
        })
    }

    private fun couponCommodityList(commodityId: String) {
        // Shows at most the first three product coupons; for example, five coupons show three,
        // while couponList keeps all five for the dialog. It then loads shop coupons, or, when
        // couponRestrict is "1", sets the entry visibility at once.
        viewModel.couponCommodityList(ProductCouponListBean(commodityId = commodityId))
            .observe(this, Observer {
                try {
                    if (it != null && it.success()) {
                        if (it.data()!!.isNotEmpty()) {
                            couponList = it.data()
                            val mList = ArrayList<ProductCouponListEntity>()
                            it.data()!!.forEachIndexed { index, data ->
                                if (index < 3) {
                                    mList.add(data)
                                }
                            }
                            couponAdapter.setNewData(mList)
                            rv_coupon.visibility = View.VISIBLE
                        } else {
                            rv_coupon.visibility = View.GONE
                        }
                    } else {
                        rv_coupon.visibility = View.GONE
                    }

                    if (productInfo!!.commodityInfo1.couponRestrict != "1") {
                        getCommonCouponList()
                    } else {
                        showCouponLayout()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    private fun getCommonCouponList() {
        // Observed with the host context as lifecycle owner rather than the fragment, so the
        // context must implement LifecycleOwner and the observer follows the activity's lifecycle.
        couponViewModel.coupon(CouponListBean()).observe(context as LifecycleOwner, Observer {
            try {
                if (it != null && it.success()) {
                    if (!it.data()!!.activities.isNullOrEmpty()) {
                        commonCouponList = it.data()!!.activities
                        // Shop coupons appear in the strip only when the product has no coupons,
                        // and then at most two. The full list still reaches the dialog.
                        if (couponList.isNullOrEmpty()) {
                            val mList = ArrayList<CouponListEntity.Activity>()
                            it.data()!!.activities.forEachIndexed { index, activity ->
                                if (index < 2) {
                                    mList.add(activity)
                                }
                            }
                            commonCouponAdapter.setNewData(mList)
                            rv_common_coupon.visibility = View.VISIBLE
                        } else {
                            rv_common_coupon.visibility = View.GONE
                        }
                    } else {
                        rv_common_coupon.visibility = View.GONE
                    }
                } else {
                    rv_common_coupon.visibility = View.GONE
                }
                // Runs after every response that does not throw, so the entry reflects both lists
                // once the shop request has finished.
                showCouponLayout()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun showCouponLayout() {
        // The entry shows when either list holds at least one coupon. Because both lists keep
        // earlier non-empty values, the result can depend on the previous product as well.
        val couponIsEmpty = couponList.isNullOrEmpty()
        val commonCouponIsEmpty = commonCouponList.isNullOrEmpty()
        if (couponIsEmpty && commonCouponIsEmpty) {
            rl_get_coupon.visibility = View.GONE
        } else {
            rl_get_coupon.visibility = View.VISIBLE
        }
    }

    private fun collect(collectType: String) {
        viewModel.collect(
            ProductCollectBean(
                UserInfoManager.getUserId(),
                commodityId!!,
                collectType
            )
        ).observe(this, Observer {
            try {
                // Any server message is toasted, whether or not the request succeeded.
                if (it?.message() != null) {
                    ToastUtils.showToast(it.message()!!)
                }
                if (it != null && it.success()) {
                    // The flag comes from the requested value, not the response body: "1" is
                    // stored as collected, and any other request is stored as "2".
                    productCommodityInfo!!.isCollect = if (collectType == "1") "1" else "2"
                }
                // Re-renders after every response, so the icon matches the stored flag even after
                // a failure.
                setCollectStatus(productCommodityInfo!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun setCollectStatus(data: ProductDetailCommodityEntity) {
        // Only the exact value "1" counts as followed. Any other value, including null, shows the
        // unfollowed state.
        if (data.isCollect == "1") {
            iv_collect.setImageResource(R.mipmap.icon_collected)
            tv_collect.text = "已关注"
        } else {
            iv_collect.setImageResource(R.mipmap.icon_no_collect)
            tv_collect.text = "关注"
        }
    }


    private fun getFlashSaleActivityDetail(activityId: String) {
        // On success with a commodity id, this stores the activity, replaces commodityId, loads
        // the detail and evaluations, and renders the sale header. A missing id or an exception
        // shows the no-info dialog, while a failed response only toasts its message.
        flashSaleViewModel.flashSaleActivityDetail(FlashSaleActivityDetailBean(activityId)).observe(
            this,
            Observer {
                try {
                    if (it != null && it.success()) {
                        if (it.data() != null && !it.data()!!.commodityId.isNullOrEmpty()) {
                            // Assigned before getProductDetail, because the detail callback's type
                            // 1 branch reads flashSaleActivityInfo with !!.
                            flashSaleActivityInfo = it.data()
                            commodityId = it.data()!!.commodityId
                            getProductDetail(commodityId!!)
                            getEvaluateList(commodityId!!)
                            setFlashSaleInfo(it.data()!!)
                        } else {
                            showNoInfoDialog()
                        }
                    } else if (it?.message() != null) {
                        ToastUtils.showToast(it.message()!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showNoInfoDialog()
                }
            })
    }

    /**
     * The annotation declares ParseException for Java callers. The only caller here wraps the call
     * in a catch of every Exception, which shows the no-info dialog.
     */
    @Throws(ParseException::class)
    private fun setFlashSaleInfo(data: FlashSaleActivityDetailEntity) {
        tv_flash_sale_price.text = "￥" + data.activityPrice
        tv_flash_sale_limit.text = "限购" + data.orderLimit + "份"

        // The when branches treat -1 as before the start, counting down from nowTime to beginTime,
        // and 0 as running, counting down to endTime. Any other result shows the ended text with
        // the timer hidden.
        val currentTime = TimeUtils.currentTime(data.beginTime, data.endTime, data.nowTime)
        when (currentTime) {
            -1 -> {
                tv_time_hint.text = "距离开始还剩"
                val residue = TimeUtils.currentTimeResidue(data.nowTime, data.beginTime)
                // A remainder of zero or less hides the timer instead of starting one.
                if (residue > 0) {
                    startCountDown(residue)
                    ll_time.visibility = View.VISIBLE
                } else {
                    ll_time.visibility = View.GONE
                }
            }
            0 -> {
                tv_time_hint.text = "距离结束还剩"
                val residue = TimeUtils.currentTimeResidue(data.nowTime, data.endTime)
                if (residue > 0) {
                    startCountDown(residue)
                    ll_time.visibility = View.VISIBLE
                } else {
                    ll_time.visibility = View.GONE
                }
            }
            else -> {
                tv_time_hint.text = "已结束"
                ll_time.visibility = View.GONE
            }
        }
    }


    private fun startCountDown(millisInFuture: Long) {
        // Cancels any running timer first, so two timers never write the same views or both call
        // refreshData.
        countDownTimer?.cancel()
        countDownTimer = null
        // Runs one second longer than the remainder with one-second ticks, so the first display
        // equals the remainder. For example, 3,661,000 ms starts just under 3,662,000, which
        // divides to 3661 s and shows 1 hour, 1 minute and 1 second.
        countDownTimer = object : CountDownTimer(millisInFuture + 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks that arrive after the fragment has detached from its activity are ignored.
                if (activity == null) {
                    return
                }
                val time = millisUntilFinished / 1000 //秒
                val hour = time / 60 / 60
                val minute = time / 60 % 60
                val second = time % 60

                // Views are looked up through view on every tick. onDestroyView cancels the timer,
                // so ticks stop once the view is torn down.
                view!!.findViewById<TextView>(R.id.tv_flash_sale_activity_hour)
                    .text = TimeUtils.numberFormat(hour)
                view!!.findViewById<TextView>(R.id.tv_flash_sale_activity_minute)
                    .text = TimeUtils.numberFormat(minute)
                view!!.findViewById<TextView>(R.id.tv_flash_sale_activity_second)
                    .text = TimeUtils.numberFormat(second)
            }

            override fun onFinish() {
                if (activity == null) {
                    return
                }
                // When the countdown ends, the page reloads so the sale moves to its next phase,
                // for example from not started to running.
                refreshData()
            }
        }.start()
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away, so no tick or refreshData runs against a destroyed
        // view.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video player once the fragment itself is destroyed, in addition to the
        // releases on banner page changes.
        GSYVideoManager.releaseAllVideos()
    }

}
