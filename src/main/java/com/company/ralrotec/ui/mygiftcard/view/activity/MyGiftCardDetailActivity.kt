/*
 * Shows one gift card's details and lets the user take a pick-up code or send the card to a
 * friend. init reads the card id from the intent and requests the detail through the view model.
 * The observer stores orderId and state, which the click handlers read later. The state value
 * picks one of three layout groups to show. The code button either opens the pick-up shop list
 * directly or asks for confirmation and creates a code first, and the send button posts a blessing
 * before sharing.
 */
package com.company.ralrotec.ui.mygiftcard.view.activity

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.H5Config
import com.company.ralrotec.ui.mygiftcard.adapter.MyGiftDetailAdapter
import com.company.ralrotec.ui.mygiftcard.entity.request.MyGiftCardBlessingBean
import com.company.ralrotec.ui.mygiftcard.entity.request.MyGiftCardCheckCodeBean
import com.company.ralrotec.ui.mygiftcard.entity.request.MyGiftCardDetailBean
import com.company.ralrotec.ui.mygiftcard.entity.response.MyGiftDetailNewEntity
import com.company.ralrotec.ui.mygiftcard.viewmodel.MyGiftCardViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.activity_my_gift_detail.*

/**
 * 描述:    礼品卡详情
 */
class MyGiftCardDetailActivity : BaseActivity() {

    private val viewModel by lazy { MyGiftCardViewModel() }

    private val adapter by lazy { MyGiftDetailAdapter() }

    // orderId and state stay empty until a successful detail response arrives, so a click before
    // then routes with an empty orderId or takes the confirmation path.
    private var orderId: String = ""
    private var state: String = ""

    private var giftId: String = ""

    override fun setContentView(): Int {
        return R.layout.activity_my_gift_detail
    }

    override fun init() {
        // Three columns is only the starting layout; getGiftCardDetail replaces the manager once
        // the item count is known.
        rc_gift_card.layoutManager = GridLayoutManager(this, 3)
        rc_gift_card.adapter = adapter
        // A missing "id" extra becomes an empty string, which is still sent as the request id.
        giftId = intent.getStringExtra("id") ?: ""
        tv_trans_info.text = intent.getStringExtra("sendCardName") ?: ""
        getGiftCardDetail(giftId)
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }

        tv_check_code.setOnClickListener {
            // When state is "2" the shop list opens at once with false. Any other state, including
            // an empty one before loading finishes, first asks for confirmation and creates a
            // code.
            if (state == "2") {
                RouterManager.routerToPickUpCodeShopListActivity(this, orderId, false)
            } else {
                CommonDialog.start(
                    this,
                    "提示",
                    "查看提取码后将不可分享、转赠,只能自己使用,确定查看取货码吗?",
                    "确定",
                    "取消"
                ) {
                    createCode(giftId)
                }
            }
        }

        tv_check_num_2.setOnClickListener {
            // This second view reuses the code button's handler, so both follow the same state
            // check.
            tv_check_code.performClick()
        }

        tv_to_friend.setOnClickListener {
            createBlessing(giftId, et_blessing.text.toString().trim())
        }
    }

    private fun getGiftCardDetail(giftId: String) {
        loading(ll_content)
        viewModel.giftCardDetail(
            MyGiftCardDetailBean(giftId)
        ).observe(this) {
            try {
                if (it?.success() == true) {
                    val data = it.data().data
                    orderId = data.orderId
                    tv_trans_info.text = data.sendCardName
                    state = data.state
                    // A state other than "1", "2" or "3" leaves all three groups as the layout
                    // defines them.
                    if (state == "1") {
                        co_state_1.visibility = View.VISIBLE
                        co_state_2.visibility = View.GONE
                        co_state_3.visibility = View.GONE
                    } else if (state == "2") {
                        co_state_2.visibility = View.VISIBLE
                        co_state_1.visibility = View.GONE
                        co_state_3.visibility = View.GONE
                    } else if (state == "3") {
                        co_state_3.visibility = View.VISIBLE
                        co_state_2.visibility = View.GONE
                        co_state_1.visibility = View.GONE
                    }
                    // Below three items, the span count equals the item count, so two items give
                    // two equal columns; three or more items fill rows of three.
                    if (data.orderList.orderDetail.size < 3) {
                        rc_gift_card.layoutManager = GridLayoutManager(this, data.orderList.orderDetail.size)
                    } else {
                        rc_gift_card.layoutManager = GridLayoutManager(this, 3)
                    }
                    adapter.setNewData(data.orderList.orderDetail)
                    loadingSuccess(ll_content)
                } else {
                    loadingFail(ll_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(ll_content)
            }
        }
    }

    /**
     * 获取礼品卡提取码
     */
    private fun createCode(giftId: String) {
        loading()
        viewModel.isCreateCode(
            MyGiftCardCheckCodeBean(giftId)
        ).observe(this) {
            // The server message is toasted whether or not the call succeeded.
            finishLoading()
            it?.message()?.let { ToastUtils.showToast(it) }
            if (it?.success() == true) {
                // Opens the shop list with true, then closes this screen, so going back does not
                // return here.
                RouterManager.routerToPickUpCodeShopListActivity(this, orderId, true)
                finish()
            }
        }
    }

    /**
     * 创建赠送
     */
    private fun createBlessing(giftId: String,blessing:String) {
        viewModel.createBlessing(
            MyGiftCardBlessingBean(giftId, blessing)
        ).observe(this) {
            try {
                it?.message()?.let { ToastUtils.showToast(it) }
                // Sharing starts only after the server accepts the blessing; the mini program path
                // is built from the user id, gift id and blessing text.
                if (it?.success() == true) {
                    RouterManager.shareToWeChatMiniProgram(
                        this, co_desc_share, H5Config.getGiftCardSendPath(
                            UserInfoManager.getUserId(), giftId,blessing
                        ), "您的好友已赠送您一张礼品卡请注意查收!", ""
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
