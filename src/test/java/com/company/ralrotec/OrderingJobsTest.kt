package com.company.ralrotec

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import shopserver.str
import android.widget.EditText
import com.company.ralrotec.AppRobot.click
import com.company.ralrotec.AppRobot.dialogView
import com.company.ralrotec.AppRobot.enterCode
import com.company.ralrotec.AppRobot.launch
import com.company.ralrotec.AppRobot.next
import com.company.ralrotec.AppRobot.result
import com.company.ralrotec.AppRobot.texts
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.topay.view.activity.PayActivity
import com.company.ralrotec.ui.topay.view.activity.PayResultActivity
import com.company.ralrotec.ui.topay.view.activity.SubmitOrderActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import shopserver.obj
import shopserver.ordering
import com.company.ralrotec.ui.address.view.activity.AddressEditActivity
import com.company.ralrotec.ui.address.view.activity.AddressListActivity
import com.company.ralrotec.ui.login.entity.response.UserEntity
import com.company.ralrotec.ui.mine.view.activity.SettingActivity
import com.company.ralrotec.ui.mine.view.dialog.RealNameAuthDialog
import com.ralrotec.base.view.activity.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.company.ralrotec.ui.order.view.activity.OrderDetailActivity
import com.company.ralrotec.ui.groupbuyorder.view.activity.GroupOrderDetailActivity
import com.company.ralrotec.ui.order.view.fragment.OrderCenterFragment
import androidx.fragment.app.FragmentActivity
import com.company.ralrotec.ui.order.view.activity.OrderSendTrackActivity
import com.company.ralrotec.ui.order.view.activity.PickUpCodeActivity
import com.company.ralrotec.ui.order.view.activity.PickUpCodeShopListActivity
import android.Manifest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.company.ralrotec.ui.waitcomment.view.activity.ToAddCommentActivity
import com.company.ralrotec.ui.waitcomment.view.activity.WaitCommentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The ordering jobs, driven through the screens against the server stand-in, as user u1001. */
@RunWith(RobolectricTestRunner::class)
class OrderingJobsTest {

    @Before
    fun server() {
        // Tests count requests with received(...).single() or .size and look orders up by id, so
        // the server must start from its seed on every test rather than carry another test's
        // requests or state changes.
        AppRobot.server.reset()
        // Set before any screen of the test is opened, so every screen in the test sees the same
        // value.
        System.setProperty("amap.location", "45.7606,126.6265,黑龙江省,哈尔滨市,南岗区")
    }

    /**
     * AppRobot is an object, so its list of opened screens would otherwise keep growing across
     * tests; closing in reverse order tears down the screens opened last first.
     */
    @After
    fun close() = AppRobot.closeAll()

    /**
     * Logs in by handing a UserEntity straight to UserInfoManager instead of going through a login
     * screen; the cast means screen must be a BaseActivity. The defaults are user u1001, the one
     * this class's doc names.
     */
    private fun login(screen: Activity, id: String = "u1001", phone: String = "13800000001", name: String = "小王") {
        UserInfoManager.loginComplete(screen as BaseActivity, UserEntity("/img/a.png", "0", phone, name, "s1", id, "RT$id", "0"))
        // Selecting the shop right after login matters: submitOrder reads
        // ShopInfoManager.getShopId() for every cart line it adds.
        ShopInfoManager.selectShop(screen)
    }

    /**
     * Fails at once if the id is missing from the screen or is not a TextView, which makes a wrong
     * id show up early in a test.
     */
    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /** The cart holds these selected lines (product id to count); its settle button opens the order form. */
    private fun submitOrder(vararg lines: Pair<String, Int>): SubmitOrderActivity {
        // The settings screen only serves as an open BaseActivity to log in on and to route from;
        // nothing on it is clicked.
        val setting = launch(SettingActivity::class.java)
        login(setting)
        // Each pair becomes one selected cart row on the server, e.g. "p3" to 1 adds cart id
        // "scp3" with number 1 for u1001 in the current shop, with frozenCount 0 and isSelect "1".
        lines.forEach { (id, n) ->
            AppRobot.server.cart += obj("shoppingCartId" to "sc$id", "userId" to "u1001", "shopId" to ShopInfoManager.getShopId(),
                "commodityId" to id, "number" to n, "frozenCount" to 0, "isSelect" to "1", "returnMoneyUserId" to "")
        }
        // The router starts the order form from the settings screen; next then launches that
        // intent the same way the app would.
        RouterManager.routerToSubmitOrderActivity(setting, 2)
        // The cast fails the test if the router opened some other screen.
        return next(setting) as SubmitOrderActivity
    }

