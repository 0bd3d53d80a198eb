package com.company.ralrotec

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppRobot.click
import com.company.ralrotec.AppRobot.dialogView
import com.company.ralrotec.AppRobot.launch
import com.company.ralrotec.AppRobot.next
import com.company.ralrotec.AppRobot.texts
import com.company.ralrotec.AppRobot.toMain
import com.company.ralrotec.common.manager.UserInfoManager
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

/** Issue 12's promotion jobs, each opened from the home tab as the app does, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PromotionJobsTest {

    @Before
    fun server() = AppRobot.server.reset()

    @After
    fun close() = AppRobot.closeAll()

    private val unpaid = "支付未完成：没有可用的支付渠道，订单仍为待支付"

    private fun login(screen: Activity) =
        UserInfoManager.loginComplete(screen as BaseActivity, UserEntity("/img/a.png", "0", "13800000001", "小王", "s1", "u1001", "RT1001", "0"))

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Taps the home tab's top function named [name] and returns the screen it opens. */
    private fun function(main: Activity, name: String): Activity {
        click(views(main.window.decorView).first { it.id == R.id.entranceNameTextView && (it as TextView).text == name }.parent as View)
        return next(main)!!
    }

    private fun item(screen: Activity, list: Int, position: Int) =
        screen.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /** WeChat chosen on the pay screen, then pay: the billing stand-in answers unpaid. */
    private fun payByWeChat(pay: Activity) {
        click(pay.findViewById(R.id.rl_wechart_pay))
        click(pay.findViewById(R.id.tv_pay))
        assertEquals(unpaid, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aGroupIsOpenedFromTheGroupBuyListPaysUnpaidAndOncePaidShowsItsResult() {
        val main = toMain()
        login(main)
        val list = function(main, "拼团") as GroupBuyingActivity
        assertEquals(2, list.findViewById<RecyclerView>(R.id.rv_shop).adapter!!.itemCount)
        assertTrue(texts(list.findViewById(R.id.rv_shop)).containsAll(listOf("精酿啤酒 330ml×6", "3人团", "￥29.9", "单买价￥36.0", "东北高粱酒 500ml")))
        assertTrue(texts(list.findViewById(R.id.rv_shop_type)).containsAll(listOf("还差2人", "还差1人")))   // the full group is not listed

        click(item(list, R.id.rv_shop, 0))
        val detail = next(list) as GroupBuyDetailActivity
        assertEquals("精酿啤酒 330ml×6|￥29.90|￥36.00", listOf(R.id.name, R.id.cut_price, R.id.price).joinToString("|") { text(detail, it) })
        assertTrue(texts(detail.findViewById(R.id.rec_group)).containsAll(listOf("老李", "2人")))
        click(detail.findViewById(R.id.ll_group_buy))
        assertEquals("g1|u1001", AppRobot.server.received("a/api/sdk/android/group/buying/create/instance").single().let { it.str("activityId") + "|" + it.str("userId") })
        val pay = next(detail) as PayActivity
        payByWeChat(pay)
        val orderId = AppRobot.server.orders.single().str("orderId")
        assertEquals(orderId, AppRobot.server.received("a/api/pay/sdk/android/group/buying/unified/order").single().str("orderId"))

        assertTrue(AppRobot.server.markPaid(orderId))   // the paid path: as PayActivity opens it once WeChat reports paid
        val result = launch(GroupBuyPayResultActivity::class.java, Intent(pay, GroupBuyPayResultActivity::class.java).putExtra("orderId", orderId))
        assertEquals("精酿啤酒 330ml×6|2", listOf(R.id.tv_commodity_name, R.id.tv_person_count).joinToString("|") { text(result, it) })
        assertEquals("2", (dialogView(R.id.ll_share)!!.rootView.findViewById<TextView>(R.id.tv_person_count)).text.toString())
        assertEquals(3, result.findViewById<RecyclerView>(R.id.rec_group_member).adapter!!.itemCount)   // the opener and two free places
    }

    @Test
    fun groupBuyAsksForLogInAndAGroupIsJoinedOnlyOnce() {
        val main = toMain()
        assertTrue(function(main, "拼团") is LoginActivity)
        login(main)
        val list = function(main, "拼团") as GroupBuyingActivity
        click(item(list, R.id.rv_shop_type, 0).findViewById(R.id.btn_other))
        val join = next(list) as GroupBuyPayActivity
        assertEquals("立即参团|还差2人拼团成功", listOf(R.id.tv_pay, R.id.tv_person_count).joinToString("|") { text(join, it) })
        click(join.findViewById(R.id.tv_pay))
        assertEquals("gi1", AppRobot.server.received("a/api/sdk/android/group/buying/join/instance").single().str("instanceId"))
        assertTrue(next(join) is PayActivity)
        AppRobot.server.markPaid(AppRobot.server.orders.single().str("orderId"))
        click(join.findViewById(R.id.tv_pay))
        assertEquals("您已在该团中", ShadowToast.getTextOfLatestToast())
    }
}
