/*
 * Shows a bottom sheet that lists a product's coupons in two sections: product-specific coupons
 * and general coupons. Each section is hidden when its list is null or empty. When an item's
 * acquire button is tapped, a logged-out user is sent to login. Otherwise, if the item is still
 * fetchable, the matching view model request is sent and its result is observed with the context
 * as lifecycle owner. On success a toast appears, the item's fetch flag is cleared and the row is
 * redrawn. The view models and adapters are created lazily once and reused by every call to start.
 */
package com.company.ralrotec.ui.product.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.coupon.entity.request.CouponACquireBean
import com.company.ralrotec.ui.coupon.entity.response.CouponListEntity
import com.company.ralrotec.ui.coupon.viewmodel.CouponViewModel
import com.company.ralrotec.ui.product.adapter.ProductCommonCouponAdapter
import com.company.ralrotec.ui.product.adapter.ProductCouponAdapter
import com.company.ralrotec.ui.product.entity.request.CouponCommodityAcquireBean
import com.company.ralrotec.ui.product.entity.response.ProductCouponListEntity
import com.company.ralrotec.ui.product.viewmodel.ProductViewModel
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 功能描述：商品优惠券弹窗
 */
object ProductCouponListDialog {

    /**
     * Because this is an object, the instance lives for the whole process and is shared by every
     * dialog opened through start.
     */
    private val viewModel: ProductViewModel by lazy {
        ProductViewModel()
    }

    private val couponViewModel: CouponViewModel by lazy {
        CouponViewModel()
    }

    /**
     * The same adapter instance is reattached on every call to start, so it carries over whatever
     * data it last held.
     */
    private val adapter: ProductCouponAdapter by lazy {
        ProductCouponAdapter()
    }

    private val commonAdapter: ProductCommonCouponAdapter by lazy {
        ProductCommonCouponAdapter()
    }

    /**
     * The context must also be a LifecycleOwner, since the acquire helpers cast it to observe
     * results. commodityId goes into every product-coupon acquire request made from this dialog.
     */
    fun start(
        context: Context,
        productCouponList: List<ProductCouponListEntity>?,
        commodityId: String,
        commonCouponList: List<CouponListEntity.Activity>?
    ) {

        // It is inflated without a parent because the BottomSheetDialog hosts it through
        // setContentView.
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_product_coupon_list, null)

        val closeView = view.findViewById<ImageView>(R.id.iv_close)
        val commodityCouponRecycler = view.findViewById<RecyclerView>(R.id.rv_coupon_commodity)
        val commonCouponRecycler = view.findViewById<RecyclerView>(R.id.rv_coupon_common)
        val commodityCouponLayout = view.findViewById<LinearLayout>(R.id.ll_commodity_coupon)
        val commonCouponLayout = view.findViewById<LinearLayout>(R.id.ll_common_coupon)

        //Bottomsheet底部弹出框配置
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        dialog.setContentView(view)

        //商品优惠券列表
        commodityCouponRecycler.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        commodityCouponRecycler.adapter = adapter

        //通用优惠券列表
        commonCouponRecycler.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        commonCouponRecycler.adapter = commonAdapter
        //点击领取
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_acquire) {
                // A logged-out user is routed to login, and the tap goes no further.
                if (!UserInfoManager.isLogin) {
                    RouterManager.routerToLoginActivity(context)
                    return@setOnItemChildClickListener
                }
                // A request is sent only for a fetchable coupon. A successful acquire sets the
                // flag to false, so tapping the same row again does nothing.
                if (adapter.data[position].enable_fetch) {
                    couponCommodityAcquire(context, commodityId, adapter.data[position].activityId, position)
                }
            }
        }

        commonAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_acquire) {
                if (!UserInfoManager.isLogin) {
                    RouterManager.routerToLoginActivity(context)
                    return@setOnItemChildClickListener
                }
                // General coupons check user_enable_fetch and send activity_id, instead of the
                // enable_fetch and activityId fields used by product coupons.
                if (commonAdapter.data[position].user_enable_fetch) {
                    commonCouponAcquire(
                        context,
                        commonAdapter.data[position].activity_id, position
                    )
                }
            }
        }

        //是否显示商品优惠
        if (productCouponList.isNullOrEmpty()) {
            // With a null or empty list, setNewData is skipped. The shared adapter keeps its
            // previous data but its section stays hidden.
            commodityCouponLayout.visibility = View.GONE
        } else {
            adapter.setNewData(productCouponList)
            commodityCouponLayout.visibility = View.VISIBLE
        }
        //是否显示通用优惠
        if (commonCouponList.isNullOrEmpty()) {
            commonCouponLayout.visibility = View.GONE
        } else {
            commonAdapter.setNewData(commonCouponList)
            commonCouponLayout.visibility = View.VISIBLE
        }


        closeView.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 商品优惠券领取
     */
    private fun couponCommodityAcquire(
        context: Context,
        commodityId: String,
        activityId: String,
        position: Int
    ) {
        // Unlike the general-coupon request, this one carries both the commodity id and the
        // activity id.
        val data = viewModel.couponCommodityAcquire(
            CouponCommodityAcquireBean(
                commodityId = commodityId,
                activityId = activityId
            )
        )

        // The cast requires the context to be a LifecycleOwner, and the observer follows that
        // lifecycle.
        data.observe(context as LifecycleOwner) {
            try {
                // A null or unsuccessful response leaves the row untouched.
                if (it != null && it.success()) {
                    ToastUtils.showToast("领取成功")
                    // position is the index captured at tap time. For example, tapping row 2
                    // clears data[2].enable_fetch and redraws only row 2.
                    adapter.data[position].enable_fetch = false
                    adapter.notifyItemChanged(position)
                }
            } catch (e: Exception) {
                // Exceptions while handling the result, such as a position that no longer exists
                // in the adapter, are printed and not rethrown.
                e.printStackTrace()
            }
        }
    }

    /**
     * 通用优惠券领取
     */
    private fun commonCouponAcquire(
        context: Context,
        activityId: String,
        position: Int
    ) {
        val data = couponViewModel.couponAcquire(
            CouponACquireBean(
                activity_id = activityId
            )
        )

        // This follows the same observe pattern as the product-coupon path, using the general
        // coupon view model's response.
        data.observe(context as LifecycleOwner) {
            try {
                if (it != null && it.success()) {
                    ToastUtils.showToast("领取成功")
                    // Clearing user_enable_fetch makes later taps on this row skip the request.
                    commonAdapter.data[position].user_enable_fetch = false
                    commonAdapter.notifyItemChanged(position)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
