/*
 * Robolectric tests that drive the promotion screens (group buying, bargaining, flash sale,
 * promoted products, discount cards, the VIP centre and the red packet rain) through real view
 * taps. Each test starts from the main screen given by AppRobot.toMain and logs a user in. It
 * walks from screen to screen with AppRobot.next and checks two things: the text the views show,
 * and the request bodies AppRobot.server recorded under each API path. Server state is reset
 * before each test and every screen is closed after it. Payments end unpaid unless a test marks
 * the order paid on the server itself.
 */
package com.company.ralrotec

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import com.company.ralrotec.ui.redpacketrain.view.activity.RedPacketRainActivity
import java.time.Duration
import android.Manifest
import android.widget.EditText
import com.company.ralrotec.ui.discountscard.view.activity.DiscountsCardActivity
import com.company.ralrotec.ui.flashsale.view.activity.FlashSaleActivity
import com.company.ralrotec.ui.flashsale.view.activity.FlashSalePayActivity
import com.company.ralrotec.ui.product.view.activity.ProductDetailActivity
import com.company.ralrotec.ui.promotesales.view.activity.PromoteSalesListActivity
import com.company.ralrotec.ui.promotesales.view.activity.PromoteSalesPayActivity
import com.company.ralrotec.ui.topay.view.activity.WeChatPayActivity
import com.company.ralrotec.ui.vip.view.activity.VipActivity
import com.company.ralrotec.ui.coupon.view.activity.MyCouponListActivity
import com.google.android.material.tabs.TabLayout
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppRobot.click
import com.company.ralrotec.AppRobot.dialogView
import com.company.ralrotec.AppRobot.enterCode
import com.company.ralrotec.AppRobot.launch
import com.company.ralrotec.AppRobot.next
import com.company.ralrotec.AppRobot.texts
import com.company.ralrotec.AppRobot.toMain
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.cutprice.view.activity.CutActiveActivity
import com.company.ralrotec.ui.cutprice.view.activity.CutActiveChangeDetailActivity
import com.company.ralrotec.ui.groupbuy.view.activity.GroupBuyDetailActivity
import com.company.ralrotec.ui.groupbuy.view.activity.GroupBuyPayActivity
import com.company.ralrotec.ui.groupbuy.view.activity.GroupBuyPayResultActivity
import com.company.ralrotec.ui.groupbuy.view.activity.GroupBuyingActivity
import com.company.ralrotec.ui.login.entity.response.UserEntity
import com.company.ralrotec.ui.login.view.activity.LoginActivity
import com.company.ralrotec.ui.topay.view.activity.PayActivity
import com.ralrotec.base.view.activity.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import shopserver.str