    /** Clicks a row of a list in the dialog on screen; a negative position counts from the end. */
    private fun pickIn(listId: Int, position: Int) =
        (dialogView(listId) as RecyclerView).let { click(it.getChildAt(if (position < 0) it.childCount + position else position)) }

    /**
     * Checks the order form's defaults, then changes the delivery time, the coupon and the note,
     * and follows the real-name check before the order is committed.
     */
    @Test
    fun submitAnOrderWithADeliveryTimeACouponAndANote() {
        val form = submitOrder("p3" to 1)
        // Before any change the form shows the seeded receiver, a total of 88.00 and a default
        // coupon worth 10.00.
        assertEquals("王先生|13800000001|¥88.00|-¥10.00", listOf(R.id.tv_name, R.id.tv_phone, R.id.tv_total_amount, R.id.tv_coupon).joinToString("|") { text(form, it) })
        click(form.findViewById(R.id.rl_send_time))
        // A position of -1 becomes childCount - 1, the last time row shown in the dialog.
        pickIn(R.id.rv_time, -1)                     // 2026-12-12 14:00
        click(form.findViewById(R.id.rl_coupon))
        // Picking the coupon in row 1 and confirming replaces the 10.00 coupon with the 5.00 one,
        // which is sent as code c5 further down.
        pickIn(R.id.rcv_coupon, 1)
        click(dialogView(R.id.tv_confirm))
        assertEquals("-¥5.00", text(form, R.id.tv_coupon))
        type(form, R.id.et_remark, "放门口")
        // ordering is a JSON object the server reads its settings from; changing it here changes
        // the server's answers with no restart.
        val setValues = ordering.getAsJsonObject("setValues")
        setValues.addProperty("real_auth_amt", "50")     // from ¥50 on, a user without real name is asked for it first
        click(form.findViewById(R.id.tv_to_pay))
        // The threshold is cleared straight after the first click, so the second click on pay goes
        // through to commitOrder.
        setValues.addProperty("real_auth_amt", "")
        assertTrue(next(form) is RealNameAuthDialog)
        // The real-name step stopped the first click before any order was committed.
        assertEquals(0, AppRobot.server.received("api/rest/1.0/order/commitOrder").size)
        click(form.findViewById(R.id.tv_to_pay))
        val sent = AppRobot.server.received("api/rest/1.0/order/commitOrder").single()
        // coupon is sent as an array, so only the first entry's code is compared; the time picked
        // from the last row comes back with seconds added.
        assertEquals("a1|c5|2|2026-12-12 14:00:00|放门口", listOf("addressId", "coupon", "orderDeliveryType", "orderDeliveryTime", "remake")
            .joinToString("|") { if (it == "coupon") sent.getAsJsonArray(it)[0].asJsonObject.get("code").asString else sent.get(it).asString })
        // A committed order leads on to the pay screen.
        assertTrue(next(form) is PayActivity)
    }

    /**
     * Sets the text directly, with no key events, so the screen reads the new value only when a
     * later click makes it look.
     */
    private fun type(screen: Activity, id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)

    /**
     * Joins every text under the view with "|", so contains checks a run of neighbouring texts in
     * the order they are laid out.
     */
    private fun shown(screen: Activity, id: Int) = texts(screen.findViewById<View>(id)).joinToString("|")

    /** Settings > addresses: the list from the server. */
    private fun addressList(): AddressListActivity {
        // Starts from the settings screen and follows its address entry, as the user would.
        val setting = launch(SettingActivity::class.java)
        login(setting)
        click(setting.findViewById(R.id.rl_address))
        return next(setting) as AddressListActivity
    }

