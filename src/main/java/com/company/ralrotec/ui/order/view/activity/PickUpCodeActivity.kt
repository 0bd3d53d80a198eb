/*
 * Shows the pickup code for an order. The order id comes from the intent and is displayed as text
 * at once. OrderViewModel then fetches a base64 image of the code and a pickup address, and both
 * are shown when the request succeeds. Buttons open the order detail screen or return to the home
 * fragment.
 */
package com.company.ralrotec.ui.order.view.activity

import android.widget.ImageView
import android.widget.TextView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.order.entity.request.OrderIdBean
import com.company.ralrotec.ui.order.viewmodel.OrderViewModel
import com.ralrotec.base.utils.ImageUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

class PickUpCodeActivity : BaseActivity() {
    private val viewModel by lazy { OrderViewModel() }
    private var orderId: String = ""

    override fun init() {
        intent.getStringExtra("orderId")?.let {
            orderId = it
        }
        // The order id text is filled before the request, so it shows even if loading fails.
        findViewById<TextView>(R.id.tv_code).text = orderId
        getOrderPickupCode(orderId)
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)){
            finish()
        }
        findViewById<TextView>(R.id.tv_check_order).setOnClickListener {
            RouterManager.routerToOrderDetailActivity(this, orderId)
        }
        findViewById<TextView>(R.id.tv_go_home).setOnClickListener {
            RouterManager.routerHomeFragment(this)
            // The activity finishes after routing home, so back does not return to this screen.
            finish()
        }
    }

    /**
     * 获取取货码信息
     */
    private fun getOrderPickupCode(orderId: String) {
        loading(findViewById(R.id.ll_content))
        viewModel.orderPickupCode(OrderIdBean(orderId)).observe(this){
            try {
                // loadingSuccess runs only after the image and address are set. A failed response
                // passes the server message to loadingFail. An exception, such as a bad base64
                // string, falls back to loadingFail without a message.
                if (it != null && it.success()) {
                    findViewById<ImageView>(R.id.iv_code).setImageBitmap(ImageUtils.base64ToBitmap(
                        it.data().code))
                    findViewById<TextView>(R.id.tv_address).text = it.data().address
                    loadingSuccess(findViewById(R.id.ll_content))
                } else {
                    loadingFail(findViewById(R.id.ll_content), it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(findViewById(R.id.ll_content))
            }
        }
    }

    override  fun setContentView():Int{
        return R.layout.activity_pick_up_code
    }

}
