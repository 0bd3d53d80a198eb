/*
 * Shows two groups of purchasable discount cards and lets the user read each card's rules or buy
 * it. Loading is a chain: `init` first asks `homeViewModel` whether the activity is open, and only
 * if it is does it fetch the card lists. `MouthCard` items fill a swipeable pager at the top, and
 * `PrivilegeCard` items fill a vertical list below. Tapping open on either group commits an order
 * and routes to the payment screen. `onActivityResult` then reads the payment outcome and offers a
 * jump to the coupon list.
 */
package com.company.ralrotec.ui.discountscard.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.discountscard.adapter.DiscountsCardBottomAdapter
import com.company.ralrotec.ui.discountscard.adapter.DiscountsCardTopAdapter
import com.company.ralrotec.ui.discountscard.entity.request.DiscountsCardCommitOrderBean
import com.company.ralrotec.ui.discountscard.entity.request.DiscountsCardRulesBean
import com.company.ralrotec.ui.discountscard.entity.response.ActivityInfoQueryCommListEntity
import com.company.ralrotec.ui.discountscard.entity.response.DiscountsCardCommitOrderEntity
import com.company.ralrotec.ui.discountscard.entity.response.DiscountsCardRulesEntity
import com.company.ralrotec.ui.discountscard.entity.response.MouthCard
import com.company.ralrotec.ui.discountscard.entity.response.PrivilegeCard
import com.company.ralrotec.ui.discountscard.viewmodel.DiscountsCardViewModel
import com.company.ralrotec.ui.home.entity.request.OnlineActivityBean
import com.company.ralrotec.ui.home.entity.response.OnlineActivityEntity
import com.company.ralrotec.ui.home.viewmodel.HomeViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.manager.PageStatusManager
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.utils.DensityUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import com.ralrotec.common.view.dialog.TextBottomSheetDialog
import com.zhpan.indicator.IndicatorView
import kotlinx.android.synthetic.main.activity_discounts_card.*

class DiscountsCardActivity : BaseActivity() {

    // Built with a plain constructor, so the instance belongs to this activity object; it serves
    // the card list, rules and order calls.
    private val viewModel by lazy {
        DiscountsCardViewModel()
    }

    // Used only for the activity-open check in `getOnlineActivity`.
    private val homeViewModel by lazy {
        HomeViewModel()
    }

    private val discountsCardTopAdapter by lazy {
        DiscountsCardTopAdapter()
    }

    private val discountsCardBottomAdapter by lazy {
        DiscountsCardBottomAdapter()
    }

    override fun setContentView(): Int {
        return R.layout.activity_discounts_card
    }