    @Test
    fun addAddressPickedOnTheMapShowsInTheList() {
        val list = addressList()
        click(list.findViewById(R.id.tv_add_address))
        val edit = next(list) as AddressEditActivity
        click(edit.findViewById(R.id.ll_address))
        val map = next(edit)!!
        // Confirming on the map gives that screen a result, which stays with it until result hands
        // it to the form below.
        click(map.findViewById(R.id.tv_confirm))   // the nearest place, first in the list, is chosen
        // Delivers the map's result to the edit form, which started the map for a result; without
        // it the form would have no place picked.
        result(map, edit)
        type(edit, R.id.et_detail_address, "3单元501")
        type(edit, R.id.et_name, "赵女士")
        type(edit, R.id.et_phone, "13900000009")
        click(edit.findViewById(R.id.tv_confirm))
        // The last edit request carries the new phone, which proves the form reached the server.
        assertEquals("13900000009", AppRobot.server.received("a/api/address/edit").last().get("phoneNum").asString)
        assertTrue(edit.isFinishing)
        // The list is checked only after it pauses and resumes, as it does when the form above it
        // closes.
        AppRobot.back(list)
        // The shown text is also the assertion message, so a failure prints what the list held.
        assertTrue(shown(list, R.id.rc_address_list), shown(list, R.id.rc_address_list).contains("赵女士|13900000009|哈尔滨站3单元501"))
    }

