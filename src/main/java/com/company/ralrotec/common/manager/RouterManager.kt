/*
 * Turns navigation requests into Android Intents that open the app's screens, H5 pages in a web
 * view, WeChat actions, scanning and customer-service flows. A JSON-driven entry, routerByConfig,
 * parses a BannerLinkAndroid and dispatches on its name, and for some names its type, to the
 * per-screen methods, which other code also calls directly. Most per-screen methods share one
 * shape: an optional UserInfoManager.isLogin() gate that redirects to login, then an Intent with
 * extras, FLAG_ACTIVITY_NEW_TASK when isNewTask is set, then the start call. Main-screen tab
 * switches are not carried in the Intent; they are posted through LiveDataManager right after the
 * start request. WeChat, dialer and scanner launches first ask for consent in a bottom sheet, and
 * several routes also wait on PrivacyManager before acting.
 */
package com.company.ralrotec.common.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment

import com.company.ralrotec.App
import com.company.ralrotec.R
import com.company.ralrotec.common.entity.BannerLinkAndroid
import com.company.ralrotec.common.manager.platform.wechat.OnAuthCompleteListener
import com.company.ralrotec.common.manager.platform.wechat.WeChatManager
import com.company.ralrotec.common.manager.platform.wechat.entity.request.WeChatPayBean
import com.company.ralrotec.common.view.activity.WebViewActivity
import com.company.ralrotec.config.H5Config
import com.company.ralrotec.ui.activeZone.view.activity.ActiveZoneActivity
import com.company.ralrotec.ui.address.view.activity.LocationSelectActivity
import com.company.ralrotec.ui.coupon.view.activity.CouponListActivity
import com.company.ralrotec.ui.coupon.view.activity.MyCouponListActivity
import com.company.ralrotec.ui.cutprice.view.activity.CutActiveActivity
import com.company.ralrotec.ui.cutprice.view.activity.CutActiveChangeDetailActivity
import com.company.ralrotec.ui.cutpriceorder.view.activity.CutPriceOrderListActivity
import com.company.ralrotec.ui.discountscard.view.activity.DiscountsCardActivity
import com.company.ralrotec.ui.find.view.activity.FindActiveListActivity
import com.company.ralrotec.ui.find.view.activity.FindActivity
import com.company.ralrotec.ui.flashsale.view.activity.FlashSaleActivity
import com.company.ralrotec.ui.groupbuy.view.activity.GroupBuyingActivity
import com.company.ralrotec.ui.groupbuyorder.view.activity.GroupOrderDetailActivity
import com.company.ralrotec.ui.inventgift.view.activity.InventGiftActivity
import com.company.ralrotec.ui.invite.view.activity.MyInventInfoActivity
import com.company.ralrotec.ui.invite.view.activity.MyInventListActivity
import com.company.ralrotec.ui.invite.view.activity.MyVipInventListActivity
import com.company.ralrotec.ui.invitegetmoney.view.activity.InviteGetMoneyActivity
import com.company.ralrotec.ui.login.view.activity.BindPhoneActivity
import com.company.ralrotec.ui.login.view.activity.LoginActivity
import com.company.ralrotec.ui.main.view.activity.MainActivity
import com.company.ralrotec.ui.mine.view.activity.BalanceActivity
import com.company.ralrotec.ui.mine.view.activity.FeedbackActivity
import com.company.ralrotec.ui.mine.view.activity.MyCollectListActivity
import com.company.ralrotec.ui.mine.view.activity.SettingActivity
import com.company.ralrotec.ui.mine.view.activity.UserInfoEditActivity
import com.company.ralrotec.ui.mine.view.dialog.RealNameAuthDialog
import com.company.ralrotec.ui.mygiftcard.view.activity.MyGiftCardDetailActivity
import com.company.ralrotec.ui.mygiftcard.view.activity.MyGiftCardListActivity
import com.company.ralrotec.ui.news.view.activity.NewsActivity
import com.company.ralrotec.ui.newuser.view.activity.NewUserActivity
import com.company.ralrotec.ui.order.view.activity.OrderDetailActivity
import com.company.ralrotec.ui.order.view.activity.OrderSendTrackActivity
import com.company.ralrotec.ui.order.view.activity.PickUpCodeShopListActivity
import com.company.ralrotec.ui.product.view.activity.ProductDetailActivity
import com.company.ralrotec.ui.product.view.activity.ProductEvaluationListActivity
import com.company.ralrotec.ui.product.view.activity.ProductListActivity
import com.company.ralrotec.ui.product.view.activity.ProductSearchActivity
import com.company.ralrotec.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.ralrotec.ui.promotesales.view.activity.PromoteSalesListActivity
import com.company.ralrotec.ui.redpacketrain.view.activity.RedPacketRainActivity
import com.company.ralrotec.ui.selectshop.view.activity.SelectCityOldActivity
import com.company.ralrotec.ui.selectshop.view.activity.SelectShopActivity
import com.company.ralrotec.ui.splash.view.activity.AdActivity
import com.company.ralrotec.ui.splash.view.activity.GuideActivity
import com.company.ralrotec.ui.topay.view.activity.PayActivity
import com.company.ralrotec.ui.topay.view.activity.PayResultActivity
import com.company.ralrotec.ui.topay.view.activity.SubmitOrderActivity
import com.company.ralrotec.ui.topay.view.activity.WeChatPayActivity
import com.company.ralrotec.ui.vip.entity.request.VipPayBean
import com.company.ralrotec.ui.vip.entity.response.VipRightEntity
import com.company.ralrotec.ui.vip.view.activity.VipActivity
import com.company.ralrotec.ui.vip.view.activity.VipInterestActivity
import com.company.ralrotec.ui.waitcomment.view.activity.WaitCommentActivity
import com.company.ralrotec.ui.winehouse.view.activity.WineHouseDetailActivity
import com.company.ralrotec.utils.ToastUtils
import com.google.gson.Gson
import com.ralrotec.base.utils.SystemUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.view.dialog.CommonBottomSheetDialog
import com.ralrotec.common.view.dialog.CommonDialog

/**
 * 页面跳转管理类
 */