    // Adapters are attached empty here and filled later by `getActivityInfoQueryCommList`, which
    // runs only after the activity-open check succeeds.
    override fun init() {
        vp.adapter = discountsCardTopAdapter
        rv_bottom.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_bottom.adapter = discountsCardBottomAdapter
        getOnlineActivity()
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this, R.color.color_fb2624, false)
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Coupons are shown two per row; resize the pager to fit the selected card
                val mouthCard = discountsCardTopAdapter.data[position] as MouthCard
                val size = mouthCard.listCoupon.size
                // This is ceiling division by two. For example, 5 coupons give 5 / 2 + 1 = 3 rows
                // and 4 coupons give 2 rows, so 3 rows set the height to 150dp + 3 × 62dp = 336dp,
                // converted to pixels.
                val count =
                    if (size % 2 != 0) {
                        (size / 2) + 1
                    } else {
                        size / 2
                    }
                setViewGroupHeight(vp, DensityUtils.dp2px(this@DiscountsCardActivity, 150f) + count * DensityUtils.dp2px(this@DiscountsCardActivity, 62f))
            }
        })
        // Both buttons take the card's `id` from the item at the tapped position, which must be a
        // `MouthCard`; the bottom adapter mirrors this with `PrivilegeCard`.
        discountsCardTopAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.tv_open -> {
                    discountsCardCommitOrder((discountsCardTopAdapter.data[position] as MouthCard).id)
                }
                R.id.tv_rules -> {
                    getDiscountsCardRules((discountsCardTopAdapter.data[position] as MouthCard).id)
                }
            }
        }
        discountsCardBottomAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.tv_open -> {
                    discountsCardCommitOrder((discountsCardBottomAdapter.data[position] as PrivilegeCard).id)
                }
                R.id.tv_rules -> {
                    getDiscountsCardRules((discountsCardBottomAdapter.data[position] as PrivilegeCard).id)
                }
            }
        }
        // A tap anywhere on a bottom item also starts an order, the same as its open button.
        discountsCardBottomAdapter.setItemListener { adapter, view, position ->
            discountsCardCommitOrder((discountsCardBottomAdapter.data[position] as PrivilegeCard).id)
        }
    }

    // Uses the two red colours for the normal and checked states and 8dp sliders, then binds to
    // the pager so the indicator follows page changes. It is called after `setNewData`, so the
    // pager already holds its pages.
    private fun setIndicator(viewPager: ViewPager2, indicatorView: IndicatorView) {
        indicatorView.apply {
            setSliderColor(
                ContextCompat.getColor(this@DiscountsCardActivity, R.color.red_normal_color),
                ContextCompat.getColor(this@DiscountsCardActivity, R.color.red_checked_color)
            )
                .setSliderWidth(this@DiscountsCardActivity.resources.getDimension(R.dimen.dp_8))
                .setSliderHeight(this@DiscountsCardActivity.resources.getDimension(R.dimen.dp_8))
                .setSlideMode(3)
                .setIndicatorStyle(0)
                .setupWithViewPager(viewPager)
        }
    }

    // Assigning the params back, rather than only changing `height`, makes the view request a new
    // layout so the new height takes effect.
    private fun setViewGroupHeight(viewGroup: ViewGroup, height: Int) {
        val layoutParams = viewGroup.layoutParams
        layoutParams.height = height
        viewGroup.layoutParams = layoutParams
    }

    // Covers the whole content area with the loading state. On success, when `buyCouponInfoState`
    // is true, ending the loading is left to `getActivityInfoQueryCommList`; every other branch
    // ends it here.
    private fun getOnlineActivity() {
        loading(content_layout)
        homeViewModel.getOnlineActivity(OnlineActivityBean()).observe(this, Observer { response ->
            try {
                response?.apply {
                    when {
                        success() -> {
                            val buyCouponInfoState = (data() as OnlineActivityEntity).buyCouponInfoState
                            if (buyCouponInfoState) {
                                getActivityInfoQueryCommList()
                            } else {
                                // The activity is closed, so an empty page with an error image
                                // replaces the content. No list request follows.
                                PageStatusManager.showEmpty(this@DiscountsCardActivity, "活动暂未开启", R.mipmap.image_error, content_layout)
                                finishLoading()
                            }
                        }
                        else -> {
                            // A null `message` skips the toast, but loading still ends.
                            message()?.apply {
                                ToastUtils.showToast(this)
                            }
                            finishLoading()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                finishLoading()
            }
        })
    }

    // Each section is hidden or shown on its own, so one empty list does not hide the other. A
    // null response falls through to `finishLoading` via the elvis at the end.
    private fun getActivityInfoQueryCommList() {
        viewModel.getActivityInfoQueryCommList().observe(this, Observer { response ->
            try {
                response?.apply {
                    when {
                        success() -> {
                            val mouthCard = (data() as ActivityInfoQueryCommListEntity).mouthCard
                            if (mouthCard.isNullOrEmpty()) {
                                ll_discounts_card_top.visibility = View.GONE
                            } else {
                                // Setting new data makes the pager select a page, which lets the
                                // page callback size the pager to that card's coupons.
                                discountsCardTopAdapter.setNewData((data() as ActivityInfoQueryCommListEntity).mouthCard)
                                setIndicator(vp, indicator_view)
                                ll_discounts_card_top.visibility = View.VISIBLE
                            }
                            val privilegeCard = (data() as ActivityInfoQueryCommListEntity).privilegeCard
                            if (privilegeCard.isNullOrEmpty()) {
                                ll_discounts_card_bottom.visibility = View.GONE
                            } else {
                                discountsCardBottomAdapter.setNewData((data() as ActivityInfoQueryCommListEntity).privilegeCard)
                                ll_discounts_card_bottom.visibility = View.VISIBLE
                            }
                            // Ends the content-area loading started in `getOnlineActivity` by
                            // showing the content.
                            loadingSuccess(content_layout)
                        }
                        else -> {
                            message()?.apply {
                                ToastUtils.showToast(this)
                            }
                            finishLoading()
                        }
                    }
                } ?: finishLoading()
            } catch (e: Exception) {
                e.printStackTrace()
                finishLoading()
            }
        })
    }

    // `finishLoading` runs before the response is inspected, so the loading indicator clears for
    // every response, including null and failure.
    private fun getDiscountsCardRules(cardId: String) {
        loading()
        viewModel.getDiscountsCardRules(DiscountsCardRulesBean(cardId)).observe(this, Observer { response ->
            finishLoading()
            try {
                response?.apply {
                    when {
                        success() -> {
                            // The rules text from the response is shown in a bottom sheet rather
                            // than on a new page.
                            TextBottomSheetDialog.start(
                                this@DiscountsCardActivity,
                                "活动规则",
                                (data() as DiscountsCardRulesEntity).rules
                            )
                        }
                        else -> {
                            message()?.apply {
                                ToastUtils.showToast(this)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // On success, the order's `orderId` and `payData` go to the payment screen, which is started
    // for a result. The outcome arrives in `onActivityResult`, not in this observer.
    private fun discountsCardCommitOrder(cardId: String) {
        loading(false)
        viewModel.discountsCardCommitOrder(DiscountsCardCommitOrderBean(cardId = cardId)).observe(this, Observer { response ->
            finishLoading()
            try {
                response?.apply {
                    when {
                        success() -> {
                            RouterManager.routerToWeChatPayActivityForResult(
                                this@DiscountsCardActivity,
                                (data() as DiscountsCardCommitOrderEntity).orderId,
                                "60",
                                "",
                                -1f,
                                (data() as DiscountsCardCommitOrderEntity).payData,
                                2
                            )
                        }
                        else -> {
                            message()?.apply {
                                ToastUtils.showToast(this)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // `requestCode` is not checked, so any OK result is read as a payment outcome. An OK result
    // must carry an intent, because `data!!` throws on null. Results other than OK are ignored
    // without any message.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // A missing `isPaySuccess` extra defaults to false and is treated as a failed payment.
            if (data!!.getBooleanExtra("isPaySuccess", false)) {
                showSuccessDialog()
            } else {
                ToastUtils.showToast("支付失败")
            }
        }
    }

    private fun showSuccessDialog() {
        // The dialog callback routes to the coupon list; `this` there is the activity, cast to
        // `Context` for the router.
        CommonDialog.start(this, "开通成功", "可前往“我的优惠券”查看优惠券", "立即前往", "再看看") {
            RouterManager.routerToMyCouponListActivity(this as Context)
        }
    }

}
