package com.company.ralrotec

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.coupon.view.activity.CouponListActivity
import com.company.ralrotec.ui.coupon.view.activity.MyCouponListActivity
import com.company.ralrotec.ui.mine.view.activity.UserInfoEditActivity
import com.google.android.material.tabs.TabLayout
import org.robolectric.shadows.ShadowDialog
import shopserver.str
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.company.ralrotec.ui.mine.view.activity.SettingActivity
import com.common.updatalibrary.CustomDialogActivity
import android.widget.EditText
import android.widget.TextView
import com.company.ralrotec.AppRobot.click
import com.company.ralrotec.AppRobot.dialogView
import com.company.ralrotec.AppRobot.launch
import com.company.ralrotec.AppRobot.next
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.login.view.activity.LoginActivity
import com.company.ralrotec.ui.main.view.activity.MainActivity
import com.company.ralrotec.ui.splash.view.activity.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    @Before
    fun server() = AppRobot.server.reset()

    @After
    fun close() = AppRobot.closeAll()

    private val phone = "13800000001"

    /** Splash, agreement agreed, guide skipped: the main screen, logged out. */
    private fun main(): MainActivity {
        UserInfoManager.logout()
        val splash = launch(SplashActivity::class.java)
        click(dialogView(R.id.tv_confirm))
        val guide = next(splash)!!
        click(guide.findViewById(R.id.tv_jump))
        return next(guide) as MainActivity
    }

    private fun tab(main: MainActivity, id: Int) {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        AppRobot.idle()
    }

    /** The cart tab asks a logged-out user to log in. */
    private fun loginScreen(main: MainActivity): LoginActivity {
        tab(main, R.id.navigation_shopping_car)
        return next(main) as LoginActivity
    }

    private fun type(login: LoginActivity, phone: String, code: String) {
        login.findViewById<EditText>(R.id.et_phone).setText(phone)
        login.findViewById<EditText>(R.id.et_code).setText(code)
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Logs in from the cart tab with the code the stand-in texted; returns the finished log-in screen. */
    private fun logIn(main: MainActivity, phone: String = this.phone): LoginActivity {
        val login = loginScreen(main)
        type(login, phone, "")
        click(login.findViewById(R.id.tv_get_code))
        type(login, phone, AppRobot.server.lastSmsCode(phone)!!)
        click(login.findViewById(R.id.tv_login))
        return login
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The texts of the view with this id in each row of the list. */
    private fun rows(list: RecyclerView, id: Int) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    private fun clickText(root: View, text: String) = click(ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first())

    @Test
    fun logInWithTheTextedCodeShowsTheUserInTheMineTab() {
        val main = main()
        assertTrue(logIn(main).isFinishing)
        tab(main, R.id.navigation_mine)
        assertEquals("小王", main.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals(phone, main.findViewById<TextView>(R.id.tv_phone).text.toString())
    }

    @Test
    fun logInRefusesEmptyFieldsAWrongCodeAndWeChatWithoutTheApp() {
        val login = loginScreen(main())
        val go = login.findViewById<TextView>(R.id.tv_login)
        click(login.findViewById(R.id.tv_get_code))
        assertEquals("请输入手机号", toast())
        type(login, phone, "")
        click(go)
        assertEquals("请输入验证码", toast())
        assertTrue(AppRobot.server.received("a/api/app/user/login").isEmpty())
        click(login.findViewById(R.id.tv_get_code))
        type(login, phone, "000000")
        click(go)
        assertEquals("验证码错误", toast())
        assertFalse(UserInfoManager.isLogin)
        click(login.findViewById(R.id.ll_wechat_login))
        click(dialogView(R.id.tv_confirm))
        assertEquals("您还未安装微信客户端", toast())
        assertFalse(login.isFinishing)
    }


    @Test
    fun mineTabShowsTheAssetsAndOpensTheUsersCoupons() {
        val main = main()
        logIn(main)
        tab(main, R.id.navigation_mine)
        assertEquals("￥128.50", text(main, R.id.tv_money_amount))
        assertEquals("128.50", text(main, R.id.tv_balance))
        assertEquals("1", text(main, R.id.tv_coupon_count))
        click(main.findViewById(R.id.ll_coupon))
        val mine = next(main) as MyCouponListActivity
        assertEquals(listOf("全场满50减5"), rows(mine.findViewById(R.id.rc_coupon), R.id.discount))
    }

    @Test
    fun profileEditedIsSavedAndShownAgain() {
        val main = main()
        logIn(main, "13800000002")
        tab(main, R.id.navigation_mine)
        click(main.findViewById(R.id.iv_user_head))
        val edit = next(main) as UserInfoEditActivity
        click(edit.findViewById(R.id.ll_birthday))
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(1995, 4, 20)
        click(date.getButton(DialogInterface.BUTTON_POSITIVE))
        click(edit.findViewById(R.id.ll_address))
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        click(edit.findViewById<ViewGroup>(R.id.tag).getChildAt(1))
        click(edit.findViewById(R.id.tv_confirm))
        assertEquals("资料提交成功", toast())
        val again = launch(UserInfoEditActivity::class.java)
        assertEquals("1995-05-20", text(again, R.id.tv_birthday))
        assertEquals("黑龙江省 哈尔滨市 南岗区", text(again, R.id.tv_address))
        assertEquals("[啤酒]", AppRobot.server.users["u1002"]!!["hobby"].toString().replace("\"", ""))
    }

    @Test
    fun couponsAcquiredByClassShowInMyCouponsByStateAndInDetail() {
        val main = main()
        logIn(main)
        RouterManager.routerToCouponListActivity(main)
        val centre = next(main) as CouponListActivity
        centre.findViewById<TabLayout>(R.id.tab).getTabAt(2)!!.select()
        AppRobot.idle()
        val list = centre.findViewById<RecyclerView>(R.id.rc_coupon)
        assertEquals(listOf("白酒满199减30", "白酒满500减80"), rows(list, R.id.price_desc))
        click(list.getChildAt(1).findViewById(R.id.tv_state))
        assertEquals("领取成功", toast())
        assertEquals(listOf("立即领取", "已领取"), rows(list, R.id.tv_state))
        assertEquals("ca4", AppRobot.server.received("a/api/coupon/acquire").single()["activity_id"].asString)

        val mine = launch(MyCouponListActivity::class.java)
        val coupons = mine.findViewById<RecyclerView>(R.id.rc_coupon)
        assertEquals(listOf("全场满50减5", "白酒满500减80"), rows(coupons, R.id.discount))
        mine.findViewById<TabLayout>(R.id.tab).getTabAt(2)!!.select()
        AppRobot.idle()
        assertEquals(listOf("已过期"), rows(coupons, R.id.status))
        click(coupons.getChildAt(0))
        assertEquals("白酒满500减80", text(next(mine)!!, R.id.tv_name))
    }

    /** Mine tab, then the row of its lower functions that shows [name]. */
    private fun mineFunction(main: MainActivity, name: String, row: Int = R.id.rc_more): Activity {
        tab(main, R.id.navigation_mine)
        val list = main.findViewById<RecyclerView>(row)
        click((0 until list.childCount).map { list.getChildAt(it) }.first { v ->
            ArrayList<View>().also { v.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() })
        return next(main)!!
    }

    @Test
    fun settingsClearTheCacheAndLogOut() {
        val main = main()
        logIn(main)
        val settings = mineFunction(main, "设置") as SettingActivity
        click(settings.findViewById(R.id.rl_clear_cache))
        assertEquals("清理完成", toast())
        assertEquals("0M", text(settings, R.id.tv_cache_size))
        click(settings.findViewById(R.id.rl_logout))
        click(dialogView(R.id.tv_confirm))
        assertTrue(settings.isFinishing)
        assertFalse(UserInfoManager.isLogin)
        tab(main, R.id.navigation_shopping_car)
        assertTrue(next(main) is LoginActivity)
    }

    @Test
    fun updateCheckOffersOnlyANewerVersion() {
        val settings = mineFunction(main(), "设置")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        click(settings.findViewById(R.id.rl_version))
        assertEquals(null, app.nextStartedActivity)
        AppRobot.server.home.getAsJsonObject("appVersion").apply { addProperty("versionCode", "2"); addProperty("versionName", "1.1.0") }
        click(settings.findViewById(R.id.rl_version))
        val dialog = app.nextStartedActivity
        val update = launch(CustomDialogActivity::class.java, dialog)
        assertEquals("1.1.0", text(update, R.id.tvVersionName))
        assertEquals("修复已知问题", text(update, R.id.tvContent))
    }

    @Test
    fun giftCardsListByState() {
        val main = main()
        logIn(main)
        val cards = mineFunction(main, "我的礼品卡", R.id.rc_mine)
        val list = cards.findViewById<RecyclerView>(R.id.rc_gift)
        assertEquals(listOf("来自小李的赠送", ""), rows(list, R.id.btn_state))
        assertEquals("共2张", text(cards, R.id.tv_num))
        cards.findViewById<TabLayout>(R.id.gift_tab).getTabAt(2)!!.select()
        AppRobot.idle()
        assertEquals(listOf("已转赠给小李", "已提货"), rows(list, R.id.btn_state))
        assertEquals("3", AppRobot.server.received("api/rest/1.0/order/findGiftCardList").last()["state"].asString)
    }

    @Test
    fun feedbackEmptyIsRefusedAndWrittenReachesTheServer() {
        val main = main()
        logIn(main)
        val feedback = mineFunction(main, "意见反馈")
        click(feedback.findViewById(R.id.tv_confirm))
        assertEquals("请输入反馈内容", toast())
        feedback.findViewById<EditText>(R.id.et_feed).setText("配送很快")
        assertEquals("(4/50)", text(feedback, R.id.tv_count))
        click(feedback.findViewById(R.id.tv_confirm))
        assertEquals("感谢您的反馈", toast())
        assertTrue(feedback.isFinishing)
        assertEquals(listOf("配送很快" to phone), AppRobot.server.account.feedback.map { it.str("content") to it.str("mobile") })
    }
}