object RouterManager {
    /**
     * 根据JSON配置的地址跳转
     */
    fun routerByConfig(context: Context, routerConfig: String, isNewTask: Boolean = false) {
        // An empty config string is a no-op, so callers can pass a blank banner field straight
        // through without checking it first.
        if (TextUtils.isEmpty(routerConfig)) {
            return
        }
        // Any Exception raised inside is caught below and only printed. That covers malformed JSON
        // from Gson and anything a target method throws, so a bad config never reaches the caller
        // as an exception.
        try {
            // A new Gson instance parses the string on every call. If the text is the JSON literal
            // null, Gson returns null, and the field access that follows throws; that also ends in
            // the catch.
            val bannerLink = Gson().fromJson(routerConfig, BannerLinkAndroid::class.java)

            // Dispatch is an exact, case-sensitive match on name, and a name not listed here falls
            // out of the when, so nothing opens. Example:
            // {"name":"ProductDetailActivity","id":"42"} opens the product detail with commodityId
            // "42". The "live", "ScanActivity" and "ContactServiceDialog" branches take no
            // isNewTask. The "VipActivity" branch always uses type 0 with empty invite code and
            // shop id.
            when (bannerLink.name) {
                "WebViewActivity" -> {
                    //跳转配置规则
                    when (bannerLink.type) {
                        "common" -> routerToWebViewActivity(
                            context,
                            bannerLink.title,
                            bannerLink.url,
                            isNewTask
                        )
                        "activity" -> routerToH5Active(context, bannerLink.id, isNewTask)
                        "lottery" -> routerToLottery(context, isNewTask)
                        "questionnaire" -> routerToQuestionnaire(context, isNewTask)
                        "help" -> routerToHelp(context, isNewTask)
                        "add_to_us" -> routerToAddToUs(context, isNewTask)
                        "score_mall" -> routerToIntegralMall(context, isNewTask)
                        "send_time" -> routerToSendTime(context, isNewTask)
                        "recommend_person" -> routerToRecommendPerson(context, isNewTask)
                    }
                }
                "MyInventInfoActivity" -> routerToMyInventInfoActivity(context, isNewTask)
                "InventGiftActivity" -> routerToInventGiftActivity(context, isNewTask)
                "NewUserActivity" -> routerToNewUserActivity(context, isNewTask)
                "CouponListActivity" -> routerToCouponListActivity(context, isNewTask)
                "VipActivity" -> routerToVipActivity(context, 0, "", "", isNewTask)
                "MyCouponListActivity" -> routerToMyCouponListActivity(context, 0, isNewTask)
                "SettingActivity" -> routerToSettingActivity(context, isNewTask)
                "FeedbackActivity" -> routerToFeedbackActivity(context, isNewTask)
                "ProductDetailActivity" -> routerToProductDetailActivity(
                    context,
                    bannerLink.id,
                    isNewTask
                )
                "WineHouseDetailActivity" -> routerToWineHouseDetailActivity(
                    context,
                    bannerLink.id,
                    isNewTask
                )
                "ProductSearchResultActivity" -> routerToProductSearchResultActivity(
                    context,
                    bannerLink.content,
                    isNewTask
                )
                "live" -> routerToWeChatLiveMiniProgram(context)
                "CategoryFragment" -> routerToCategoryFragment(context, bannerLink.id, isNewTask)
                "DiscountsCardActivity" -> routerToDiscountsCardActivity(context, isNewTask)
                "ScanActivity" -> startScan(context)
                "ContactServiceDialog" -> showContactServiceDialog(context)
                "ActiveZoneActivity" -> routerToActiveZoneActivity(context, bannerLink.id, isNewTask)
                "FindActivity" -> routerToFindActivity(context, isNewTask)
                "RealNameAuthActivity" -> routerToRealNameAuthActivity(context, isNewTask)
                "RedPacketRainActivity" -> routerToRedPacketRainActivity(context, isNewTask)
                "FindActiveListActivity" -> routerToFindActiveListActivity(context, bannerLink.id, isNewTask)
                "PromoteSalesListActivity" -> routerToPromoteSalesListActivity(context, isNewTask)
                "FlashSaleActivity" -> routerToFlashSaleActivity(context, isNewTask)
                "CutActiveActivity" -> routerToCutActiveActivity(context, isNewTask)
                "GroupBuyingActivity" -> routerToGroupBuyingActivity(context, isNewTask)
                "NewPersonGiftActivity" -> {
                    // For this name, type selects one of three screens. "1" opens the new-user
                    // zone, while "2" and "3" open the active zone, each with its own fixed zone
                    // id. Any other type, including a missing one, does nothing.
                    when (bannerLink.type) {
                        "1" -> routerToNewUserActivity(context, isNewTask)
                        "2" -> routerToCraftActivity(context, isNewTask)
                        "3" -> routerToVipProductActivity(context, isNewTask)
                    }
                }
                "MyGiftCardListActivity" -> routerToMyGiftCardListActivity(context,  isNewTask)
                "MainActivity" -> routerToMainActivity(context, isNewTask)
                "InviteGetMoneyActivity" -> routerToInviteGetMoneyActivity(context, isNewTask)
                "OrderDetailActivity" -> routerToOrderDetailActivity(context, bannerLink.id, false, isNewTask)
                "ProductListActivity" -> routerToProductListActivity(context, bannerLink.id, bannerLink.content, isNewTask)
                "SelectShopActivity" -> routerToSelectShopActivity(context, isNewTask)
                "WaitCommentActivity" -> routerToWaitCommentActivity(context, isNewTask)
            }
        } catch (e: Exception) {
            // The error is only written to standard error. The user sees no message and no screen
            // change, so a broken banner config fails silently.
            e.printStackTrace()
        }
    }

