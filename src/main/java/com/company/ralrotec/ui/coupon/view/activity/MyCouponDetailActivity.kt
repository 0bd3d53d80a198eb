/*
 * Shows one coupon's details, fetched either by coupon code or by activity id depending on the
 * "type" extra. init reads the extras and picks the request. Both request paths drive the same
 * loading, success and failure states on ll_content and fill the views through
 * setCouponDetailInfo.
 */
package com.company.ralrotec.ui.coupon.view.activity

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.lifecycle.Observer
import com.company.ralrotec.R
import com.company.ralrotec.ui.coupon.entity.request.CouponActivityDetailBean
import com.company.ralrotec.ui.coupon.entity.request.CouponDetailBean
import com.company.ralrotec.ui.coupon.entity.response.CouponDetailEntity
import com.company.ralrotec.ui.coupon.viewmodel.CouponViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_my_coupon_detail.*

/*
* 优惠劵详情
* */
class MyCouponDetailActivity : BaseActivity() {
    private val viewModel by lazy { CouponViewModel() }
    private var type = 0
    private var couponCode = ""
    private var activityId = ""
    override fun init() {
        type = intent.getIntExtra("type", 0)
        couponCode = intent.getStringExtra("couponCode") ?: ""
        activityId = intent.getStringExtra("activityId") ?: ""
        // Type 0 requests by coupon code and type 1 by activity id. Any other value starts no
        // request, and missing string extras become empty strings.
        when (type) {
            0 -> getCouponDetail(couponCode)
            1 -> getCouponActivityDetail(activityId)
        }
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
    }

    override fun setContentView() = R.layout.activity_my_coupon_detail

    private fun getCouponDetail(couponCode: String) {
        loading(ll_content)
        viewModel.couponDetail(CouponDetailBean(couponCode)).observe(this, Observer {
            try {
                // A non-success response passes its message to loadingFail, and that message is
                // null when the response itself is null. An exception, such as a null data()
                // unwrap, shows the failure without a message.
                if (it != null && it.success()) {
                    setCouponDetailInfo(it.data()!!)
                    loadingSuccess(ll_content)
                } else {
                    loadingFail(ll_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(ll_content)
            }
        })
    }

    private fun getCouponActivityDetail(activityId: String) {
        loading(ll_content)
        viewModel.couponActivityDetail(CouponActivityDetailBean(activityId)).observe(
            this,
            Observer {
                try {
                    // The handling matches getCouponDetail, so a failure looks the same in either
                    // mode.
                    if (it != null && it.success()) {
                        setCouponDetailInfo(it.data()!!)
                        loadingSuccess(ll_content)
                    } else {
                        loadingFail(ll_content, it?.message())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadingFail(ll_content)
                }
            })
    }

    private fun setCouponDetailInfo(data: CouponDetailEntity) {
        tv_name.text = data.name
        tv_rule.text = data.use_rule
        tv_date.text = "${data.begin_date} - ${data.end_date}"
        tv_notice.text = data.remark
        if (!TextUtils.isEmpty(data.image)) {
            // image is a data URI; decode the Base64 part after the comma
            val bytes = Base64.decode(data.image.split(",")[1], Base64.DEFAULT)
            iv_image.setImageBitmap(
                BitmapFactory.decodeByteArray(
                    bytes,
                    0,
                    bytes.size
                )
            )
            iv_image.visibility = View.VISIBLE
        } else {
            // GONE is used rather than INVISIBLE, so a missing image leaves no gap in the layout.
            iv_image.visibility = View.GONE
        }
    }
}