/** The promotion jobs, each opened from the home tab as the app does, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PromotionJobsTest {

    /**
     * Runs before each test, so that received() lists, orders and the account hold only this
     * test's calls.
     */
    @Before
    fun server() {
        AppRobot.server.reset()
        // With the property cleared, no location is available unless a test calls nearShops first.
        // withoutItsLocationNoShopIsFoundAndThePromotedOrderIsRefused depends on that.
        System.clearProperty("amap.location")
    }

    /**
     * Closes every screen a test opened, so none of them outlives the test.
     */
    @After
    fun close() = AppRobot.closeAll()

    /**
     * The toast expected when paying ends without handing off to WeChat. payByWeChat checks it
     * only when toWeChat is false.
     */
    private val unpaid = "支付未完成：没有可用的支付渠道，订单仍为待支付"

    /**
     * The cast requires a BaseActivity screen. The entity's "u1001" is the userId later matched in
     * request bodies, and "小王" is the name shown on the user's own bargain.
     */
    private fun login(screen: Activity) =
        UserInfoManager.loginComplete(screen as BaseActivity, UserEntity("/img/a.png", "0", "13800000001", "小王", "s1", "u1001", "RT1001", "0"))

    /**
     * Lists the view and all of its descendants, depth first, parent before children. A leaf
     * yields just itself. This lets tests filter by id and text across nested pagers and lists,
     * where findViewById would stop at the first match.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Taps the home tab's top function named [name] and returns the screen it opens. */
    private fun function(main: Activity, name: String): Activity {
        // Matches the tile label by both id and text, because every tile shares
        // entranceNameTextView. The click goes to the label's parent. first throws if no tile has
        // that name.
        click(views(main.window.decorView).first { it.id == R.id.entranceNameTextView && (it as TextView).text == name }.parent as View)
        // The !! makes the test fail at once if the tap started no screen.
        return next(main)!!
    }

    /**
     * findViewHolderForAdapterPosition only finds rows already laid out, so position must be on
     * screen or the !! throws.
     */
    private fun item(screen: Activity, list: Int, position: Int) =
        screen.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /** WeChat chosen on the pay screen, then pay: the billing stand-in answers unpaid; an order's pay is handed to
     *  WeChat ([toWeChat]) after a confirm, and WeChat is missing here. */
    private fun payByWeChat(pay: Activity, toWeChat: Boolean = false) {
        // Selects the WeChat row first, so the pay button uses that channel.
        click(pay.findViewById(R.id.rl_wechart_pay))
        click(pay.findViewById(R.id.tv_pay))
        // Only an order handed to WeChat asks for confirmation. Confirming tries to start WeChat,
        // which is not installed here, so the toasts differ.
        if (toWeChat) click(dialogView(R.id.tv_confirm))
        // Only the latest toast is checked, so an earlier toast from the same pay does not matter.
        assertEquals(if (toWeChat) "您还未安装微信客户端" else unpaid, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aGroupIsOpenedFromTheGroupBuyListPaysUnpaidAndOncePaidShowsItsResult() {
        val main = toMain()
        login(main)
        val list = function(main, "拼团") as GroupBuyingActivity
        // Two groups are listed, though the list text names beer and sorghum liquor with group
        // sizes and single-buy prices.
        assertEquals(2, list.findViewById<RecyclerView>(R.id.rv_shop).adapter!!.itemCount)
        assertTrue(texts(list.findViewById(R.id.rv_shop)).containsAll(listOf("精酿啤酒 330ml×6", "3人团", "￥29.9", "单买价￥36.0", "东北高粱酒 500ml")))
        assertTrue(texts(list.findViewById(R.id.rv_shop_type)).containsAll(listOf("还差2人", "还差1人")))   // the full group is not listed

        click(item(list, R.id.rv_shop, 0))
        val detail = next(list) as GroupBuyDetailActivity
        // The detail shows prices to two decimals, where the list showed "￥29.9".
        assertEquals("精酿啤酒 330ml×6|￥29.90|￥36.00", listOf(R.id.name, R.id.cut_price, R.id.price).joinToString("|") { text(detail, it) })
        // The first open group row shows its opener and the people count.
        assertTrue(texts(detail.findViewById(R.id.rec_group)).containsAll(listOf("老李", "2人")))
        val rows = detail.findViewById<RecyclerView>(R.id.rec_group)
        val residue = item(detail, R.id.rec_group, 0).findViewById<TextView>(R.id.tv_residue_time)
        assertTrue(residue.text.startsWith("剩余23:"))      // the group's day counts down
        click(detail.findViewById(R.id.ll_group_buy))
        // Joining from the detail creates a new group instance for activity g1 and user u1001.
        // single() also proves the tap sent exactly one create request.
        assertEquals("g1|u1001", AppRobot.server.received("a/api/sdk/android/group/buying/create/instance").single().let { it.str("activityId") + "|" + it.str("userId") })
        val pay = next(detail) as PayActivity
        click(pay.findViewById(R.id.tv_pay))                 // the balance covers it: pay with the texted code
        enterCode(pay)
        // The order must be the only one for u1001. Its id ties the pay request to the server
        // record.
        val orderId = AppRobot.server.orders.single { it.str("userId") == "u1001" }.str("orderId")
        assertEquals(orderId, AppRobot.server.received("a/api/pay/sdk/android/group/buying/unified/order").single().str("orderId"))
        // The code is accepted, but the order is still unpaid, so the pay screen stays open.
        assertEquals("支付未完成，订单未付款", ShadowToast.getTextOfLatestToast())

        // markPaid returns true only for an order it found. After it, the same code entry
        // completes the pay.
        assertTrue(AppRobot.server.markPaid(orderId))
        enterCode(pay)
        val result = next(pay) as GroupBuyPayResultActivity
        // The result screen shows the product name and the group's people count.
        assertEquals("精酿啤酒 330ml×6|2", listOf(R.id.tv_commodity_name, R.id.tv_person_count).joinToString("|") { text(result, it) })
        // The share dialog repeats the same count.
        assertEquals("2", (dialogView(R.id.ll_share)!!.rootView.findViewById<TextView>(R.id.tv_person_count)).text.toString())
        assertEquals(3, result.findViewById<RecyclerView>(R.id.rec_group_member).adapter!!.itemCount)   // the opener and two free places

        // Each rebind can start a fresh countdown on the row's residue view. Two rebinds leave old
        // and new ones alive until closeAll.
        repeat(2) { rows.adapter!!.notifyDataSetChanged(); AppRobot.idle(100) }   // the group rows bound again
        AppRobot.closeAll()                                  // closed, the detail's countdowns stop, old and new
        // The text is blanked after closing, so any countdown still ticking would write it back
        // during idle and fail the assert.
        residue.text = ""
        AppRobot.idle()
        assertEquals("", residue.text.toString())
    }

    @Test
    fun groupBuyAsksForLogInAndAGroupIsJoinedOnlyOnce() {
        val main = toMain()
        // Without a logged-in user, the tile opens LoginActivity instead of the list.
        assertTrue(function(main, "拼团") is LoginActivity)
        login(main)
        val list = function(main, "拼团") as GroupBuyingActivity
        // btn_other on the first open group row joins that group rather than creating a new one.
        click(item(list, R.id.rv_shop_type, 0).findViewById(R.id.btn_other))
        val join = next(list) as GroupBuyPayActivity
        // The join screen names how many more people the group needs.
        assertEquals("立即参团|还差2人拼团成功", listOf(R.id.tv_pay, R.id.tv_person_count).joinToString("|") { text(join, it) })
        click(join.findViewById(R.id.tv_pay))
        // The join request names instance gi1, the group whose row was tapped.
        assertEquals("gi1", AppRobot.server.received("a/api/sdk/android/group/buying/join/instance").single().str("instanceId"))
        payByWeChat(next(join) as PayActivity, toWeChat = true)
        // Marking this user's order paid makes them a member of gi1. The second tap is then
        // refused with a toast.
        AppRobot.server.markPaid(AppRobot.server.orders.single { it.str("userId") == "u1001" }.str("orderId"))
        click(join.findViewById(R.id.tv_pay))
        assertEquals("您已在该团中", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Joins the texts of the given ids with "|". For example, tv_name and tv_help_num give
     * "小王|帮助人数:0人".
     */
    private fun shownIn(screen: Activity, vararg ids: Int) = ids.joinToString("|") { text(screen, it) }

    @Test
    fun aBargainIsJoinedFromTheListAndPaidNowUnpaid() {
        val main = toMain()
        login(main)
        val list = function(main, "砍价") as CutActiveActivity
        assertEquals(2, list.findViewById<RecyclerView>(R.id.rv_cut_active).adapter!!.itemCount)
        // A bargain row's texts in view order: the slogan, name, floor price, current price and
        // view count.
        assertEquals("好友助力砍到58元|干红葡萄酒 750ml|¥58.00|¥88.00|浏览次数:326", texts(item(list, R.id.rv_cut_active, 0)).joinToString("|"))
        click(item(list, R.id.rv_cut_active, 0))
        val detail = next(list) as CutActiveChangeDetailActivity
        // Before joining, the button offers 立即参与 and prices are shown in 元.
        assertEquals("立即参与|现价:88.00元|底价:58.00元", shownIn(detail, R.id.tv_invent_or_cut, R.id.tv_now_price, R.id.tv_floor_price))

        click(detail.findViewById(R.id.tv_invent_or_cut))
        // Joining sends one preOrder for activity k1 and sku p3 on behalf of u1001.
        assertEquals("k1|p3|u1001", AppRobot.server.received("api/rest/1.0/activityHelp/preOrder").single().let { listOf("activityId", "skuId", "userId").joinToString("|") { k -> it.str(k) } })
        // After joining, the same button turns to inviting friends, and the user's own bargain
        // shows with nobody helping yet.
        assertEquals("小王|帮助人数:0人|喊好友砍一刀|立即支付", shownIn(detail, R.id.tv_name, R.id.tv_help_num, R.id.tv_invent_or_cut, R.id.tv_to_pay))
        click(detail.findViewById(R.id.tv_to_pay))
        click(dialogView(R.id.tv_confirm))                // "确定支付?": friends can no longer cut
        // The confirmed bargain order gives a 30-minute pay window.
        assertEquals("请在30分钟内完成支付", ShadowToast.getTextOfLatestToast())
        val pay = next(detail) as PayActivity
        payByWeChat(pay, toWeChat = true)
        val orderId = AppRobot.server.orders.single { it.str("userId") == "u1001" }.str("orderId")
        // Bargain orders are paid through a different unified-order path than group buys.
        assertEquals(orderId, AppRobot.server.received("a/api/sdk/pay/unified/order").single().str("orderId"))
    }

    @Test
    fun aFriendsSharedBargainShowsTheirCutsAndStartsTheUsersOwn() {
        val main = toMain()
        login(main)
        RouterManager.routerToCutActiveChangeDetailActivity(main, "ko1", "", "", "")   // as the friend's shared bargain opens
        val shared = next(main) as CutActiveChangeDetailActivity
        // Opened by id "ko1", the friend's bargain shows their name, two helpers, the price after
        // cuts, and an offer to start one's own.
        assertEquals("小李|帮助人数:2人|现价:73.50元|我也来一单", shownIn(shared, R.id.tv_name, R.id.tv_help_num, R.id.tv_now_price, R.id.tv_to_pay))
        // The cut list names each helper with the amount they cut.
        assertTrue(texts(shared.findViewById(R.id.rc_cut)).containsAll(listOf("老李", "¥8.00元", "阿强", "¥6.50元")))
        click(shared.findViewById(R.id.tv_to_pay))
        // Starting the user's own bargain preorders the same activity k1 for u1001.
        assertEquals("k1|u1001", AppRobot.server.received("api/rest/1.0/activityHelp/preOrder").single().let { it.str("activityId") + "|" + it.str("userId") })
        // The screen switches in place to the user's new bargain, back at the full price.
        assertEquals("小王|现价:88.00元|喊好友砍一刀", shownIn(shared, R.id.tv_name, R.id.tv_now_price, R.id.tv_invent_or_cut))
    }

    @Test
    fun aFlashSaleProductIsOrderedFromItsPhaseAtTheNearestShopAndPaysUnpaid() {
        // The location and permissions are set before any screen starts.
        nearShops()
        val main = toMain()
        login(main)
        val sale = function(main, "限时秒杀") as FlashSaleActivity
        // The first phase is running, and its list holds the sale items.
        assertEquals("抢购中", text(sale, R.id.tv_status))
        assertTrue(texts(sale.findViewById(R.id.rv_flash_sale)).containsAll(listOf("东北高粱酒 500ml", "￥39.9", "每日坚果 750g", "精酿啤酒 330ml×24 整箱")))
        // Choosing the second phase replaces the list. Wine appears and sorghum liquor leaves.
        click(item(sale, R.id.rv_flash_sale_time, 1))
        texts(sale.findViewById(R.id.rv_flash_sale)).let { assertTrue(it.toString(), it.contains("干红葡萄酒 750ml") && !it.contains("东北高粱酒 500ml")) }
        click(item(sale, R.id.rv_flash_sale_time, 0))
        click(item(sale, R.id.rv_flash_sale, 0))
        val detail = next(sale) as ProductDetailActivity
        click(detail.findViewById(R.id.tv_flash_sale_buy))
        val order = next(detail) as FlashSalePayActivity
        // The order form defaults to 中央大街店 when the location is known.
        assertEquals("东北高粱酒 500ml|￥39.9|应付 ¥ 39.9|中央大街店", shownIn(order, R.id.tv_flash_sale_product_name, R.id.tv_flash_sale_product_price,
            R.id.tv_pay_total_amount, R.id.tv_shop_name))
        click(order.findViewById(R.id.tv_select_shop))
        // The shop dialog's second row is 示例店, which the form then shows.
        click((dialogView(R.id.rv_shop_entity) as RecyclerView).getChildAt(1))
        assertEquals("示例店", text(order, R.id.tv_shop_name))
        order.findViewById<EditText>(R.id.et_remark).setText("下午取")
        click(order.findViewById(R.id.tv_to_pay))
        // The remark is sent under the key "remake". The station id asserted is the one sent for
        // the shop chosen in the dialog.
        assertEquals("p2|fa1|39.9|下午取|2d7e2407a14642ba9a94d83d599384f1", AppRobot.server.received("api/rest/1.0/order/commitOrder").single()
            .let { listOf("commodityId", "activityId", "unitPrice", "remake", "stationId").joinToString("|") { k -> it.str(k) } })
        payByWeChat(next(order) as PayActivity, toWeChat = true)
    }

    @Test
    fun aFlashSaleNotStartedOrForPlusMembersOnlyIsRefused() {
        val main = toMain()
        login(main)
        val sale = function(main, "限时秒杀") as FlashSaleActivity
        // The third item of the running phase is for PLUS members only.
        click(item(sale, R.id.rv_flash_sale, 2))                  // PLUS members only; the user is none
        val plusOnly = next(sale) as ProductDetailActivity
        click(plusOnly.findViewById(R.id.tv_flash_sale_buy))
        assertEquals("请先开通喔PLUS会员", ShadowToast.getTextOfLatestToast())
        // Refused, the detail sends the user on to VipActivity.
        assertEquals(VipActivity::class.java.name, shadowOf(plusOnly).nextStartedActivity.component!!.className)
        // The second phase has not started, so its first item is refused with 活动未开始.
        click(item(sale, R.id.rv_flash_sale_time, 1))
        click(item(sale, R.id.rv_flash_sale, 0))
        val later = next(sale) as ProductDetailActivity
        click(later.findViewById(R.id.tv_flash_sale_buy))
        assertEquals("活动未开始", ShadowToast.getTextOfLatestToast())
        // Neither refusal committed an order.
        assertEquals(0, AppRobot.server.received("api/rest/1.0/order/commitOrder").size)
    }

    /**
     * Supplies a fixed location through the amap.location property and grants both location
     * permissions. Without it, no shop is found for an order.
     */
    private fun nearShops() {
        System.setProperty("amap.location", "45.7606,126.6265,黑龙江省,哈尔滨市,南岗区")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** Home tab's promotions tile, the first promoted product, buy one: its order form. */
    private fun promotedOrder(main: Activity): PromoteSalesPayActivity {
        // The first tile of the dynamic list opens the promotions list. Its tap target is the
        // tile's image.
        click(main.findViewById<RecyclerView>(R.id.rv_dynamic).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv))
        val list = next(main) as PromoteSalesListActivity
        assertTrue(texts(list.findViewById(R.id.rv_flash_sale)).containsAll(listOf("每日坚果 750g", "特惠", "￥24.90", "￥29.90", "精酿啤酒 330ml×6", "￥31.00")))
        click(item(list, R.id.rv_flash_sale, 0))
        val detail = next(list) as ProductDetailActivity
        click(detail.findViewById(R.id.tv_promote_sales_buy))
        // Buying asks for confirmation before opening the order form.
        click(dialogView(R.id.tv_confirm))
        return next(detail) as PromoteSalesPayActivity
    }

    @Test
    fun aPromotedProductIsOrderedAtAChosenShopAndPaysUnpaid() {
        nearShops()
        val main = toMain()
        login(main)
        val order = promotedOrder(main)
        // One item at the promotion price, with the total equal to that price and the shop
        // preselected.
        assertEquals("每日坚果 750g|￥24.90|x1|应付 ¥ 24.90|中央大街店", shownIn(order, R.id.tv_flash_sale_product_name, R.id.tv_flash_sale_product_price,
            R.id.tv_flash_sale_product_number, R.id.tv_pay_total_amount, R.id.tv_shop_name))
        click(order.findViewById(R.id.tv_select_shop))
        val shops = dialogView(R.id.rv_shop_entity) as RecyclerView
        // The shop dialog lists three shops in this order.
        assertEquals("中央大街店|示例店|学府路店", (0 until shops.childCount).joinToString("|") { shops.getChildAt(it).findViewById<TextView>(R.id.tv_promote_shop_name).text })
        click(shops.getChildAt(1))
        assertEquals("示例店", text(order, R.id.tv_shop_name))
        click(order.findViewById(R.id.tv_to_pay))
        // The order body carries product p4, activity ps1, quantity 1 and the chosen shop's name.
        assertEquals("p4|ps1|1|示例店", AppRobot.server.received("api/rest/1.0/order/commitOrder").single()
            .let { listOf("commodityId", "activityId", "skuQuantity", "stationName").joinToString("|") { k -> it.str(k) } })
        assertEquals("24.90", AppRobot.server.orders.last().str("total"))   // kept at the promotion's price, as the form says
        val weChat = next(order) as WeChatPayActivity
        click(dialogView(R.id.tv_confirm))                                  // handed to WeChat, missing here
        // Returning from the WeChat pay screen leads to a status screen that shows failure.
        assertEquals("支付失败", text(next(weChat)!!, R.id.tv_status))
    }

    @Test
    fun withoutItsLocationNoShopIsFoundAndThePromotedOrderIsRefused() {
        val main = toMain()
        login(main)
        val order = promotedOrder(main)
        // No location means no shop is chosen, so paying is refused locally.
        click(order.findViewById(R.id.tv_to_pay))
        assertEquals("请选择取货门店", ShadowToast.getTextOfLatestToast())
        // No commit request reached the server.
        assertEquals(0, AppRobot.server.received("api/rest/1.0/order/commitOrder").size)
    }

    @Test
    fun aDiscountCardsRulesAndCouponsShowAndBuyingItStaysUnpaid() {
        val main = toMain()
        login(main)
        // The second dynamic tile opens the discount cards.
        click(main.findViewById<RecyclerView>(R.id.rv_dynamic).findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.iv))
        val cards = next(main) as DiscountsCardActivity
        // The pager shows the monthly card with its coupon amounts, threshold and price.
        assertTrue(texts(cards.findViewById(R.id.vp)).containsAll(listOf("酒水月卡", "10", "满50可用", "25", "￥19.9  开通限量月卡")))
        assertTrue(texts(cards.findViewById(R.id.rv_bottom)).containsAll(listOf("周末特权卡", "周六", "￥6.6  开通限量特权卡")))
        // tv_rules is searched through all pager pages, and the first match is clicked.
        click(views(cards.findViewById(R.id.vp)).first { it.id == R.id.tv_rules })
        // The rules text appears in a dialog message.
        assertEquals("开通后30天内有效，每周一发放优惠券，不可转赠", (dialogView(R.id.tv_message) as TextView).text.toString())
        click(views(cards.findViewById(R.id.vp)).first { it.id == R.id.tv_open })
        // Opening a card commits an order for card dc1 before any pay screen starts.
        assertEquals("dc1", AppRobot.server.received("api/rest/1.0/activityInfo/commitOrder").single().str("cardId"))
        val pay = next(cards)!!
        click(dialogView(R.id.tv_confirm))                // allow starting WeChat: it is not installed
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        // After AppRobot.result hands the pay screen's outcome to the cards screen, that screen
        // toasts failure.
        AppRobot.result(pay, cards)
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        // The card order stays unpaid on the server.
        assertEquals("false", AppRobot.server.orders.single { it.str("userId") == "u1001" }.str("paid"))
    }

    @Test
    fun theVipPageShowsCardsInterestsAndActivitiesAndBuyingACardLeavesTheUserNonVip() {
        val main = toMain()
        login(main)
        val vip = function(main, "会员中心") as VipActivity
        // The tab layout names each VIP card type.
        assertTrue(texts(vip.findViewById(R.id.tablayout)).containsAll(listOf("年卡会员", "小程序会员", "季卡会员")))
        assertTrue(texts(vip.findViewById(R.id.rv_interest)).containsAll(listOf("进货权益", "满减优惠")))
        assertTrue(texts(vip.findViewById(R.id.rv_activity)).containsAll(listOf("会员日领券", "会员秒杀")))
        // The PLUS products zone holds two products.
        assertEquals(2, vip.findViewById<RecyclerView>(R.id.rc_product).adapter!!.itemCount)     // the PLUS products' zone
        click(item(vip, R.id.rv_interest, 1))
        // The second interest opens a page that mentions the monthly discount coupon.
        assertTrue(texts(next(vip)!!.window.decorView).contains("每月满减券"))
        // Selecting the third tab loads that card's own interests, three of them.
        vip.findViewById<TabLayout>(R.id.tablayout).getTabAt(2)!!.select()   // 季卡会员: its own rights
        AppRobot.idle()
        assertEquals(3, vip.findViewById<RecyclerView>(R.id.rv_interest).adapter!!.itemCount)
        click(vip.findViewById(R.id.tv_vip_open))
        payByWeChat(next(vip) as PayActivity)
        // The first open request carries vipId v0 for u1001.
        assertEquals("v0|u1001", AppRobot.server.received("a/api/vip/pay").single().let { it.str("vipId") + "|" + it.str("userId") })
        val small = views(vip.findViewById(R.id.vp)).first { it.id == R.id.tv_title && (it as TextView).text == "小程序会员" }
        // The sequence walks up from the card's title until an ancestor contains a tv_open button,
        // then taps that button. It stops on the first such ancestor, so another card's button is
        // never reached.
        click(generateSequence(small) { it.parent as View }.first { it.findViewById<View>(R.id.tv_open) != null }.findViewById(R.id.tv_open))   // that card's own 立即开通
        payByWeChat(next(vip) as PayActivity)
        // The second request names v5, the 小程序会员 card.
        assertEquals("v5", AppRobot.server.received("a/api/vip/pay").last().str("vipId"))
        // Neither unpaid purchase made the user a VIP.
        assertTrue(!UserInfoManager.isVip())
    }

    @Test
    fun vipCouponsAndTheOpeningGiftGoToAVipOnlyAndOnce() {
        val main = toMain()
        login(main)
        val vip = function(main, "会员中心") as VipActivity
        // The coupon list is the first RecyclerView inside the banner.
        val coupons = views(vip.findViewById(R.id.vip_coupon_banner)).first { it is RecyclerView } as RecyclerView
        click(coupons.getChildAt(0))
        // A non-VIP is refused the coupon with a toast.
        assertEquals("开通PLUS会员后可领取", ShadowToast.getTextOfLatestToast())
        assertTrue(AppRobot.server.setVip("u1001", "1"))      // only a test's own call makes a VIP
        click(coupons.getChildAt(0))
        // As a VIP, the same tap grants exactly one VIP coupon.
        assertEquals(1, AppRobot.server.account.coupons.count { it.has("vipCoupon") })
        val gifts = dialogView(R.id.rv_vip_pay_success_activity) as RecyclerView      // a VIP now: pick one opening gift
        assertEquals("恭喜您\n获得会员礼包可2选一", gifts.rootView.findViewById<TextView>(R.id.tv_title).text.toString())
        // Confirming before picking a gift is refused.
        click(dialogView(R.id.iv_confirm))
        assertEquals("请选择会员礼包", ShadowToast.getTextOfLatestToast())
        // The second gift is picked.
        click(gifts.getChildAt(1))
        click(dialogView(R.id.iv_confirm))
        // The acquire request names gift vg2.
        assertEquals("vg2", AppRobot.server.received("mallserver/api/vip/coupon/pay/success/acquire").single().str("activityId"))
        // Exactly one gift coupon is added to the account.
        assertEquals(1, AppRobot.server.account.coupons.count { it.has("vipGift") })
        // The coupon list, launched directly, shows the picked gift.
        assertTrue(texts(launch(MyCouponListActivity::class.java).findViewById(R.id.rc_coupon)).contains("开卡礼：精酿啤酒一提"))   // the gift picked
    }

    @Test
    fun aRedPacketRainOpenedFromTheVipPageGivesAPrize() {
        val main = toMain()
        login(main)
        val vip = function(main, "会员中心") as VipActivity
        // The third VIP activity opens the red packet rain.
        click(item(vip, R.id.rv_activity, 2))
        val rain = next(vip) as RedPacketRainActivity
        click(rain.findViewById(R.id.tv_start))
        val packets = rain.findViewById<View>(R.id.red_packet_view)
        // Advancing the main looper's clock drives the rain's timers.
        val clock = shadowOf(Looper.getMainLooper())
        clock.idleFor(Duration.ofSeconds(2))                  // the packets fall for two seconds of the rain's clock
        // For example, at density 2 the step is 30 px, so a 720 px wide view gets 24 columns of
        // taps.
        val step = 15 * rain.resources.displayMetrics.density  // taps closer than a packet's size catch every packet on screen
        for (x in 0 until (packets.width / step).toInt()) for (y in 0 until (packets.height / step).toInt())
            // Only ACTION_DOWN is sent, at each grid point. The grid starts at 0,0, and the last
            // row and column stop short of the view's width and height.
            packets.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * step, y * step, 0))
        clock.idleFor(Duration.ofSeconds(9))                  // the ten seconds end
        // Runs whatever the end of the rain posted, such as the result request and the prize
        // dialog.
        AppRobot.idle()
        // One result request is sent for activity rs1.
        assertEquals("rs1", AppRobot.server.received("a/api/coupon/storm/result").single().str("activityId"))
        // The prize dialog lists the coupon won.
        assertTrue(texts(dialogView(R.id.rv_prize)!!).contains("满30元可用"))
        click(dialogView(R.id.tv_check))                      // 查看: the user's coupons hold the prize shown
        assertTrue(texts(next(rain)!!.findViewById(R.id.rc_coupon)).contains("满30元可用"))
        // The account gains exactly one storm coupon.
        assertEquals(1, AppRobot.server.account.coupons.count { it.has("storm") })
    }
}