    /**
     * 跳转到引导页面
     */
    fun routerToGuideActivity(context: Context) {
        // Delegates with isNewTask false, so the context must be an Activity. Callers holding an
        // Application or other non-Activity context should use the two-argument form with true.
        routerToGuideActivity(context, false)
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when the starting context is not an Activity. Assigning
     * flags replaces whatever flags the Intent had, which is harmless here because the Intent was
     * just created. Every isNewTask router in this object repeats this exact pattern.
     */
    fun routerToGuideActivity(context: Context, isNewTask: Boolean) {
        val intent = Intent(context, GuideActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 跳转到广告页面
     */
    fun routerToAdActivity(context: Context) {
        routerToAdActivity(context, false)
    }

    /**
     * Same shape as the guide route, targeting AdActivity instead of GuideActivity.
     */
    fun routerToAdActivity(context: Context, isNewTask: Boolean) {
        val intent = Intent(context, AdActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 跳转到登入页面
     *
     * @param source
     * 跳转源
     * @param type
     * 类型 0 无 1邀请
     * @param inviteCode
     * 邀请码
     * @param shopId
     * 商店id
     * @param isNewTask
     */
    fun routerToLoginActivity(
        context: Context,
        source: String,
        type: Int,
        inviteCode: String,
        shopId: String,
        isNewTask: Boolean
    ) {
        // Nothing is built until PrivacyManager reports agreement through the callback. When flag
        // is false the login screen does not open and the caller gets no signal, so code after
        // this call must not assume login has started.
        PrivacyManager.checkAgree(context) { flag ->
            if (flag) {
                val intent = Intent(context, LoginActivity::class.java)
                // An empty source adds no extra at all, so LoginActivity has to treat a missing
                // "source" key as the default case.
                if (source.isNotEmpty()) {
                    intent.putExtra("source", source)
                }
                // Invite data is sent only for type 1. For type 0 or any other value, inviteCode
                // and shopId are dropped even when they are non-empty, and no "type" extra is
                // written either.
                if (type == 1) {
                    intent.putExtra("type", type)
                    intent.putExtra("inviteCode", inviteCode)
                    intent.putExtra("shopId", shopId)
                }
                if (isNewTask) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * 跳转到登入页面
     *
     * @param source
     * 跳转源
     * @param type
     * 类型 0 无 1邀请
     * @param inviteCode
     * 邀请码
     * @param shopId
     * 商店id
     */
    fun routerToLoginActivity(context: Context, source: String, type: Int, inviteCode: String, shopId: String) {
        // Fills in isNewTask as false, so the login screen joins the caller's task.
        routerToLoginActivity(context, source, type, inviteCode, shopId, false)
    }

    /**
     * 跳转到登入页面
     *
     * @param source
     * 跳转源
     */
    fun routerToLoginActivity(context: Context, source: String) {
        // Type 0 means no invite, so the empty invite code and shop id passed here are never
        // written into the Intent.
        routerToLoginActivity(context, source, 0, "", "")
    }

    /**
     * 跳转到登入页面
     */
    fun routerToLoginActivity(context: Context) {
        // This is the form every login gate in this object uses: no source, no invite data, same
        // task.
        routerToLoginActivity(context, "")
    }

    /**
     * 跳转到登入页面
     */
    fun routerToLoginActivityForResult(activity: Activity, requestCode: Int, source: String, isNewTask: Boolean) {
        // Like the plain login route, but the result comes back to this activity's
        // onActivityResult under requestCode. This form cannot carry invite extras; use the
        // Fragment overload for those.
        PrivacyManager.checkAgree(activity) { flag ->
            if (flag) {
                val intent = Intent(activity, LoginActivity::class.java)
                if (isNewTask) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                if (source.isNotEmpty()) {
                    intent.putExtra("source", source)
                }
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * 跳转到登入页面
     */
    fun routerToLoginActivityForResult(activity: Activity, requestCode: Int) {
        // Delegates with an empty source and the same task.
        routerToLoginActivityForResult(activity, requestCode, "", false)
    }

    /**
     * 跳转到登入页面
     */
    fun routerToLoginActivityForResult(
        fragment: Fragment,
        requestCode: Int,
        source: String,
        type: Int,
        inviteCode: String,
        shopId: String,
        isNewTask: Boolean = false
    ) {
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // this must be called while the fragment is added to an activity. That applies both here
        // and inside the callback.
        PrivacyManager.checkAgree(fragment.requireActivity()) { flag ->
            if (flag) {
                val intent = Intent(fragment.requireActivity(), LoginActivity::class.java)
                if (isNewTask) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                if (source.isNotEmpty()) {
                    intent.putExtra("source", source)
                }
                if (type == 1) {
                    intent.putExtra("type", type)
                    intent.putExtra("inviteCode", inviteCode)
                    intent.putExtra("shopId", shopId)
                }
                // Started through the fragment, so the result is routed to the fragment's
                // onActivityResult with its own requestCode rather than only to the host activity.
                fragment.startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * 跳转到绑定手机号页面
     */
    fun routerToBindPhoneActivityForResult(
        activity: Activity,
        requestCode: Int,
        session: String,
        source: String,
        isNewTask: Boolean = false
    ) {
        // There is no privacy check and no login gate here. session and source are always written,
        // even when empty, so BindPhoneActivity always finds both keys.
        val intent = Intent(activity, BindPhoneActivity::class.java)
        intent.putExtra("session", session)
        intent.putExtra("source", source)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 跳转到首页并切换到指定tab
     * @param tabId 首页tabId 0为首页 1为分类 2为购物车 3为订单
     * @param isNewTask
     */
    fun routerToMainActivity(context: Context, tabId: Int, isNewTask: Boolean) {
        // tabId follows the mapping in the doc above: 0 home, 1 category, 2 shopping car, 3 order.
        // A value outside that range is still posted as is; how it is handled depends on whoever
        // observes it.
        val intent = Intent(context, MainActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // The tab id is not sent in the Intent. It is posted to LiveDataManager after the start
        // request, so MainActivity, whether it is newly created or already running, has to pick it
        // up there. Example: tabId 3 starts MainActivity, then posts 3 for the order tab.
        context.startActivity(intent)
        //跳转到首页菜单功能
        LiveDataManager.postMainTabId(tabId)
    }

    /**
     * 跳转到首页Fragment
     */
    fun routerToMainActivity(context: Context, isNewTask: Boolean = false) {
        // Tab 0 is the home tab, according to the tabId doc on the three-argument form.
        routerToMainActivity(context, 0, isNewTask)
    }

    /**
     * 跳转到首页Fragment
     * @param isNewTask
     */
    fun routerHomeFragment(context: Context, isNewTask: Boolean = false) {
        // Makes the same call as routerToMainActivity with tab 0; it is only a second entry name.
        routerToMainActivity(context, 0, isNewTask)
    }

    /**
     * 跳转到分类一级页面
     * @param isNewTask
     */
    fun routerToCategoryFragment(context: Context, firstClassifyId: String, isNewTask: Boolean = false) {
        // Switches to tab 1 first, then posts the first-level classify id, so the category page
        // receives its id after the tab change has been queued. An empty id coming from a config
        // is still posted.
        routerToMainActivity(context, 1, isNewTask)
        LiveDataManager.postFirstClassifyId(firstClassifyId)
    }

    /**
     * 跳转到购物车Fragment
     * @param isNewTask
     */
    fun routerToShoppingCarFragment(context: Context, isNewTask: Boolean = false) {
        // Tab 2 is the shopping car tab in the tabId mapping.
        routerToMainActivity(context, 2, isNewTask)
        LiveDataManager.postMainTabId(2)
    }

    /**
     * 跳转到订单中心Fragment
     * @param orderType 通过LiveDataManager分发的订单类型
     * @param isNewTask
     */
    fun routerToOrderCenterFragment(context: Context, orderType: Int, isNewTask: Boolean = false) {
        // Requests tab 3 first, then posts orderType for the order center to select. routerToOrder
        // uses orderType 1 for its "20" code.
        routerToMainActivity(context, 3, isNewTask)
        LiveDataManager.postOrderType(orderType)
    }

    /**
     * 产品搜索页面跳转
     * @param searchContent
     * 搜索内容
     * @param isNewTask
     */
    fun routerToProductSearchActivity(context: Context, searchContent: String = "", isNewTask: Boolean = false) {
        // No login gate. An empty searchContent is still written, so the search screen receives an
        // empty string rather than a missing key.
        val intent = Intent(context, ProductSearchActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("searchContent", searchContent)
        context.startActivity(intent)
    }

    /**
     * 消息页面跳转
     * @param isNewTask
     */
    fun routerToNewsActivity(context: Context, isNewTask: Boolean = false) {
        val intent = Intent(context, NewsActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // When logged out, the Intent already built is not used and the login screen opens
        // instead. The redirect uses the one-argument login route, so isNewTask is not carried
        // over to it.
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        context.startActivity(intent)
    }

    /**
     * 产品列表页面跳转
     * @param firstClassifyId
     * 一级分类Id
     * @param content
     * 搜索内容
     * @param isNewTask
     */
    fun routerToProductListActivity(context: Context, firstClassifyId: String?, content: String? = "", isNewTask: Boolean = false) {
        // Both filters are optional. A null or empty value leaves its extra absent, which lets the
        // list screen tell "no filter" from "filter". Example: routerToSearchResultActivity(ctx,
        // "tea") writes only content=tea, because the empty classify id is skipped.
        val intent = Intent(context, ProductListActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        if (!firstClassifyId.isNullOrEmpty()) {
            intent.putExtra("firstClassifyId", firstClassifyId)
        }
        if (!content.isNullOrEmpty()) {
            intent.putExtra("content", content)
        }
        context.startActivity(intent)
    }

    /**
     * 搜索结果页面跳转
     * @param content
     * 搜索内容
     * @param isNewTask
     */
    fun routerToSearchResultActivity(context: Context, content: String, isNewTask: Boolean = false) {
        // Passes an empty classify id, which the emptiness check drops, so only the search content
        // reaches the list.
        routerToProductListActivity(context, "", content, isNewTask)
    }

    /**
     * 搜索产品页面跳转
     * @param content
     * 搜索内容
     * @param isNewTask
     */
    fun routerToProductSearchResultActivity(context: Context, content: String, isNewTask: Boolean = false) {
        // Makes the same call as routerToSearchResultActivity. This is the name routerByConfig
        // uses for "ProductSearchResultActivity", taking the config's content field.
        routerToProductListActivity(context, "", content, isNewTask)
    }

    /**
     * 产品详情页面跳转
     * @param commodityId
     * 产品id
     * @param isNewTask
     */
    fun routerToProductDetailActivity(context: Context, commodityId: String?, isNewTask: Boolean = false) {
        // commodityId may be null; putExtra then stores a null String, and the detail screen reads
        // null for that key. No "type" extra is written here, which is how this plain detail
        // differs from the flash-sale (1) and promote-sales (2) variants.
        val intent = Intent(context, ProductDetailActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("commodityId", commodityId)
        context.startActivity(intent)
    }

    /**
     * 限时购产品详情页面跳转
     * @param activityId
     * 限时购活动id
     * @param flashSaleProductImageUrl
     * 商品图片地址
     * @param isNewTask
     */
    fun routerToFlashSaleProductDetailActivity(
        context: Context,
        activityId: String,
        flashSaleProductImageUrl: String,
        isNewTask: Boolean = false
    ) {
        // Opens the same ProductDetailActivity as the plain route, told apart by type 1. The
        // product is identified by activityId instead of commodityId, and the image URL is sent
        // with it.
        val intent = Intent(context, ProductDetailActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("type", 1)
        intent.putExtra("activityId", activityId)
        intent.putExtra("flashSaleProductImageUrl", flashSaleProductImageUrl)
        context.startActivity(intent)
    }

    /**
     * 大促销产品详情页面跳转
     * @param commodityId
     * 产品id
     * @param promoteSalesInfo
     * 大促销产品信息
     * @param isNewTask
     */
    fun routerToPromoteSalesProductDetailActivity(
        context: Context,
        commodityId: String?,
        promoteSalesInfo: PromoteSalesListEntity.Comm,
        isNewTask: Boolean = false
    ) {
        // type 2 marks a promote-sales detail. promoteSalesInfo goes in as an object extra, so
        // PromoteSalesListEntity.Comm must stay a type that Intent.putExtra accepts, either
        // Serializable or Parcelable.
        val intent = Intent(context, ProductDetailActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("type", 2)
        intent.putExtra("commodityId", commodityId)
        intent.putExtra("promoteSalesInfo", promoteSalesInfo)
        context.startActivity(intent)
    }

    /**
     * 选择门店页面跳转
     */
    fun routerToSelectShopActivity(context: Context, isNewTask: Boolean = false) {
        // Gated on privacy agreement, not on login. Before consent, asking for the shop picker
        // opens nothing.
        PrivacyManager.checkAgree(context) { flag ->
            if (flag) {
                val intent = Intent(context, SelectShopActivity::class.java)
                if (isNewTask) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * 选择门店页面跳转
     */
    fun routerToSelectShopActivityForResult(activity: Activity, requestCode: Int, isNewTask: Boolean = false) {
        // The result form writes type 1 and does no privacy check, so the picker can tell it was
        // opened for a result. The chosen shop returns under requestCode.
        val intent = Intent(activity, SelectShopActivity::class.java)
        intent.putExtra("type", 1)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 选择门店切换城市页面跳转
     */
    fun routerToSelectCityActivityForResult(activity: Activity, cityId: String, requestCode: Int, isNewTask: Boolean = false) {
        // cityId is sent as the current selection for SelectCityOldActivity, and the chosen city
        // returns under requestCode.
        val intent = Intent(activity, SelectCityOldActivity::class.java)
        intent.putExtra("cityId", cityId)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * 新人专区页面跳转
     */
    fun routerToNewUserActivity(context: Context, isNewTask: Boolean = false) {
        // Login gate pattern used throughout: when logged out, the login screen opens instead and
        // this method returns at once. Nothing here queues the target screen to open after login
        // succeeds.
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, NewUserActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 活动专区页面跳转
     *
     * @param activeId
     * 活动id
     * @param isNewTask
     */
    fun routerToActiveZoneActivity(context: Context, activeId: String, isNewTask: Boolean = false) {
        val intent = Intent(context, ActiveZoneActivity::class.java)

        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // activeId selects which zone content loads. routerToCraftActivity and
        // routerToVipProductActivity reuse this route with fixed ids.
        intent.putExtra("activeId", activeId)
        context.startActivity(intent)
    }

    /**
     * 活动专区手工专区页面跳转
     */
    fun routerToCraftActivity(context: Context, isNewTask: Boolean = false) {
        // Opens the zone with a fixed id. routerByConfig reaches this through
        // NewPersonGiftActivity with type "2".
        routerToActiveZoneActivity(context, "a7ee8d2e78de46549bc42d46453afcc0", isNewTask)
    }

    /**
     * 活动专区vip产品专区页面跳转
     */
    fun routerToVipProductActivity(context: Context, isNewTask: Boolean = false) {
        // Opens the zone with a fixed id. routerByConfig reaches this through
        // NewPersonGiftActivity with type "3".
        routerToActiveZoneActivity(context, "d704718a740141a991fc3cca5d1935d7", isNewTask)
    }

    /**
     * 赠送礼品页面跳转
     */
    fun routerToInventGiftActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, InventGiftActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 砍价活动页面跳转
     */
    fun routerToCutActiveActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            // Unlike the other gates, this one passes "CutActiveActivity" as the login source, so
            // LoginActivity receives a non-empty "source" extra identifying where the user came
            // from.
            routerToLoginActivity(context, "CutActiveActivity")
            return
        }
        val intent = Intent(context, CutActiveActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 优惠券列表页面跳转
     */
    fun routerToCouponListActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, CouponListActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 待评价页面跳转
     */
    fun routerToWaitCommentActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, WaitCommentActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 我的礼卡列表页面跳转
     */
    fun routerToMyGiftCardListActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, MyGiftCardListActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 我的礼卡详情页面跳转
     *
     * @param orderId
     * 订单id
     * @param state
     * 礼卡状态
     * @param sendCardName
     * 赠送者名称
     * @param id
     * 卡号
     * @param isNewTask
     */
    fun routerToMyGiftCardDetailActivity(
        context: Context,
        orderId: String,
        state: String,
        sendCardName: String,
        id: String,
        isNewTask: Boolean = false
    ) {
        // No login gate. All four extras are written even when empty, so the detail screen always
        // finds the orderId, state, sendCardName and id keys.
        val intent = Intent(context, MyGiftCardDetailActivity::class.java)

        intent.putExtra("orderId", orderId)
        intent.putExtra("state", state)
        intent.putExtra("sendCardName", sendCardName)
        intent.putExtra("id", id)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 砍价活动进度页面跳转
     *
     * @param orderId
     * 订单Id
     * @param activityId
     * 活动Id
     * @param skuId
     * 商品skuId
     * @param userId
     * 用户Id
     * @param isNewTask
     */
    fun routerToCutActiveChangeDetailActivity(
        context: Context,
        orderId: String,
        activityId: String,
        skuId: String,
        userId: String,
        isNewTask: Boolean = false
    ) {
        // No login gate. The four ids together identify the order, the cut-price activity, the sku
        // and the user whose progress is shown.
        val intent = Intent(context, CutActiveChangeDetailActivity::class.java)
        intent.putExtra("orderId", orderId)
        intent.putExtra("activityId", activityId)
        intent.putExtra("skuId", skuId)
        intent.putExtra("userId", userId)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 砍价订单列表页面跳转
     */
    fun routerToCutPriceOrderListActivity(context: Context, isNewTask: Boolean = false) {
        // No login gate, unlike most screens here that list the user's own data.
        val intent = Intent(context, CutPriceOrderListActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 我的收藏页面跳转
     */
    fun routerToMyCollectListActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, MyCollectListActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 我的邀请统计页面跳转
     */
    fun routerToMyInventInfoActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, MyInventInfoActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 我的邀请页面跳转
     */
    fun routerToMyInventListActivity(context: Context, isNewTask: Boolean = false) {
        // No login gate; MyInventListActivity opens with no extras.
        val intent = Intent(context, MyInventListActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 我的会员邀请页面跳转
     */
    fun routerToMyVipInventListActivity(context: Context, isNewTask: Boolean = false) {
        val intent = Intent(context, MyVipInventListActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 发现页面跳转
     */
    fun routerToFindActivity(context: Context, isNewTask: Boolean = false) {
        val intent = Intent(context, FindActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 团购页面跳转
     */
    fun routerToGroupBuyingActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, GroupBuyingActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 发现活动信息页面跳转
     */
    fun routerToFindActiveListActivity(context: Context, activityId: String, isNewTask: Boolean = false) {
        // activityId comes from the config's id field when reached through routerByConfig.
        val intent = Intent(context, FindActiveListActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("activityId", activityId)
        context.startActivity(intent)
    }

    /**
     * 个人订单详情页面跳转
     * @param orderId
     * 订单Id
     * @param isNewTask
     */
    fun routerToOrderDetailActivity(context: Context, orderId: String, isFromPay: Boolean = false, isNewTask: Boolean = false) {
        // isFromPay is written as a Boolean so the detail screen can tell it was opened right
        // after payment. routerToOrder always passes true, and routerByConfig always passes false.
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, OrderDetailActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("orderId", orderId)
        intent.putExtra("isFromPay", isFromPay)
        context.startActivity(intent)
    }

    /**
     * 团购订单详情页面跳转
     * @param orderId
     * 订单Id
     * @param isNewTask
     */
    fun routerToGroupOrderDetailActivity(context: Context, orderId: String, isFromPay: Boolean, isNewTask: Boolean = false) {
        // Same login gate and extras as the plain order detail, targeting the group-buy order
        // detail. routerToOrder sends codes "10" and "11" here.
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, GroupOrderDetailActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("orderId", orderId)
        intent.putExtra("isFromPay", isFromPay)
        context.startActivity(intent)
    }

    /**
     * 我的优惠券列表页面跳转
     */
    fun routerToMyCouponListActivity(context: Context, selectPosition: Int = 0, isNewTask: Boolean = false) {
        // selectPosition sets the starting tab index of the coupon list. routerByConfig uses 0.
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, MyCouponListActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("selectPosition", selectPosition)
        context.startActivity(intent)
    }

    /**
     * 编辑用户信息页面跳转
     */
    fun routerToUserInfoEditActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, UserInfoEditActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 会员卡页面跳转
     */
    fun routerToVipActivity(
        context: Context,
        type: Int = 0,
        inviteCode: String = "",
        shopId: String = "",
        isNewTask: Boolean = false
    ) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, VipActivity::class.java)
        // All three extras are written even with default values, so VipActivity always finds type,
        // inviteCode and shopId keys. routerByConfig sends type 0 with empty strings.
        intent.putExtra("type", type)
        intent.putExtra("inviteCode", inviteCode)
        intent.putExtra("shopId", shopId)

        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 会员权益说明页面跳转
     */
    fun routerToVipInterestActivity(
        context: Context,
        vipInterestList: List<VipRightEntity>,
        position: Int,
        isNewTask: Boolean = false
    ) {
        val intent = Intent(context, VipInterestActivity::class.java)
        // The cast requires the list at runtime to be a java.util.ArrayList, otherwise
        // ClassCastException is thrown. A list built with mutableListOf or ArrayList meets this.
        // The ArrayList goes in as a Serializable extra, so every element must be serializable at
        // runtime.
        intent.putExtra("vipInterestList", vipInterestList as ArrayList<VipRightEntity>)
        intent.putExtra("position", position)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 限时购页面跳转
     */
    fun routerToFlashSaleActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, FlashSaleActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 邀请得现金页面跳转
     */
    fun routerToInviteGetMoneyActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, InviteGetMoneyActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 大促销列表页面跳转
     */
    fun routerToPromoteSalesListActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, PromoteSalesListActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 选择门店自提页面跳转
     *
     * @param orderId
     * 订单Id
     * @param isFromPay
     * 是否来自支付页
     * @param isNewTask
     */
    fun routerToPickUpCodeShopListActivity(context: Context, orderId: String, isFromPay: Boolean, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, PickUpCodeShopListActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("orderId", orderId)
        intent.putExtra("isFromPay", isFromPay)
        context.startActivity(intent)
    }

    /**
     * 我的折扣卡页面跳转
     * @param isNewTask
     */
    fun routerToDiscountsCardActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, DiscountsCardActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 界面设置页面跳转
     * @param isNewTask
     */
    fun routerToSettingActivity(context: Context, isNewTask: Boolean = false) {
        // No login gate; settings open for guests too.
        val intent = Intent(context, SettingActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 意见反馈页面跳转
     * @param isNewTask
     */
    fun routerToFeedbackActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, FeedbackActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 酒宿页面跳转
     * @param id
     * 酒宿Id
     * @param isNewTask
     */
    fun routerToWineHouseDetailActivity(context: Context, id: String, isNewTask: Boolean = false) {
        val intent = Intent(context, WineHouseDetailActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // The wine house id is written under the key "pubsActivityId", not "id", so the detail
        // screen must read that key.
        intent.putExtra("pubsActivityId", id)
        context.startActivity(intent)
    }

    /**
     * 红包雨页面跳转
     */
    fun routerToRedPacketRainActivity(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, RedPacketRainActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 实名认证页面跳转
     */
    fun routerToRealNameAuthActivity(context: Context, isNewTask: Boolean = false) {
        // Login is checked before real-name status, so a logged-out user is sent to login before
        // the status is read.
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        // An already verified user gets a toast and nothing opens, so repeated taps never show the
        // verification screen again.
        if (UserInfoManager.isRealName()) {
            ToastUtils.showToast("您已完成实名认证")
            return
        }
        val intent = Intent(context, RealNameAuthDialog::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 实名认证页面跳转
     */
    fun routerToRealNameAuthActivityForResult(activity: Activity, requestCode: Int, isNewTask: Boolean = false) {
        // Same two checks in the same order as the non-result form; the outcome returns under
        // requestCode.
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(activity)
            return
        }
        if (UserInfoManager.isRealName()) {
            ToastUtils.showToast("您已完成实名认证")
            return
        }
        val intent = Intent(activity, RealNameAuthDialog::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivityForResult(intent, requestCode)
        // Zero transitions remove the enter and exit animations. The call has to come right after
        // the start call to apply to that transition, which is why it follows it here and in the
        // pay routes below.
        activity.overridePendingTransition(0, 0)
    }

    /**
     * 订单发货轨迹详情页面跳转
     * @param orderId
     * 订单Id
     * @param isNewTask
     */
    fun routerToOrderSendTrackActivity(context: Context, orderId: String, isNewTask: Boolean = false) {
        // Logged-in only; orderId selects which order's shipping track is shown.
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, OrderSendTrackActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("orderId", orderId)
        context.startActivity(intent)
    }

    /**
     * 选择配送地址页面跳转
     */
    fun routerToLocationSelectActivityForResult(activity: Activity, requestCode: Int) {
        // No login gate and no extras; the selected location comes back under requestCode.
        activity.startActivityForResult(
            Intent(activity, LocationSelectActivity::class.java),
            requestCode
        )
    }

    /**
     * 提交订单页面跳转
     * @param type
     *
     */
    fun routerToSubmitOrderActivity(context: Context, type: Int, isNewTask: Boolean = false) {
        // Gated on login because submitting an order needs a user.
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        val intent = Intent(context, SubmitOrderActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // type goes to SubmitOrderActivity unchanged, and that screen decides from it which kind
        // of order to build.
        intent.putExtra("type", type)
        context.startActivity(intent)
    }

    /**
     * 微信支付页面跳转
     */
    fun routerToWeChatPayActivity(
        activity: Activity,
        orderId: String,
        orderType: String,
        activityId: String,
        payAmount: Float,
        zeroPayEnable: Boolean,
        weChatPayBean: WeChatPayBean? = null
    ) {
        // Built as one chain of putExtra calls. weChatPayBean defaults to null and is then stored
        // as a null extra, so WeChatPayActivity must handle a null bean.
        activity.startActivity(
            Intent(activity, WeChatPayActivity::class.java).putExtra(
                "orderId",
                orderId
            ).putExtra("orderType", orderType)
                .putExtra("activityId", activityId)
                .putExtra("payAmount", payAmount)
                .putExtra("zeroPayEnable", zeroPayEnable)
                .putExtra("weChatPayBean", weChatPayBean)
        )
        activity.overridePendingTransition(0, 0)
    }

    /**
     * 微信支付页面跳转(带返回结果)
     */
    fun routerToWeChatPayActivityForResult(
        activity: Activity,
        orderId: String,
        orderType: String,
        activityId: String,
        payAmount: Float,
        weChatPayBean: WeChatPayBean?,
        requestCode: Int
    ) {
        // Result form of the WeChat pay route; the outcome returns under requestCode, and
        // transitions are again turned off right after the start.
        activity.startActivityForResult(
            Intent(activity, WeChatPayActivity::class.java).putExtra(
                "orderId",
                orderId
            ).putExtra("orderType", orderType)
                .putExtra("activityId", activityId)
                .putExtra("payAmount", payAmount)
                .putExtra("weChatPayBean", weChatPayBean),
            requestCode
        )
        activity.overridePendingTransition(0, 0)
    }

    /**
     * 支付页面跳转
     */
    fun routerToPayActivity(
        activity: Activity,
        orderId: String,
        orderType: String,
        activityId: String,
        payAmount: Float,
        payTime: Long,
        zeroPayEnable: Boolean
    ) {
        // payAmount is a Float and payTime is a Long, so PayActivity must read them with
        // getFloatExtra and getLongExtra. A getter of another type returns its default instead of
        // the value.
        activity.startActivity(
            Intent(activity, PayActivity::class.java).putExtra("orderId", orderId)
                .putExtra("orderType", orderType)
                .putExtra("activityId", activityId)
                .putExtra("payAmount", payAmount)
                .putExtra("payTime", payTime)
                .putExtra("zeroPayEnable", zeroPayEnable)
        )
        activity.overridePendingTransition(0, 0)
    }

    /**
     * 支付页面跳转(带返回结果)
     */
    fun routerToPayActivityForResult(
        activity: Activity,
        orderType: String,
        vipPayBean: VipPayBean,
        payAmount: Float,
        requestCode: Int
    ) {
        // The VIP path sends no orderId or activityId. vipPayBean carries the order data instead,
        // with orderType and payAmount beside it.
        activity.startActivityForResult(
            Intent(activity, PayActivity::class.java).putExtra(
                "orderType",
                orderType
            )
                .putExtra("payAmount", payAmount)
                .putExtra("vipPayBean", vipPayBean),
            requestCode
        )
        activity.overridePendingTransition(0, 0)
    }

    /**
     * 支付结果页面跳转
     */
    fun routerToPayResultActivity(
        context: Context,
        orderId: String,
        orderType: String,
        isPaySuccess: Boolean,
        payAmount: Float
    ) {
        // There is no FLAG_ACTIVITY_NEW_TASK option in this route, so context must be an Activity.
        context.startActivity(
            Intent(context, PayResultActivity::class.java).putExtra("orderId", orderId)
                .putExtra("orderType", orderType)
                .putExtra("isPaySuccess", isPaySuccess)
                .putExtra("payAmount", payAmount)
        )
    }

    /**
     * WebView页面跳转
     */
    fun routerToWebViewActivity(context: Context, title: String, url: String, isNewTask: Boolean = false) {
        // title and url are written as given. The callers in this object supply H5Config constants
        // or URLs built from the current user and shop.
        val intent = Intent(context, WebViewActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        context.startActivity(intent)
    }

    /**
     * 用户协议页面跳转
     * @param isNewTask
     */
    fun routerToUserAgreement(context: Context, isNewTask: Boolean = false) {
        // Static agreement page. The title and URL come from a fixed string and an H5Config
        // constant, and there is no login gate, so it works before sign-in.
        routerToWebViewActivity(context, "服务协议", H5Config.USERAGREEMENT, isNewTask)
    }

    /**
     * 隐私政策页面跳转
     * @param isNewTask
     */
    fun routerToPolicyAgreement(context: Context, isNewTask: Boolean = false) {
        routerToWebViewActivity(context, "隐私政策", H5Config.POLICY, isNewTask)
    }

    /**
     * 注销协议页面跳转
     * @param isNewTask
     */
    fun routerToAccountDestroyAgreement(context: Context, isNewTask: Boolean = false) {
        routerToWebViewActivity(context, "注销协议", H5Config.ACCOUNT_DESTROY_AGREEMENT, isNewTask)
    }

    /**
     * 产品评价列表页面跳转
     * @param commodityId
     * 产品Id
     * @param isNewTask
     */
    fun routerToProductEvaluationListActivity(context: Context, commodityId: String, isNewTask: Boolean = false) {
        // No login gate; evaluations of commodityId are viewable by guests.
        val intent = Intent(context, ProductEvaluationListActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtra("commodityId", commodityId)
        context.startActivity(intent)
    }

    /**
     * 我的余额页面跳转
     */
    fun routerToBalanceActivity(context: Context, isNewTask: Boolean = false) {
        // No login gate is applied before opening the balance screen.
        val intent = Intent(context, BalanceActivity::class.java)
        if (isNewTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 积分商城页面跳转
     * @param isNewTask
     */
    fun routerToIntegralMall(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        // The URL is built when the call is made, from the current shop id, user id, avatar URL
        // and nickname, so it always reflects whoever is logged in right now.
        routerToWebViewActivity(
            context,
            "积分商城",
            H5Config.getIntegralMallH5Url(ShopInfoManager.getShopId(), UserInfoManager.getUserId(), UserInfoManager.getUserAvatarUrl(), UserInfoManager.getNickname()),
            isNewTask
        )
    }

    /**
     * 加盟页面跳转
     * @param isNewTask
     * @param context
     */
    fun routerToAddToUs(context: Context, isNewTask: Boolean = false) {
        // Static H5 pages such as this one need no login and use fixed H5Config URLs.
        routerToWebViewActivity(context, "加盟", H5Config.JOININCOOPERATION, isNewTask)
    }

    /**
     * 配送时间页面跳转
     * @param isNewTask
     * @param context
     */
    fun routerToSendTime(context: Context, isNewTask: Boolean = false) {
        routerToWebViewActivity(context, "配送时间", H5Config.TRANSTIME, isNewTask)
    }

    /**
     * 调查问卷页面跳转
     * @param isNewTask
     * @param context
     */
    fun routerToQuestionnaire(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        // The questionnaire URL depends only on the current user id.
        routerToWebViewActivity(context, "调查问卷",
            H5Config.getQuestionnaireH5Url(UserInfoManager.getUserId()), isNewTask)
    }

    /**
     * 帮助页面跳转
     * @param isNewTask
     * @param context
     */
    fun routerToHelp(context: Context, isNewTask: Boolean = false) {
        routerToWebViewActivity(context, "帮助", H5Config.HELP, isNewTask)
    }

    /**
     * 推荐专家页面跳转
     * @param isNewTask
     * @param context
     */
    fun routerToRecommendPerson(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        // The recommend URL is built from shop id first, then user id.
        routerToWebViewActivity(
            context,
            "推荐专家",
            H5Config.getRecommendH5Url(ShopInfoManager.getShopId(), UserInfoManager.getUserId()),
            isNewTask
        )
    }

    /**
     * H5活动页面跳转
     * @param isNewTask
     * @param context
     */
    fun routerToH5Active(context: Context, activityId: String, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        // The page title is the app name rather than a fixed label. activityId comes from the
        // config's id field, and the argument order here is activity id, user id, shop id.
        routerToWebViewActivity(
            context,
            context.getString(R.string.app_name),
            H5Config.getActivityH5Url(
                activityId,
                UserInfoManager.getUserId(),
                ShopInfoManager.getShopId()
            ),
            isNewTask
        )
    }

    /**
     * 抽奖页面跳转
     * @param isNewTask
     * @param context
     */
    fun routerToLottery(context: Context, isNewTask: Boolean = false) {
        if (!UserInfoManager.isLogin()) {
            routerToLoginActivity(context)
            return
        }
        // Lottery takes user id then shop id, which is the reverse of the order the recommend
        // route uses.
        routerToWebViewActivity(
            context,
            "抽奖",
            H5Config.getLotteryH5Url(UserInfoManager.getUserId(), ShopInfoManager.getShopId()),
            isNewTask
        )
    }

    /**
     * 微信跳转到小程序 需要微信appid 和 原始id
     */
    fun routerToWeChatMiniProgram(context: Context, path: String) {
        // Two gates in sequence: privacy agreement first, then explicit confirmation in a bottom
        // sheet. WeChat is launched only from the confirm click, so a cancel or dismiss leaves the
        // user in the app.
        PrivacyManager.checkAgree(context) { flag ->
            if (flag) {
                CommonBottomSheetDialog.start(
                    context,
                    title = "提示",
                    message = "是否允许关联启动微信app，实现打开微信小程序功能",
                    confirm = "允许",
                    cancel = "取消",
                    onConfirmClickListener = {
                        WeChatManager.startWeChatMiniProgram(
                            context,
                            "YOUR_WECHAT_APP_ID",
                            "YOUR_MINI_PROGRAM_ORIGINAL_ID",
                            path,
                            0
                        )
                    }
                )
            }
        }
    }

    /**
     * 微信跳转到直播小程序
     */
    fun routerToWeChatLiveMiniProgram(context: Context) {
        // Uses a fixed mini-program path for the live list page. routerByConfig reaches it for
        // "live" without passing isNewTask.
        routerToWeChatMiniProgram(context, "pages/live-list/index")
    }

    /**
     * 打开拨号页面
     */
    fun startCallPhonePage(context: Context, phone: String){
        // isAgree is a plain check, unlike checkAgree, which takes a callback. Without prior
        // agreement this call does nothing and shows no prompt.
        if (PrivacyManager.isAgree()) {
            CommonBottomSheetDialog.start(
                context,
                title = "提示",
                message = "是否允许关联启动系统拨号app，用于便于您拨打我们的客服电话。",
                confirm = "允许",
                cancel = "取消",
                onConfirmClickListener = {
                    SystemUtils.callPhonePage(context, phone)
                }
            )
        }
    }

    /**
     * 客服聊天页面跳转
     */
    fun startService(context: Context) {
        // Privacy agreement and App.isCustomerServiceInit must both hold. Otherwise nothing opens
        // and no message is shown, so callers must not assume the chat page appeared.
        if (PrivacyManager.isAgree() && App.isCustomerServiceInit) {
            CustomerServiceManager.openServicePage(context, "客服", "FloatWindow", "全局客服", null)
        }
    }

    /**
     * 联系客服弹窗
     */
    fun showContactServiceDialog(context: Context) {
        // The confirm label reads "拨打" when privacy is agreed and "确定" otherwise. Confirming
        // always calls startCallPhonePage, which itself does nothing before agreement, so
        // confirming before consent leads to no dialing.
        val positiveStr = if (PrivacyManager.isAgree()) "拨打" else "确定"
        CommonDialog.start(
            context,
            title = "联系客服",
            message = context.getString(R.string.contact_service_message),
            confirm = positiveStr,
            cancel = "取消",
            isMessageCenter = false
        ) {
            //拨打客服专线
            startCallPhonePage(context, context.getString(R.string.contact_service_phone))
        }
    }

    /**
     * 微信授权
     */
    fun startWeChatAuth(activity: BaseActivity, onAuthCompleteListener: OnAuthCompleteListener<String>) {
        // No privacy check here, only the user's confirmation. The listener goes to
        // WeChatManager.weChatAuth, which reports the auth result through it.
        CommonBottomSheetDialog.start(
            activity,
            title = "提示",
            message = "是否允许关联启动微信app，实现微信登录功能",
            confirm = "允许",
            cancel = "取消",
            onConfirmClickListener = {
                WeChatManager.weChatAuth(activity, onAuthCompleteListener)
            }
        )
    }

    /**
     * 微信支付
     */
    fun startWeChatPay(context: Context, dataBean: WeChatPayBean) {
        // Confirmation only; dataBean goes to WeChatManager.startWeChatPay unchanged.
        CommonBottomSheetDialog.start(
            context,
            title = "提示",
            message = "是否允许关联启动微信app，实现微信支付功能",
            confirm = "允许",
            cancel = "取消",
            onConfirmClickListener = {
                WeChatManager.startWeChatPay(dataBean)
            }
        )
    }

    /**
     * 通过View分享微信小程序
     */
    fun shareToWeChatMiniProgram(context: Context, view: View, path: String, title: String, description: String) {
        // The three share overloads differ only in the image source handed to WeChatManager: a
        // View, a Drawable or an image URL. Each one shows the same consent sheet first.
        CommonBottomSheetDialog.start(
            context,
            title = "提示",
            message = "是否允许关联启动微信app，实现微信分享功能",
            confirm = "允许",
            cancel = "取消",
            onConfirmClickListener = {
                WeChatManager.shareToWeChatMiniProgram(view, path, title, description)
            }
        )
    }

    /**
     * 通过Drawable分享微信小程序
     */
    fun shareToWeChatMiniProgram(context: Context, drawable: Drawable, path: String, title: String, description: String) {
        CommonBottomSheetDialog.start(
            context,
            title = "提示",
            message = "是否允许关联启动微信app，实现微信分享功能",
            confirm = "允许",
            cancel = "取消",
            onConfirmClickListener = {
                WeChatManager.shareToWeChatMiniProgram(drawable, path, title, description)
            }
        )
    }

    /**
     * 通过网络Url分享微信小程序
     */
    fun shareToWeChatMiniProgram(context: Context, imageUrl: String, path: String, title: String, description: String) {
        // The URL variant also passes context on to WeChatManager, which the View and Drawable
        // variants do not.
        CommonBottomSheetDialog.start(
            context,
            title = "提示",
            message = "是否允许关联启动微信app，实现微信分享功能",
            confirm = "允许",
            cancel = "取消",
            onConfirmClickListener = {
                WeChatManager.shareToWeChatMiniProgram(context, imageUrl, path, title, description)
            }
        )
    }

    /**
     * 扫码
     */
    fun startScan(context: Context) {
        // Scanning goes through ScanManager only after the user allows launching the HMS Core app.
        // routerByConfig reaches this for "ScanActivity".
        CommonBottomSheetDialog.start(
            context,
            title = "提示",
            message = "是否允许关联启动HMS Core app，实现扫码功能",
            confirm = "允许",
            cancel = "取消",
            onConfirmClickListener = {
                ScanManager.startScan(context)
            }
        )
    }

    /**
     * 跳转指定订单页面
     */
    fun routerToOrder(activity: Activity, orderId: String, orderType: String) {
        // orderType is matched as a string code. Example: "11" opens the group order detail with
        // isFromPay true, "20" switches MainActivity to the order center and posts order type 1,
        // and "40" behaves like "00". The codes in the last branch, and any unlisted code, open
        // nothing.
        when (orderType) {
            "00" -> {
                // The activity is passed as a Context, so the login gate inside the order detail
                // route still applies.
                routerToOrderDetailActivity(activity, orderId, true)
            }
            "10",
            "11" -> {
                routerToGroupOrderDetailActivity(activity, orderId, true)
            }
            "20" -> {
                routerToOrderCenterFragment(activity, 1)
            }
            "30",
            "40" -> {
                routerToOrderDetailActivity(activity, orderId, true)
            }
            "01", "02", "12", "13", "21", "22", "31", "32", "41", "42", "50", "60" -> {
                //这些类型不跳转
            }
        }
    }
}