    /**
     * getChildAt counts laid-out rows, not adapter positions, so position only works for rows
     * currently on screen.
     */
    private fun row(list: Activity, position: Int, id: Int) =
        list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rc_address_list).getChildAt(position).findViewById<View>(id)

    @Test
    fun editSetDefaultAndDeleteAnAddress() {
        val list = addressList()
        // Row 1 is the seeded address with the detail checked just below, labelled 公司 in the list.
        click(row(list, 1, R.id.ll_edit))
        val edit = next(list) as AddressEditActivity
        assertEquals("中央大街100号", edit.findViewById<EditText>(R.id.et_detail_address).text.toString())
        type(edit, R.id.et_name, "王小姐")
        click(edit.findViewById(R.id.tv_confirm))
        AppRobot.back(list)
        assertTrue(shown(list, R.id.rc_address_list).contains("公司|王小姐|13800000011"))

        // Setting row 1 as default and then deleting row 0 both go to the same define endpoint,
        // told apart by defaultType.
        click(row(list, 1, R.id.ll_default))
        click(row(list, 0, R.id.ll_delete))
        click(dialogView(R.id.tv_confirm))
        // Traced here: the default click sent a2 with "1", the confirmed delete sent a1 with "2",
        // in that order.
        assertEquals(listOf("a2" to "1", "a1" to "2"),
            AppRobot.server.received("a/api/address/define").map { it.get("addressId").asString to it.get("defaultType").asString })
        AppRobot.back(list)
        // After the delete only the edited address is left, now marked as the default.
        assertEquals("公司|王小姐|13800000011|黑龙江省哈尔滨市道里区中央大街100号|默认地址|编辑|删除", shown(list, R.id.rc_address_list))
    }

    @Test
    fun addressFormRefusesAnEmptyNameOrPhoneAndShowsTheServersRefusal() {
        val list = addressList()
        click(row(list, 0, R.id.ll_edit))
        val edit = next(list) as AddressEditActivity
        type(edit, R.id.et_name, "")
        click(edit.findViewById(R.id.tv_confirm))
        assertEquals("请填写收货人的姓名", ShadowToast.getTextOfLatestToast())
        type(edit, R.id.et_name, "王先生")
        // A phone of a single space still gets the missing-phone toast, so blank input counts as
        // empty.
        type(edit, R.id.et_phone, " ")
        click(edit.findViewById(R.id.tv_confirm))
        assertEquals("请填写收货人手机号码", ShadowToast.getTextOfLatestToast())
        // Neither empty-field refusal sent an edit request to the server.
        assertEquals(0, AppRobot.server.received("a/api/address/edit").size)
        type(edit, R.id.et_phone, "12345")
        click(edit.findViewById(R.id.tv_confirm))
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast())
        // After the refusals the form is still open.
        assertTrue(!edit.isFinishing)
    }

    /** An order of p3 submitted with the first delivery time: its pay screen. */
    private fun payScreen(): PayActivity {
        val form = submitOrder("p3" to 1)
        click(form.findViewById(R.id.rl_send_time))
        pickIn(R.id.rv_time, 0)
        click(form.findViewById(R.id.tv_to_pay))
        return next(form) as PayActivity
    }

    /**
     * Returns one Boolean per id, in the order the ids are given.
     */
    private fun visible(screen: Activity, vararg ids: Int) = ids.map { screen.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun payTheSubmittedOrderFromTheBalanceOnceItIsPaid() {
        val pay = payScreen()
        // For this order only WeChat and balance payment are offered; the other two rows are
        // hidden.
        assertEquals(listOf(true, false, true, false), visible(pay, R.id.rl_wechart_pay, R.id.rl_up_pay, R.id.rl_balance_pay, R.id.rl_mixed_pay))
        assertEquals("余额（128.50）", text(pay, R.id.tv_balance))
        // 78.00 is the form's 88.00 less the 10.00 default coupon, which payScreen left in place.
        assertEquals("￥78.00", text(pay, R.id.tv_pay_money))   // the order as the server has it, and its half hour running
        // The countdown still has more than 25 minutes left, so it started just before this check.
        assertTrue(pay.findViewById<cn.iwgang.countdownview.CountdownView>(R.id.cdv).remainTime > 25 * 60_000L)
        click(pay.findViewById(R.id.tv_pay))
        assertEquals("￥78.00", text(pay, R.id.tv_pay_code_money))
        // enterCode types the SMS code the server last sent to the default login phone, so it is
        // the right code for u1001.
        enterCode(pay)
        val orderId = AppRobot.server.orders.last().str("orderId")
        // The one unified-order request names the order the server holds last, the one just
        // committed.
        assertEquals("3|$orderId", AppRobot.server.received("a/api/sdk/pay/unified/order").single().let { it.get("column1").asString + "|" + it.get("orderId").asString })
        // With the right code the payment still fails, because the server has not yet marked the
        // order paid.
        assertEquals("支付未完成，订单未付款", ShadowToast.getTextOfLatestToast())
        assertTrue(!pay.isFinishing)
        // Once the order is marked paid on the server, the same code leads to the result screen.
        AppRobot.server.markPaid(orderId)
        enterCode(pay)
        val result = next(pay) as PayResultActivity
        assertEquals("支付成功", text(result, R.id.tv_status))
    }

    @Test
    fun payRefusesAWrongCodeAndWeChatWithoutTheAppEndsUnpaid() {
        val pay = payScreen()
        click(pay.findViewById(R.id.tv_pay))
        // A code other than the one the server sent is refused with a toast and no screen change.
        enterCode(pay, "000000")
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        // Switches the pay method to WeChat before trying to pay again.
        click(pay.findViewById(R.id.rl_code_pay_type))
        click(pay.findViewById(R.id.rl_wechart_pay))
        click(pay.findViewById(R.id.tv_pay))
        click(dialogView(R.id.tv_confirm))
        // No WeChat app is installed under Robolectric, so paying ends with this toast and a
        // failed result screen.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        val result = next(pay)!!
        assertEquals("支付失败", text(result, R.id.tv_status))
        val orderId = AppRobot.server.orders.last().str("orderId")
        // Opens the WeChat pay screen with arguments passed directly; 78f matches the order's
        // amount.
        RouterManager.routerToWeChatPayActivity(result, orderId, "40", "", 78f, true)   // as promotions open it
        val weChat = next(result)!!
        click(dialogView(R.id.tv_confirm))
        // The second WeChat attempt also ends on a failed result.
        assertEquals("支付失败", text(next(weChat)!!, R.id.tv_status))
        click(result.findViewById(R.id.tv_check_order))
        val order = next(result) as OrderDetailActivity
        // After both failures the order is still unpaid, both on its detail screen and on the
        // server.
        assertEquals("待付款|¥ 78.00", text(order, R.id.tv_order_state) + "|" + text(order, R.id.tv_real_money))
        assertEquals("1", AppRobot.server.orders.last().str("state"))
    }

    @Test
    fun aPickUpOrderNeedsNoAddressAndOncePaidShowsItsCode() {
        // With all of u1001's addresses removed, only a pick-up order can go through without one.
        AppRobot.server.addresses.removeAll { it.str("userId") == "u1001" }
        val form = submitOrder("p3" to 1)
        click(form.findViewById(R.id.radio_delivery_type_self_get))
        click(form.findViewById(R.id.tv_to_pay))
        val pay = next(form) as PayActivity
        // The order is marked paid on the server straight away, with no pay flow, using the id the
        // pay screen was opened with.
        AppRobot.server.markPaid(pay.intent.getStringExtra("orderId")!!)
        click(pay.findViewById(R.id.iv_back))   // leaves for the order's detail
        val detail = next(pay) as OrderDetailActivity
        click(detail.findViewById(R.id.tv_check_num))
        // A drawable in the image view shows that the pick-up code was drawn.
        assertTrue((next(detail) as PickUpCodeActivity).findViewById<android.widget.ImageView>(R.id.iv_code).drawable != null)
    }

    /** The main screen on its order tab, logged in as u1002, whose orders the seed holds: the order list. */
    private fun orderTab(): Pair<Activity, RecyclerView> {
        // Goes through the first-run path to reach the main screen, then logs in as the seeded
        // user with orders.
        val main = AppRobot.toMain()
        login(main, "u1002", "13800000002", "小李")
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_order
        // Idling lets the order tab's list fill in before the list view is returned.
        AppRobot.idle()
        return main to main.findViewById(R.id.rc_order)
    }

    /**
     * Counts the adapter's data, every loaded order, unlike rows, which reads only the rows laid
     * out on screen.
     */
    private fun count(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data.size

    /** Picks a state tab of the order list. */
    private fun state(list: RecyclerView, tab: Int) {
        (list.parent.parent as View).findViewById<TabLayout>(R.id.order_tab).getTabAt(tab)!!.select()
        // Idling after the tab change lets the list show the newly chosen state before any
        // assertion.
        AppRobot.idle()
    }

    /** Scrolls to the end of the list and pulls it up, as a user asks for the next page. */
    private fun pullUp(list: RecyclerView) {
        // Scrolls to the last loaded item first, so the pull below happens at the end of the list.
        list.scrollToPosition(count(list) - 1)
        AppRobot.idle()
        // The list's parent is the view that takes the pull gesture.
        val refresh = list.parent as View
        val (x, y) = refresh.width / 2f to refresh.height / 2f
        // A press, a move 300 px up and a release at the centre of that view make an upward drag.
        listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to y - 300, MotionEvent.ACTION_UP to y - 300)
            .forEach { (action, at) -> refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, at, 0)) }
        // Idling after the drag lets the next page arrive and be added to the list.
        AppRobot.idle()
    }

    /**
     * Reads only the rows laid out on screen, one string per row, each joined with "|".
     */
    private fun rows(list: RecyclerView, vararg ids: Int) =
        (0 until list.childCount).map { i -> ids.joinToString("|") { list.getChildAt(i).findViewById<TextView>(it).text.toString() } }

    /** Opens the order detail of a row of the list. */
    private fun detail(main: Activity, list: RecyclerView, position: Int): OrderDetailActivity {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, hence the
        // scroll and idle first.
        list.scrollToPosition(position)
        AppRobot.idle()
        click(list.findViewHolderForAdapterPosition(position)!!.itemView)
        // The list lives inside the main screen, so the detail is the screen main started.
        return next(main) as OrderDetailActivity
    }

    @Test
    fun orderTabListsOrdersByStateWithPagingAndCancelsOneInItsDetail() {
        val (main, list) = orderTab()
        // The first page holds 10 orders.
        assertEquals(10, count(list))
        pullUp(list)
        // Pulling up asked for page 2 after page 1, and the list grew from 10 to 15, so page 2
        // added five orders.
        assertEquals(listOf(1, 2), AppRobot.server.received("api/rest/1.0/order/list").map { it.get("pageNo").asInt })
        assertEquals(15, count(list))
        state(list, 1)
        // State tab 1 holds the seed's two unpaid orders, the newest first.
        assertEquals(2, count(list))
        assertEquals("2026-12-01 10:20:00|待付款|￥84.00", rows(list, R.id.tv_time, R.id.tv_state, R.id.tv_credit).first())
        click(list.getChildAt(0).findViewById(R.id.tv_pay))   // the row's 去支付
        val pay = next(main) as PayActivity
        // The row's pay button opens the pay screen for o12 with its 84.00 on both amount views.
        assertEquals("o12|￥84.00|￥84.00", pay.intent.getStringExtra("orderId") + "|" + text(pay, R.id.tv_pay_code_money) + "|" + text(pay, R.id.tv_pay_money))
        val detail = detail(main, list, 0)
        assertEquals("待付款|李女士|¥ 84.00", listOf(R.id.tv_order_state, R.id.tv_name, R.id.tv_real_money).joinToString("|") { text(detail, it) })
        click(detail.findViewById(R.id.tv_cancel))
        click(dialogView(R.id.tv_confirm))
        // Cancelling from the detail sets o12 to state "7" on the server and closes the detail.
        assertEquals("7", AppRobot.server.orders.first { it.str("orderId") == "o12" }.str("state"))
        assertTrue(detail.isFinishing)
        AppRobot.back(main)
        // Back on the main screen only the other unpaid order, o11, is left.
        assertEquals(listOf("2026-12-01 09:10:00|待付款|￥36.00"), rows(list, R.id.tv_time, R.id.tv_state, R.id.tv_credit))
        click(list.getChildAt(0).findViewById(R.id.bt_cancel))   // the row's 取消订单
        click(dialogView(R.id.tv_confirm))
        assertEquals("7", AppRobot.server.orders.first { it.str("orderId") == "o11" }.str("state"))
        // Cancelling o11 from its row empties the unpaid tab.
        assertEquals(0, count(list))
    }

    /** Picks a kind of the order tab (1 bargains, 2 group buys) and returns that kind's list. */
    private fun kind(main: Activity, tab: Int, list: Int): RecyclerView {
        // There is exactly one order-centre fragment, and single() fails the test if that changes.
        val center = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<OrderCenterFragment>().single()
        center.requireView().findViewById<TabLayout>(R.id.order_tab).getTabAt(tab)!!.select()
        AppRobot.idle()
        // The kind's list is looked up in the one child fragment not hidden, which is the kind
        // just picked.
        return center.childFragmentManager.fragments.single { !it.isHidden }.requireView().findViewById(list)
    }

    @Test
    fun groupBuyAndBargainTabsListTheUsersOrdersByStateAndAGroupOrderOpensItsDetail() {
        val (main, _) = orderTab()
        val groups = kind(main, 2, R.id.rc_order)
        assertEquals(listOf("精酿啤酒 330ml×6|待付款|实付￥29.90", "东北高粱酒 500ml|待付款|实付￥49.00"),
            rows(groups, R.id.tv_commodity_name, R.id.tv_state, R.id.tv_order_amount))
        // Position 1 of the group list is og2, the second row checked above.
        click(groups.findViewHolderForAdapterPosition(1)!!.itemView)
        val detail = next(main) as GroupOrderDetailActivity
        assertEquals("og2|东北高粱酒 500ml|￥49.00|待付款", listOf(R.id.tv_order_code, R.id.tv_name, R.id.tv_amount, R.id.tv_order_status).joinToString("|") { text(detail, it) })
        // An unpaid group order offers only paying: the invite and pick-up-code buttons are
        // hidden.
        assertEquals(listOf(true, false, false), visible(detail, R.id.tv_pay, R.id.tv_invite, R.id.tv_check_code))   // 去支付 only
        // Once og1 is paid it moves to the in-group tab picked next.
        AppRobot.server.markPaid("og1")
        state(groups, 1)   // 拼团中
        assertEquals(listOf("精酿啤酒 330ml×6|拼团中"), rows(groups, R.id.tv_commodity_name, R.id.tv_state))
        click(groups.getChildAt(0).findViewById(R.id.tv_invite))   // the row's 邀请好友: shared to WeChat, missing here
        click(dialogView(R.id.tv_confirm))
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        click(groups.getChildAt(0).findViewById(R.id.tv_cancel_group))   // the row's 取消订单
        click(dialogView(R.id.tv_confirm))
        // Cancelling the group order sets og1 to state "7" and empties that tab.
        assertEquals("7", AppRobot.server.orders.first { it.str("orderId") == "og1" }.str("state"))
        assertEquals(0, count(groups))
        // Paying og2 moves it to the awaiting-pick-up tab picked next.
        AppRobot.server.markPaid("og2")   // its group is full then
        state(groups, 2)   // 待取货
        click(groups.getChildAt(0).findViewById(R.id.tv_invite_pick_goods))
        // The pick-up button opens the shop-list code screen with its code drawn.
        assertTrue((next(main) as PickUpCodeShopListActivity).findViewById<android.widget.ImageView>(R.id.iv_code).drawable != null)
        val bargains = kind(main, 1, R.id.rc_cut)
        // Both seeded bargain orders show in the bargain list before a state tab is picked.
        assertEquals(listOf("精酿啤酒 330ml×6|已参与|¥ 33.00", "干红葡萄酒 750ml|已参与|¥ 73.50"),
            rows(bargains, R.id.tv_order_name, R.id.tv_state, R.id.tv_product_price))
        (bargains.parent.parent as View).findViewById<TabLayout>(R.id.cut_tab).getTabAt(1)!!.select()   // 待付款
        // Idling lets the unpaid bargain tab show only ok3.
        AppRobot.idle()
        assertEquals(listOf("干红葡萄酒 750ml|待付款|¥ 79.00"), rows(bargains, R.id.tv_order_name, R.id.tv_state, R.id.tv_product_price))
        // Once ok3 is paid it shows under the to-use tab selected next.
        AppRobot.server.markPaid("ok3")
        (bargains.parent.parent as View).findViewById<TabLayout>(R.id.cut_tab).getTabAt(2)!!.select()   // 待使用
        AppRobot.idle()
        click(bargains.getChildAt(0).findViewById(R.id.tv_button))   // the row's 取货码
        val code = next(main) as PickUpCodeShopListActivity
        // The code screen was opened for ok3, the row clicked.
        assertEquals("ok3", code.intent.getStringExtra("orderId"))
        assertTrue(code.findViewById<android.widget.ImageView>(R.id.iv_code).drawable != null)
    }

    @Test
    fun aShippedOrderIsTrackedOnTheMapAndReturned() {
        val (main, list) = orderTab()
        // State tab 3 holds the shipped order o31, shown first.
        state(list, 3)
        val detail = detail(main, list, 0)
        assertEquals("待收货|¥ 128.00", listOf(R.id.tv_order_state, R.id.tv_real_money).joinToString("|") { text(detail, it) })
        click(detail.findViewById(R.id.tv_send_track))
        val track = next(detail) as OrderSendTrackActivity
        assertEquals(3, track.findViewById<com.amap.api.maps.MapView>(R.id.mapview).map.markers.size)   // rider, shop, receiver
        // The track's steps run newest first, so the rider's step comes before the order being
        // placed.
        assertEquals("骑手已取货，正在配送|门店已接单，正在配货|订单已提交",
            (0..2).joinToString("|") { track.findViewById<RecyclerView>(R.id.rc_order_send_track).getChildAt(it).findViewById<TextView>(R.id.tv_status_msg).text })
        // Asking for help and confirming sends a return request, which moves o31 to state "61" on
        // the server.
        click(detail.findViewById(R.id.tv_help))
        click(dialogView(R.id.tv_confirm))
        assertEquals("61", AppRobot.server.orders.first { it.str("orderId") == "o31" }.str("state"))
        assertEquals("退货申请已提交", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pickUpOrdersShowTheirCodeAndShopsAndACancelledOrderIsDeletedFromTheList() {
        val (main, list) = orderTab()
        state(list, 2)
        // Row 1 of state tab 2 is o22, which has a fixed pick-up shop whose address the code
        // screen shows.
        val detail = detail(main, list, 1)
        click(detail.findViewById(R.id.tv_check_num))
        val code = next(detail) as PickUpCodeActivity
        assertEquals("o22|哈尔滨市南岗区示例路1号", text(code, R.id.tv_code) + "|" + text(code, R.id.tv_address))
        assertTrue(code.findViewById<android.widget.ImageView>(R.id.iv_code).drawable != null)
        // The app is given location permission only now, after the fixed-shop code screen was
        // already checked without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Row 2 is o23, which can be picked up at any shop of the city, so its code opens the shop
        // list rather than a single address.
        val anyShop = detail(main, list, 2)   // o23: picked up at any shop of the city
        click(anyShop.findViewById(R.id.tv_check_num))
        val shops = next(anyShop) as PickUpCodeShopListActivity
        val near = shops.findViewById<RecyclerView>(R.id.rc_address_list)
        // The list holds the city's three shops, the nearest first at 1.6 km.
        assertEquals(3, count(near))   // the city's shops, nearest first
        assertEquals("中央大街店|距离您 1.6km", rows(near, R.id.tv_shop_name, R.id.tv_distance).first())
        click(near.getChildAt(0).findViewById(R.id.tv_order_return_confirm))   // 拨打电话, allowed in the sheet
        click(dialogView(R.id.tv_confirm))
        // The dial intent is read from the shadow and not launched, since no screen of the app
        // answers it.
        assertEquals("android.intent.action.DIAL|tel:0451-80000002", shadowOf(shops).nextStartedActivity.let { "${it.action}|${it.data}" })
        state(list, 6)
        // State tab 6 holds two cancelled orders.
        assertEquals(2, count(list))
        click(list.getChildAt(0).findViewById(R.id.iv_delete))
        click(dialogView(R.id.tv_confirm))
        // Deleting the first row removes o71 from the server, and only the other cancelled order
        // is left on screen.
        assertTrue(AppRobot.server.orders.none { it.str("orderId") == "o71" })
        assertEquals(listOf("2026-11-01 14:15:00|已取消"), rows(list, R.id.tv_time, R.id.tv_state))
    }

    @Test
    fun aCommentWithStarsAndALabelReachesTheServerAndShowsAsDone() {
        val main = AppRobot.toMain()
        login(main, "u1002", "13800000002", "小李")
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_mine
        // Idling lets the mine tab lay out its function entries before they are searched by text.
        AppRobot.idle()
        var item = ArrayList<View>().also { main.window.decorView.findViewsWithText(it, "待评价", View.FIND_VIEWS_WITH_TEXT) }.first()
        // Climbs from the matching text up to the row that is a direct child of the function list,
        // since that row is what takes the click.
        while (item.parent !is RecyclerView) item = item.parent as View
        click(item)   // the mine tab's function "待评价"
        val wait = next(main) as WaitCommentActivity
        val list = wait.findViewById<RecyclerView>(R.id.rc_comment)
        // Two goods are waiting for a comment.
        assertEquals(listOf("东北高粱酒 500ml", "苏打饼干 400g"), rows(list, R.id.tv_community_name))
        click(list.getChildAt(0).findViewById(R.id.tv_add_comment))
        val add = next(wait) as ToAddCommentActivity
        click(add.findViewById(R.id.tv_confirm))
        // Confirming an empty form is refused with a toast and sends nothing.
        assertEquals("请填写评论信息", ShadowToast.getTextOfLatestToast())
        add.findViewById<android.widget.RatingBar>(R.id.estimate_rank).rating = 4f
        // Label 1 of the label group is sent as the label value checked below.
        click(add.findViewById<ViewGroup>(R.id.tl_label).getChildAt(1))
        type(add, R.id.et_info, "酒香浓郁")
        click(add.findViewById(R.id.tv_confirm))
        val sent = AppRobot.server.received("api/rest/1.0/evaluate/addall").single()
        // The rating of 4f is sent as "4.0", together with the order and product ids of the first
        // waiting row.
        assertEquals("o51|p2|4.0|送货很快|酒香浓郁",
            listOf("orderId", "commodityId", "communityGrade", "labels", "evaluationContent").joinToString("|") { sent.get(it).asString })
        assertTrue(add.isFinishing)
        // After the comment screen closes, the waiting list drops the item just commented on.
        AppRobot.back(wait)
        assertEquals(listOf("苏打饼干 400g"), rows(list, R.id.tv_community_name))
        // Tab 1 lists comments already made.
        wait.findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.select()
        AppRobot.idle()
        assertEquals(3, count(list))
        // The new comment is the first of the three.
        assertEquals("小李|酒香浓郁", rows(list, R.id.tv_community_name, R.id.tv_comment_content).first())
        click(list.getChildAt(0))
        // Clicking a done comment opens a screen whose description is the text just sent.
        assertEquals("酒香浓郁", text(next(wait)!!, R.id.tv_desc))
    }
}
