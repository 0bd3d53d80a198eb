/*
 * Runs the invite-reward screen. It fills a vertical list of invite records, a horizontal list of
 * new-user products and a flipping notice of reward records, using three separate LiveData
 * requests started from init. Sharing hands a mini-program path built from the user and shop ids
 * to RouterManager. Saving the invite image first passes the storage-permission check, either
 * directly or through the EasyPermissions callbacks or the return from app settings. It then POSTs
 * the scene string with OkHttp, sends the returned text to the view model for a mini-program code
 * URL, and opens InviteImageSaveDialog with that URL. The page and totalPage fields are shared
 * between the refresh listeners and the invite-record callback.
 */
package com.company.ralrotec.ui.invitegetmoney.view.activity

import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.company.ralrotec.R
import com.company.ralrotec.common.entity.QRCodeInfoEntity
import com.company.ralrotec.common.entity.request.WeChatMiniProgramCodeBean
import com.company.ralrotec.common.entity.request.WeChatMiniProgramCodeEncryptBean
import com.company.ralrotec.common.entity.response.WeChatMiniProgramCodeEntity
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.common.viewmodel.CommonViewModel
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.config.H5Config
import com.company.ralrotec.net.RetrofitClient
import com.company.ralrotec.ui.invitegetmoney.adapter.InventGetMoneyNewAdapter
import com.company.ralrotec.ui.invitegetmoney.adapter.NewUserProductNewAdapter
import com.company.ralrotec.ui.invitegetmoney.entity.request.FinishListBean
import com.company.ralrotec.ui.invitegetmoney.entity.request.OrderActivityRecordListBean
import com.company.ralrotec.ui.invitegetmoney.entity.response.FinishListEntity
import com.company.ralrotec.ui.invitegetmoney.entity.response.InventGetMoneyListEntity
import com.company.ralrotec.ui.invitegetmoney.view.dialog.InviteImageSaveDialog
import com.company.ralrotec.ui.invitegetmoney.view.dialog.InviteQrCodeImageDialog
import com.company.ralrotec.ui.invitegetmoney.viewmodel.InviteGetMoneyViewModel
import com.company.ralrotec.ui.newuser.entity.request.NewUserCommodityListBean
import com.company.ralrotec.ui.newuser.entity.response.NewUserCommodityListEntity
import com.company.ralrotec.ui.newuser.viewmodel.NewUserViewModel
import com.company.ralrotec.utils.ToastUtils
import com.google.gson.Gson
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.utils.AssetsReadUtils
import com.ralrotec.base.utils.Base64Utils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.EmptyView
import com.ralrotec.base.widget.decoration.HorizontalItemDecoration
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.TextBottomSheetDialog
import kotlinx.android.synthetic.main.activity_invite_get_money.*
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import java.io.IOException

/**
 * Detail:邀请有礼
 */
class InviteGetMoneyActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * NewInstanceFactory.create calls the no-argument constructor, so these view models are plain
     * lazy instances owned by this activity object and are not kept in its ViewModelStore.
     */
    private val viewModel by lazy { ViewModelProvider.NewInstanceFactory().create(InviteGetMoneyViewModel::class.java) }
    private val newUserViewModel by lazy { ViewModelProvider.NewInstanceFactory().create(NewUserViewModel::class.java) }
    private val commonViewModel by lazy { ViewModelProvider.NewInstanceFactory().create(CommonViewModel::class.java) }
    private val adapter by lazy { InventGetMoneyNewAdapter() }
    private val newUserProductAdapter by lazy { NewUserProductNewAdapter() }

    /**
     * Invite-record page number, starting at 1; totalPage is the bound the load-more listener
     * compares against.
     */
    private var page = 1
    private var totalPage = 0

    override fun setContentView(): Int {
        return R.layout.activity_invite_get_money
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this, R.color.color_FE3736, false)
    }

    override fun init() {
        rv_invite_get_money.layoutManager = LinearLayoutManager(this)
        rv_invite_get_money.adapter = adapter
        // The product list scrolls horizontally, with a 10-unit gap between items, and hIndicator
        // is bound to it to follow its scroll position.
        rv_new_user_product.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_new_user_product.adapter = newUserProductAdapter
        rv_new_user_product.addItemDecoration(HorizontalItemDecoration(10, this))
        hIndicator.bindRecyclerView(rv_new_user_product)

        Glide.with(this).load(R.mipmap.bg_invite_get_money_share).into(iv_share_wechat_friend)
        // The logo is cropped to a circle by Glide's CircleCrop transformation before it is shown.
        Glide.with(this).load(R.mipmap.icon_logo_wechat)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(iv_logo)

        // Both gestures are switched off here, so the listeners registered in setListener stay
        // inactive while these flags are false.
        refresh.setEnableRefresh(false)
        refresh.setEnableLoadMore(false)

        // Only the invite-record callback calls loadingSuccess, so the content appears when that
        // response arrives, whether it succeeded or not; the product and notice requests do not
        // affect the loading state.
        loading(ll_content)
        getInviteGetMoneyList(page)
        getNewUserProductList()
        getFinishList()
    }

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(toolbar) { finish() }
        tv_rule.setOnClickListener {
            // The rule text is read from an asset file and parsed as HTML before it is shown in
            // the bottom sheet.
            TextBottomSheetDialog.start(
                this,
                "活动规则",
                Html.fromHtml(
                    AssetsReadUtils.getText(
                        this,
                        "invite_get_money_rule.txt"
                    )
                )
            )
        }
        iv_share_wechat_friend.setOnClickListener {
            share()
        }
        iv_save_image.setOnClickListener {
            checkStoragePermission()
        }
        iv_invite_code.setOnClickListener {
            // The QR dialog receives the JSON string built by getInviteGetMoneyQrInfo.
            InviteQrCodeImageDialog.start(this, getInviteGetMoneyQrInfo())
        }
        tv_attention.setOnClickListener {
            RouterManager.routerToWebViewActivity(this, "关注公众号", "https://mp.weixin.qq.com/s/O0b4lotCWwvsUC01SHWa3A")
        }
        newUserProductAdapter.setOnItemClickListener { adapter, view, position ->
            val commodity = newUserProductAdapter.data[position] as NewUserCommodityListEntity.Commodity
            RouterManager.routerToProductDetailActivity(this, commodity.commodityId)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rl_invite_button -> {
                    share()
                }
            }
        }

        refresh.setOnRefreshListener {
            // Pull-to-refresh restarts from page 1, which makes the callback replace the list
            // instead of appending.
            page = 1
            getInviteGetMoneyList(page)
        }
        refresh.setOnLoadMoreListener {
            // When page has reached totalPage, load-more ends with the no-more-data state and
            // sends no request.
            if (page >= totalPage) {
                refresh.finishLoadMoreWithNoMoreData()
            } else {
                page++
                getInviteGetMoneyList(page)
            }
        }
    }

    /**
     * 微信分享
     */
    private fun share() {
        // The `!!` throws if the share image resource cannot be loaded as a drawable; the path
        // carries the current user id and shop id.
        RouterManager.shareToWeChatMiniProgram(
            this,
            ContextCompat.getDrawable(this, R.mipmap.image_invite_get_money_share)!!,
            H5Config.getInventGetMoneyPath(UserInfoManager.getUserId(), ShopInfoManager.getShopId()),
            "点击查收：我给你送了一份新人好礼",
            ""
        )
    }

    /**
     * 获取邀请记录
     */
    private fun getInviteGetMoneyList(page: Int) {
        // The page argument decides how the response is applied: on page 1 the list is replaced,
        // or an empty view is shown if nothing came back, and on later pages new rows are appended
        // while an empty page changes nothing.
        viewModel.getOrderActivityRecordList(OrderActivityRecordListBean()).observe(this, Observer { entity ->
            try {
                if (entity != null && entity.success()) {
                    // totalPage is set to 0 on every successful response, so the load-more check
                    // page >= totalPage holds for any page of 1 or more.
                    totalPage = 0
                    val wrap = entity.data() as InventGetMoneyListEntity
                    if (wrap.list.isNullOrEmpty()) {
                        if (page == 1) {
                            adapter.setEmptyView(
                                EmptyView(this)
                                    .setImage(R.mipmap.image_empty)
                                    .setEmptyText("暂未邀请好友")
                            )
                        }
                    } else {
                        if (page == 1) {
                            adapter.setNewData((entity.data() as InventGetMoneyListEntity).list)
                        } else {
                            adapter.addData(wrap.list)
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors such as a ClassCastException from entity.data() are only printed; the
                // finish calls below sit outside the try, so the indicators and loading state
                // still end.
                e.printStackTrace()
            }
            refresh.finishRefresh()
            refresh.finishLoadMore()
            loadingSuccess(ll_content)
        })
    }

    /**
     * 获取新人专享
     */
    private fun getNewUserProductList() {
        // Requests the first 20 commodities. The section is hidden when the list is empty and
        // shown once data is set; a failed response leaves its visibility unchanged.
        newUserViewModel.newUserCommodityList(NewUserCommodityListBean(pageNo = 1, pageSize = 20)).observe(this, Observer { entity ->
            try {
                if (entity != null && entity.success()) {
                    if ((entity.data() as NewUserCommodityListEntity).commodityList.isNullOrEmpty()) {
                        ll_new_user_product.visibility = View.GONE
                    } else {
                        newUserProductAdapter.setNewData((entity.data() as NewUserCommodityListEntity).commodityList)
                        ll_new_user_product.visibility = View.VISIBLE
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 获取活动中奖记录
     */
    private fun getFinishList() {
        // Requests page 1 with up to 100 reward records for the notice flipper.
        viewModel.getFinishList(FinishListBean(1, 100)).observe(this, Observer { entity ->
            try {
                if (entity != null && entity.success()) {
                    if ((entity.data() as FinishListEntity).list.isNullOrEmpty()) {
                        // INVISIBLE keeps the flipper's space in the layout, unlike the GONE used
                        // for the product section.
                        vf_notice.visibility = View.INVISIBLE
                    } else {
                        setNotice((entity.data() as FinishListEntity).list)
                        vf_notice.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 设置公告信息
     */
    private fun setNotice(noticeList: List<FinishListEntity.ListBean>) {
        // Each record becomes one inflated item view appended to the flipper. Existing children
        // are not removed, so a second call would add the records again.
        for (bean in noticeList) {
            // With a null parent, the layout params declared on the item's root view are not
            // applied.
            val inflate = LayoutInflater.from(this).inflate(R.layout.item_notice, null)
            (inflate.findViewById<TextView>(R.id.tv_notice)).text =
                "尾号" + bean.mobile + "的用户成功推荐一人，共获得" + bean.money + "元现金"
            vf_notice.addView(inflate)
        }
        // Flipping starts only after all items are added, cycling through them in list order.
        vf_notice.startFlipping()
    }

    private fun getInviteGetMoneyQrInfo(): String {
        // Serialises a QRCodeInfoEntity whose data holds the literal "3" and the Base64-encoded
        // user id and shop id, and returns the result as a JSON string for the QR dialogs.
        return Gson().toJson(
            QRCodeInfoEntity(
                QRCodeInfoEntity.Data(
                    "3",
                    Base64Utils.encodeToString(UserInfoManager.getUserId()),
                    Base64Utils.encodeToString(ShopInfoManager.getShopId())
                )
            )
        )
    }

    /**
     * 显示分享图片弹窗
     */
    private fun showInviteImageSaveDialog() {
        // Uses the direct OkHttp request rather than the view-model variant to get the scene
        // string.
        getWeChatMiniProgramCodeEncrypt1()
    }

    /**
     * 检查存储权限
     */
    private fun checkStoragePermission() {
        // With permission already granted, the dialog flow starts at once; otherwise the request
        // is made and the flow resumes in onPermissionsGranted or onActivityResult.
        if (PermisionManager.hasWriteExternalStoragePermission(this)) {
            showInviteImageSaveDialog()
        } else {
            PermisionManager.requestWriteExternalStoragePermission(this, "保存图片")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Re-checks the write permission itself, so the dialog opens only when that specific
        // permission is held.
        if (PermisionManager.hasWriteExternalStoragePermission(this)) {
            showInviteImageSaveDialog()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Records the denial through PermisionManager before telling the user the feature cannot
        // work.
        PermisionManager.saveStoragePermissionDenied()
        ToastUtils.showToast("存储权限被拒绝，此功能无法正常使用")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On returning from the app settings screen with RESULT_OK, the permission is checked
        // again and the save flow resumes if it is now granted.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE -> {
                    if (PermisionManager.hasWriteExternalStoragePermission(this)) {
                        showInviteImageSaveDialog()
                    }
                }
            }
        }
    }

    /**
     * 获取微信小程序码加密串
     */
    private fun getWeChatMiniProgramCodeEncrypt() {
        // View-model version of the scene request. The scene joins the user id, shop id and a
        // trailing 1 with commas: user "42" and shop "7" give "42,7,1".
        commonViewModel.getWeChatMiniProgramCodeEncrypt(WeChatMiniProgramCodeEncryptBean("${UserInfoManager.getUserId()},${ShopInfoManager.getShopId()},1")).observe(this, Observer { result ->
            try {
                if (!result.isNullOrEmpty()) {
                    getWeChatMiniProgramCode(result)
                } else {
                    ToastUtils.showToast("参数获取错误")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 获取微信小程序码加密串
     */
    private fun getWeChatMiniProgramCodeEncrypt1() {
        // The body is form-encoded as a single scene field; its value is inserted as-is, without
        // URL encoding.
        val mediaType = "application/x-www-form-urlencoded".toMediaTypeOrNull()
        val requestBody: RequestBody =
            ("scene=${UserInfoManager.getUserId()},${ShopInfoManager.getShopId()},1").toRequestBody(mediaType)

        val request: Request =
            Request.Builder()
                .post(requestBody)
                .url(AppConfig.weChatMiniProgramCodeUrl)
                .build()
        // enqueue runs the call asynchronously. onFailure only prints the exception, so a network
        // error gives the user no message.
        RetrofitClient.okHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                // string() reads and consumes the body on the worker thread. The HTTP status is
                // not checked, so any non-empty body is passed on as the scene value.
                val result = response.body?.string()
                // the callback runs on a worker thread
                runOnUiThread {
                    // An empty or missing body shows the parameter-error toast instead of
                    // requesting the code.
                    if (!result.isNullOrEmpty()) {
                        getWeChatMiniProgramCode(result)
                    } else {
                        ToastUtils.showToast("参数获取错误")
                    }
                }
            }
        })
    }

    /**
     * 获取微信小程序码
     */
    fun getWeChatMiniProgramCode(weChatMiniProgramCode: String) {
        // Requests a code image for the fixed mini-program page at width 400. Success opens the
        // save dialog with the QR JSON and the returned image URL.
        commonViewModel.getWeChatMiniProgramCode(
            WeChatMiniProgramCodeBean(
                weChatMiniProgramCode,
                "activityPages/pages/present/receive/index",
                400
            )
        ).observe(this, Observer { entity ->
            try {
                if (entity != null && entity.success()) {
                    InviteImageSaveDialog.start(this, getInviteGetMoneyQrInfo(), (entity.data() as WeChatMiniProgramCodeEntity).url)
                } else if (entity != null) {
                    entity.message()?.let {
                        ToastUtils.showToast(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }
}
