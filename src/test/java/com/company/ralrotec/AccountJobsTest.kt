/*
 * Drives the app end to end under Robolectric. Each test starts from the main screen logged out
 * and logs in through the real LoginActivity using the SMS code the server recorded. It then walks
 * through screens by clicking views and checks toasts, texts, started intents, and the data
 * AppRobot.server has stored or received. AppRobot launches activities, clicks views, idles the
 * looper, passes results and holds the server, which is reset before every test. Helpers such as
 * tab, logIn, mineFunction and tapMine fix the navigation path, so most tests differ only in the
 * screen they reach and what they check.
 */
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
import com.company.ralrotec.ui.mygiftcard.view.activity.MyGiftCardListActivity
import com.company.ralrotec.ui.mine.view.activity.UserInfoEditActivity
import com.google.android.material.tabs.TabLayout
import org.robolectric.shadows.ShadowDialog
import shopserver.str
import shopserver.obj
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
import com.company.ralrotec.ui.home.view.fragment.HomeNewFragment
import com.company.ralrotec.ui.main.view.activity.MainActivity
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
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import com.company.ralrotec.ui.mine.view.activity.RealNameAuthActivity
import android.os.Looper
import java.time.Duration
import com.company.ralrotec.common.manager.platform.wechat.WeChatManager
import com.company.ralrotec.common.manager.platform.wechat.entity.request.WeChatPayBean
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import android.widget.ImageView
import com.company.ralrotec.common.view.activity.WebViewActivity
import com.company.ralrotec.ui.vip.view.activity.VipActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.qiyukf.unicorn.api.Unicorn
import com.ralrotec.base.utils.Base64Utils
import com.google.gson.JsonParser

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /**
     * A reset is needed because tests change server data, for example deleting a user, acquiring
     * coupons or adding orders.
     */
    @Before
    fun server() = AppRobot.server.reset()

    @After
    fun close() = AppRobot.closeAll()

    /**
     * The default number used by logIn and signIn; tests that use it expect the server to map it
     * to user id u1001.
     */
    private val phone = "13800000001"

    /** Splash, agreement agreed, guide skipped: the main screen, logged out. */
    private fun main(): MainActivity {
        // UserInfoManager state is process-wide, so logging out first keeps a login from an
        // earlier test from carrying over.
        UserInfoManager.logout()
        return AppRobot.toMain()
    }

    private fun tab(main: MainActivity, id: Int) {
        // Setting selectedItemId runs the same listener a tap on the bottom bar runs; idling then
        // lets queued main-thread work finish before anything is checked.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        AppRobot.idle()
    }

    /** The cart tab asks a logged-out user to log in. */
    private fun loginScreen(main: MainActivity): LoginActivity {
        tab(main, R.id.navigation_shopping_car)
        // The cast fails the test if the cart tab opens anything other than the login screen.
        return next(main) as LoginActivity
    }

    private fun type(login: LoginActivity, phone: String, code: String) {
        login.findViewById<EditText>(R.id.et_phone).setText(phone)
        login.findViewById<EditText>(R.id.et_code).setText(code)
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Logs in from the cart tab with the code the stand-in texted; returns the finished log-in screen. */
    private fun logIn(main: MainActivity, phone: String = this.phone): LoginActivity = signIn(loginScreen(main), phone)

    private fun signIn(login: LoginActivity, phone: String = this.phone): LoginActivity {
        // The code field is left empty first because tv_get_code refuses an empty phone. The code
        // the server sent to that number is then typed; the !! fails the test if no code was sent.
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

    /**
     * findViewsWithText matches views whose text contains the given text, ignoring case; first()
     * throws when nothing matches, which fails the test.
     */
    private fun clickText(root: View, text: String) = click(ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first())

    @Test
    fun logInWithTheTextedCodeShowsTheUserInTheMineTab() {
        val main = main()
        tab(main, R.id.navigation_mine)
        click(main.findViewById(R.id.tv_no_login))
        // isFinishing shows that LoginActivity reached loginComplete and called finish.
        assertTrue(signIn(next(main) as LoginActivity).isFinishing)
        // Going back to main lets the mine tab refresh with the logged-in user before its texts
        // are read.
        AppRobot.back(main)
        assertEquals("小王", main.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals(phone, main.findViewById<TextView>(R.id.tv_phone).text.toString())
        assertFalse(main.findViewById<View>(R.id.rv_recommend).isShown)   // the home tab stays hidden
    }

    @Test
    fun afterLogInFromTheCartTabOneTapShowsTheHomeTab() {
        val main = main()
        val login = logIn(main)
        assertTrue(login.isFinishing)
        // AppRobot.result hands LoginActivity's result back to main as its onActivityResult.
        AppRobot.result(login, main)   // the cart tab shows, and one tap on home shows home
        tab(main, R.id.navigation_home)
        assertTrue(main.supportFragmentManager.fragments.single { it is HomeNewFragment }.isVisible)
    }

    @Test
    fun logInRefusesEmptyFieldsAWrongCodeAndWeChatWithoutTheApp() {
        val login = loginScreen(main())
        val go = login.findViewById<TextView>(R.id.tv_login)
        click(login.findViewById(R.id.tv_get_code))
        // Validation runs in order: phone first, then code, and each stops the tap with a toast
        // before any request is sent.
        assertEquals("请输入手机号", toast())
        type(login, phone, "")
        click(go)
        assertEquals("请输入验证码", toast())
        // No login request reached the server, because the checks return before login() is called.
        assertTrue(AppRobot.server.received("a/api/app/user/login").isEmpty())
        click(login.findViewById(R.id.tv_get_code))
        type(login, phone, "000000")
        click(go)
        // The server rejects "000000", and the activity shows the message the server returned.
        assertEquals("验证码错误", toast())
        assertFalse(UserInfoManager.isLogin)
        click(login.findViewById(R.id.ll_wechat_login))
        click(dialogView(R.id.tv_confirm))
        // The test environment has no WeChat client, so confirming the dialog ends in this toast
        // and the login screen stays open.
        assertEquals("您还未安装微信客户端", toast())
        assertFalse(login.isFinishing)
    }


    @Test
    fun mineTabShowsTheAssetsAndOpensTheUsersCoupons() {
        val main = main()
        logIn(main)
        tab(main, R.id.navigation_mine)
        // The same balance shows with a currency sign in one place and without it in the other.
        assertEquals("￥128.50", text(main, R.id.tv_money_amount))
        assertEquals("128.50", text(main, R.id.tv_balance))
        assertEquals("1", text(main, R.id.tv_coupon_count))
        click(main.findViewById(R.id.ll_wallet))
        // nextStartedActivity takes the intent main started without launching it, so only its
        // title extra is checked.
        assertEquals("钱包", shadowOf(main).nextStartedActivity.getStringExtra("title"))
        tapMine(main, "我的小店", R.id.rc_mine)
        assertEquals("我的小店", shadowOf(main).nextStartedActivity.getStringExtra("title"))
        click(main.findViewById(R.id.ll_coupon))
        val mine = next(main) as MyCouponListActivity
        assertEquals(listOf("全场满50减5"), rows(mine.findViewById(R.id.rc_coupon), R.id.discount))
        click(mine.findViewById<RecyclerView>(R.id.rc_coupon).getChildAt(0).findViewById(R.id.status))   // 去使用: anywhere, the home tab
        // Tapping the coupon opens MainActivity and finishes the coupon list.
        assertEquals(MainActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
        assertTrue(mine.isFinishing)
    }

    @Test
    fun profileEditedIsSavedAndShownAgain() {
        val main = main()
        // A second number logs in as another account (u1002, checked below), so the default user's
        // profile stays as it was.
        logIn(main, "13800000002")
        tab(main, R.id.navigation_mine)
        click(main.findViewById(R.id.iv_user_head))
        val edit = next(main) as UserInfoEditActivity
        click(edit.findViewById(R.id.ll_birthday))
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so 4 shows as 05 in the birthday text checked
        // later.
        date.updateDate(1995, 4, 20)
        click(date.getButton(DialogInterface.BUTTON_POSITIVE))
        click(edit.findViewById(R.id.ll_address))
        // The address dialog is confirmed with its default selection; the resulting text is
        // checked on the new screen below.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        click(edit.findViewById<ViewGroup>(R.id.tag).getChildAt(1))
        // The tap moves the selection from the first hobby tag to the second.
        assertEquals(listOf(false, true), (0..1).map { chosen(edit.findViewById<ViewGroup>(R.id.tag).getChildAt(it)) })
        click(edit.findViewById(R.id.tv_confirm))
        assertEquals("资料提交成功", toast())
        // A freshly launched edit screen shows the saved values, so they come from storage and not
        // from the old screen's fields.
        val again = launch(UserInfoEditActivity::class.java)
        assertTrue(chosen(again.findViewById<ViewGroup>(R.id.tag).getChildAt(1)))
        assertEquals("1995-05-20", text(again, R.id.tv_birthday))
        assertEquals("黑龙江省 哈尔滨市 南岗区", text(again, R.id.tv_address))
        // The server keeps hobby as a JSON array; removing quotes makes the check independent of
        // JSON string quoting.
        assertEquals("[啤酒]", AppRobot.server.users["u1002"]!!["hobby"].toString().replace("\"", ""))
        click(main.findViewById(R.id.ll_wallet))   // 小李 has no wallet: it is opened
        assertEquals("钱包开通成功", toast())
        // For an account without a wallet, the wallet tap opens one and then leads to setting a
        // pay password.
        assertEquals("设置支付密码", shadowOf(main).nextStartedActivity.getStringExtra("title"))
        tapMine(main, "我的小店", R.id.rc_mine)
        assertEquals("申请开通", shadowOf(main).nextStartedActivity.getStringExtra("title"))
    }

    /** A hobby tag looks chosen: its background is the selected one. */
    private fun chosen(tag: View) = (tag.background.current as android.graphics.drawable.GradientDrawable).color!!.defaultColor == 0xFFE5F2FE.toInt()

    @Test
    fun couponsAcquiredByClassShowInMyCouponsByStateAndInDetail() {
        val main = main()
        logIn(main)
        RouterManager.routerToCouponListActivity(main)
        val centre = next(main) as CouponListActivity
        // Tab index 2 is chosen, and idling lets its list load before the rows are read.
        centre.findViewById<TabLayout>(R.id.tab).getTabAt(2)!!.select()
        AppRobot.idle()
        val list = centre.findViewById<RecyclerView>(R.id.rc_coupon)
        assertEquals(listOf("白酒满199减30", "白酒满500减80"), rows(list, R.id.price_desc))
        // Only the second row is claimed; its state text changes, and the server receives exactly
        // one acquire request.
        click(list.getChildAt(1).findViewById(R.id.tv_state))
        assertEquals("领取成功", toast())
        assertEquals(listOf("立即领取", "已领取"), rows(list, R.id.tv_state))
        assertEquals("ca4", AppRobot.server.received("a/api/coupon/acquire").single()["activity_id"].asString)

        val mine = launch(MyCouponListActivity::class.java)
        val coupons = mine.findViewById<RecyclerView>(R.id.rc_coupon)
        // The claimed coupon is now among the user's coupons, next to the one the account already
        // had.
        assertEquals(listOf("全场满50减5", "白酒满500减80"), rows(coupons, R.id.discount))
        mine.findViewById<TabLayout>(R.id.tab).getTabAt(2)!!.select()
        AppRobot.idle()
        // Tab index 2 of the user's coupons lists the expired ones.
        assertEquals(listOf("已过期"), rows(coupons, R.id.status))
        click(coupons.getChildAt(0))
        // Tapping a coupon row opens a detail screen for that coupon.
        assertEquals("白酒满500减80", text(next(mine)!!, R.id.tv_name))
    }

    /** Mine tab, then the row of its lower functions that shows [name]. */
    private fun mineFunction(main: MainActivity, name: String, row: Int = R.id.rc_more): Activity = next(main.also { tapMine(it, name, row) })!!

    /**
     * Only rows currently laid out are searched; the first row containing the text is tapped, and
     * first() fails the test if none contains it.
     */
    private fun tapMine(main: MainActivity, name: String, row: Int = R.id.rc_more) {
        tab(main, R.id.navigation_mine)
        val list = main.findViewById<RecyclerView>(row)
        click((0 until list.childCount).map { list.getChildAt(it) }.first { v ->
            ArrayList<View>().also { v.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() })
    }

    @Test
    fun settingsClearTheCacheAndLogOut() {
        val main = main()
        logIn(main)
        UserInfoManager.saveQuarterVipStatus("1")       // as the VIP page keeps it for a quarter card member
        val settings = mineFunction(main, "设置") as SettingActivity
        // Clearing the cache sets the size text to "0M".
        click(settings.findViewById(R.id.rl_clear_cache))
        assertEquals("清理完成", toast())
        assertEquals("0M", text(settings, R.id.tv_cache_size))
        click(settings.findViewById(R.id.rl_logout))
        // Logging out asks for confirmation in a dialog; confirming it finishes settings and
        // clears both login and VIP state.
        click(dialogView(R.id.tv_confirm))
        assertTrue(settings.isFinishing)
        assertFalse(UserInfoManager.isLogin)
        assertFalse(UserInfoManager.isVip)
        tab(main, R.id.navigation_shopping_car)
        // After logout the cart tab asks for login again.
        assertTrue(next(main) is LoginActivity)
    }

    @Test
    fun updateCheckOffersOnlyANewerVersion() {
        val settings = mineFunction(main(), "设置")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        click(settings.findViewById(R.id.rl_version))
        // The server's version is not newer, so checking for an update starts nothing.
        assertEquals(null, app.nextStartedActivity)
        // Raising versionCode to 2 on the server makes the next check offer an update.
        AppRobot.server.home.getAsJsonObject("appVersion").apply { addProperty("versionCode", "2"); addProperty("versionName", "1.1.0") }
        click(settings.findViewById(R.id.rl_version))
        val dialog = app.nextStartedActivity
        // The started intent is launched as the update dialog screen so its texts and button can
        // be used.
        val update = launch(CustomDialogActivity::class.java, dialog)
        assertEquals("1.1.0", text(update, R.id.tvVersionName))
        assertEquals("修复已知问题", text(update, R.id.tvContent))
        click(update.findViewById(R.id.tvUpdate))
        // The download is written to the app's Downloads folder under a name that includes
        // versionCode 2.
        assertTrue(java.io.File(update.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "update_2.apk").exists())
    }

    @Test
    fun giftCardsListByState() {
        val main = main()
        logIn(main)
        val cards = mineFunction(main, "我的礼品卡", R.id.rc_mine)
        val list = cards.findViewById<RecyclerView>(R.id.rc_gift)
        // An empty state text is one of the expected rows, not a missing one.
        assertEquals(listOf("来自小李的赠送", ""), rows(list, R.id.btn_state))
        assertEquals("共2张", text(cards, R.id.tv_num))
        assertEquals("我的礼品卡", text(cards, R.id.tv_card_info))
        cards.findViewById<TabLayout>(R.id.gift_tab).getTabAt(2)!!.select()
        AppRobot.idle()
        assertEquals(listOf("已转赠给小李", "已提货"), rows(list, R.id.btn_state))
        assertEquals("已使用的礼品卡", text(cards, R.id.tv_card_info))
        // Switching to tab index 2 sends a list request whose last state parameter is "3".
        assertEquals("3", AppRobot.server.received("api/rest/1.0/order/findGiftCardList").last()["state"].asString)
    }

    @Test
    fun feedbackEmptyIsRefusedAndWrittenReachesTheServer() {
        val main = main()
        logIn(main)
        val feedback = mineFunction(main, "意见反馈")
        click(feedback.findViewById(R.id.tv_confirm))
        // An empty feedback is refused with a toast, and no finish.
        assertEquals("请输入反馈内容", toast())
        feedback.findViewById<EditText>(R.id.et_feed).setText("配送很快")
        // The counter shows the characters typed against the limit: four characters give (4/50).
        assertEquals("(4/50)", text(feedback, R.id.tv_count))
        click(feedback.findViewById(R.id.tv_confirm))
        assertEquals("感谢您的反馈", toast())
        assertTrue(feedback.isFinishing)
        // The server keeps exactly one feedback entry, pairing the content with the account's
        // phone.
        assertEquals(listOf("配送很快" to phone), AppRobot.server.account.feedback.map { it.str("content") to it.str("mobile") })
    }

    /**
     * The cast makes the test fail if the id is not an EditText.
     */
    private fun typeIn(view: View?, text: String) = (view as EditText).setText(text)

    @Test
    fun accountDestroyedWithTheTextedCodeLogsOutAndTheServerForgetsTheUser() {
        val main = main()
        logIn(main)
        val settings = mineFunction(main, "设置")
        click(settings.findViewById(R.id.rl_account_destroy))
        val destroy = next(settings)!!
        // iv_select is the terms checkbox; without it confirming is refused, as the next test
        // shows.
        click(destroy.findViewById(R.id.iv_select))
        click(destroy.findViewById(R.id.tv_confirm))
        click(dialogView(R.id.tv_confirm))
        // The code dialog shows the account's phone, and the code typed is the one the server sent
        // to it.
        assertEquals(phone, (dialogView(R.id.tv_phone) as TextView).text.toString())
        typeIn(dialogView(R.id.et_code), AppRobot.server.lastSmsCode(phone)!!)
        click(dialogView(R.id.tv_confirm))
        // The main looper clock moves on by 500 ms so work posted with a delay runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("账户注销成功", toast())
        assertTrue(destroy.isFinishing)
        assertFalse(UserInfoManager.isLogin)
        // Destroying the account removes the user from the server as well as logging out locally.
        assertFalse(AppRobot.server.users.containsKey("u1001"))
    }

    @Test
    fun accountDestroyNeedsTheTermsAndACodeAndRefusesAWrongOne() {
        val main = main()
        logIn(main)
        val settings = mineFunction(main, "设置")
        click(settings.findViewById(R.id.rl_account_destroy))
        val destroy = next(settings)!!
        // Confirming before agreeing is refused with "请同意协议".
        click(destroy.findViewById(R.id.tv_confirm))
        assertEquals("请同意协议", toast())
        click(destroy.findViewById(R.id.iv_select))
        click(destroy.findViewById(R.id.tv_confirm))
        click(dialogView(R.id.tv_confirm))
        // The second confirm comes from the code dialog with its field empty, so it is refused
        // before any request is sent.
        click(dialogView(R.id.tv_confirm))
        assertEquals("请输入验证码", toast())
        typeIn(dialogView(R.id.et_code), "000000")
        click(dialogView(R.id.tv_confirm))
        assertEquals("验证码错误", toast())
        assertTrue(UserInfoManager.isLogin)
        // A wrong code leaves both the local login and the server's user in place.
        assertTrue(AppRobot.server.users.containsKey("u1001"))
    }

    @Test
    fun balanceShowsTheAmountAndItsRechargeAndConsumeRecords() {
        val main = main()
        logIn(main)
        tab(main, R.id.navigation_mine)
        click(main.findViewById(R.id.ll_balance))
        val balance = next(main)!!
        assertEquals("128.50", text(balance, R.id.tv_money))
        val records = balance.findViewById<RecyclerView>(R.id.rv_record)
        // The default records tab shows recharge and refund entries.
        assertEquals(listOf("充值", "退款"), rows(records, R.id.tv_balance_title))
        click(balance.findViewById(R.id.ll_balance_consume))
        // Both lists are sorted, so only the consume amounts are checked, not their order.
        assertEquals(listOf("12.50", "20.00").sorted(), rows(records, R.id.tv_balance_price).sorted())
        assertEquals(listOf("消费", "消费"), rows(records, R.id.tv_balance_title))
    }

    @Test
    fun loggedOutTheBalanceCollectedInvitationsAndMessagesAskForLogIn() {
        val main = main()
        tab(main, R.id.navigation_mine)
        // Logged out, balance and collect each open the login screen instead of their page.
        listOf(R.id.ll_balance, R.id.ll_collect).forEach { click(main.findViewById(it)); assertTrue(next(main) is LoginActivity) }
        listOf("我的邀请", "邀请有礼").forEach { tapMine(main, it, R.id.rc_mine); assertTrue(next(main) is LoginActivity) }
        tab(main, R.id.navigation_home)
        click(main.findViewById(R.id.ll_news))
        assertTrue(next(main) is LoginActivity)
        // No wallet record request reached the server while logged out.
        assertTrue(AppRobot.server.received("mallserver/api/wallet2/record").isEmpty())
    }

    /** Home tab, the product in that place of the list opened, collect tapped. */
    private fun collect(main: MainActivity, position: Int): Activity {
        tab(main, R.id.navigation_home)
        // findViewHolderForAdapterPosition is null for an item not laid out, and the !! then fails
        // the test.
        click(main.findViewById<RecyclerView>(R.id.rv_recommend).findViewHolderForAdapterPosition(position)!!.itemView)
        return next(main)!!.also { click(it.findViewById(R.id.ll_collect)) }
    }

    @Test
    fun productsCollectedOnTheirDetailShowInMyCollectedAndLeaveWhenUncollected() {
        val main = main()
        logIn(main)
        val first = collect(main, 0)
        // The add-to-shop button shows only for an account with a shop.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.rl_add_shop).visibility)   // 小王 has a shop
        click(first.findViewById(R.id.rl_add_shop))   // 添加门店商品
        assertEquals("添加成功", toast())
        // The product id sent to the server matches the commodityId the detail screen was opened
        // with.
        assertEquals(first.intent.getStringExtra("commodityId"), AppRobot.server.received("api/rest/1.0/userShop/addUserShopComm").single()["commodityId"].asString)
        val second = collect(main, 1)
        tab(main, R.id.navigation_mine)
        click(main.findViewById(R.id.ll_collect))
        val mine = next(main)!!
        val list = mine.findViewById<RecyclerView>(R.id.rc_collect)
        assertEquals(2, rows(list, R.id.tv_name).size)
        // The second detail screen is still open, so tapping collect there uncollects it.
        click(second.findViewById(R.id.ll_collect))
        AppRobot.back(mine)
        // Back on the collected list, only the first product is left.
        assertEquals(1, rows(list, R.id.tv_name).size)
        assertEquals(listOf("精酿啤酒 330ml×6"), rows(list, R.id.tv_name))
    }

    @Test
    fun realNameCheckFromTheMineTabIsKeptOnTheServer() {
        val main = main()
        logIn(main)
        val auth = mineFunction(main, "实名认证")
        typeIn(auth.findViewById(R.id.et_name), "王小明")
        typeIn(auth.findViewById(R.id.et_card_number), "23010219900501123X")
        click(auth.findViewById(R.id.tv_confirm))
        assertEquals("实名认证成功", toast())
        assertTrue(auth.isFinishing)
        // The server stores authState "1" for the user after a passed check.
        assertEquals("1", AppRobot.server.users["u1001"]!!.str("authState"))
        tapMine(main, "实名认证")
        // Opening the check again is refused with a toast, since the user has already passed it.
        assertEquals("您已完成实名认证", toast())
    }

    /** RealNameAuthActivity: nothing in the app opens it (the routes open RealNameAuthDialog), so it is opened here. */
    @Test
    fun realNameByPhotoNeedsAPictureThenSendsTheCameraStandInsImage() {
        val main = main()
        logIn(main)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val auth = launch(RealNameAuthActivity::class.java)
        click(auth.findViewById(R.id.tv_confirm))
        // Confirming without a photo is refused.
        assertEquals("请先拍摄证件照片", toast())
        click(auth.findViewById(R.id.iv_id_card))
        val camera = shadowOf(auth).nextStartedActivityForResult
        // The camera request is answered with RESULT_OK and no data, and idling lets the screen
        // handle it before confirming.
        shadowOf(auth).receiveResult(camera.intent, Activity.RESULT_OK, null)
        AppRobot.idle()
        click(auth.findViewById(R.id.tv_confirm))
        assertEquals("实名认证成功", toast())
        // The request reports the photo's imageType as "idCard".
        assertEquals("idCard", AppRobot.server.received("mallserver/api/user/real/name/auth").single()["imageType"].asString)
        assertEquals("1", AppRobot.server.users["u1001"]!!.str("authState"))
    }

    @Test
    fun realNameCheckRefusesEmptyFieldsAndABadCardNumber() {
        val main = main()
        logIn(main)
        val auth = mineFunction(main, "实名认证")
        click(auth.findViewById(R.id.tv_confirm))
        assertEquals("请输入姓名", toast())
        typeIn(auth.findViewById(R.id.et_name), "王小明")
        click(auth.findViewById(R.id.tv_confirm))
        assertEquals("请输入身份证号码", toast())
        typeIn(auth.findViewById(R.id.et_card_number), "1234")
        click(auth.findViewById(R.id.tv_confirm))
        // Checks run in order: name, card number present, then card-number format; "1234" fails
        // the format check.
        assertEquals("身份证号码格式不正确", toast())
        assertFalse(auth.isFinishing)
        // Failed checks send nothing, and authState stays "0" on the server.
        assertEquals("0", AppRobot.server.users["u1001"]!!.str("authState"))
    }

    @Test
    fun giftCardDetailKeepsTheBlessingAndMakesThePickUpCode() {
        val main = main()
        logIn(main)
        val cards = mineFunction(main, "我的礼品卡", R.id.rc_mine)
        // The second card row is opened; the server entry at index 1 is the one later checked.
        click(cards.findViewById<RecyclerView>(R.id.rc_gift).getChildAt(1).findViewById(R.id.tv_check_detail))
        val detail = next(cards)!!
        assertEquals("小王", text(detail, R.id.tv_trans_info))
        assertEquals(listOf("礼品酒"), rows(detail.findViewById(R.id.rc_gift_card), R.id.tv_title))
        typeIn(detail.findViewById(R.id.et_blessing), "生日快乐")
        click(detail.findViewById(R.id.tv_to_friend))
        assertEquals("祝福已生成", toast())
        // The blessing typed is stored on that card on the server.
        assertEquals("生日快乐", AppRobot.server.account.giftCards[1].str("blessing"))
        click(dialogView(R.id.tv_confirm))
        assertEquals("您还未安装微信客户端", toast())
        click(detail.findViewById(R.id.tv_check_code))
        click(dialogView(R.id.tv_confirm))
        assertEquals("提取码已生成", toast())
        // Making the pick-up code opens a screen for that card's order and finishes the detail.
        assertEquals("go2", shadowOf(detail).nextStartedActivity.getStringExtra("orderId"))
        assertTrue(detail.isFinishing)
        // The card's state on the server becomes "2" after the pick-up code is made.
        assertEquals("2", AppRobot.server.account.giftCards[1].str("state"))
    }

    /** The text a QR code image on screen holds. */
    private fun qrText(view: View?): String {
        val b = ((view as ImageView).drawable as BitmapDrawable).bitmap
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource reads.
        val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        // MultiFormatReader.decode throws when it finds no code, which fails the test.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px)))).text
    }

    /** The user a QR code image on screen names: its JSON's data.code19, in base64. */
    private fun qrUser(view: View?): String =
        Base64Utils.decodeToString(JsonParser.parseString(qrText(view)).asJsonObject["data"].asJsonObject["code19"].asString)

    @Test
    fun myInvitationsShowTheQrCodeAndTheInvitedAndVipInvitedUsers() {
        val main = main()
        logIn(main)
        val info = mineFunction(main, "我的邀请", R.id.rc_mine)
        // The QR code on the invitations page names the logged-in user.
        assertEquals("u1001", qrUser(info.findViewById(R.id.iv_invite_qr_code_image)))
        assertEquals("2", text(info, R.id.tv_invite_count))
        assertEquals("1", text(info, R.id.tv_vip_invite_count))
        click(info.findViewById(R.id.tv_invite_check))
        val invited = next(info)!!
        assertEquals("2", text(invited, R.id.tv_count))
        // The invited list has two names, and the VIP-invited list below it holds only one of
        // them.
        assertEquals(listOf("小张", "小赵"), rows(invited.findViewById(R.id.rc_invent), R.id.tvName))
        click(info.findViewById(R.id.tv_vip_invite_check))
        assertEquals(listOf("小赵"), rows(next(info)!!.findViewById(R.id.rc_invent), R.id.tvName))
    }

    @Test
    fun aNewUserWhoScansTheInviteCodeSignsUpAsTheInvitersInvitee() {
        val main = main()
        logIn(main)
        // The QR text is taken from the inviter's screen before logging out, so the new user scans
        // the inviter's own code.
        val code = qrText(mineFunction(main, "我的邀请", R.id.rc_mine).findViewById(R.id.iv_invite_qr_code_image))
        UserInfoManager.logout()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        tab(main, R.id.navigation_home)
        // The property is set only around the scan tap and cleared in finally, so no later test
        // sees it.
        System.setProperty("hms.scan.value", code)
        try {
            click(main.findViewById(R.id.iv_scan))
            click(dialogView(R.id.tv_confirm))
        } finally {
            System.clearProperty("hms.scan.value")
        }
        val login = next(main) as LoginActivity
        val invitee = "13900000009"
        type(login, invitee, "")
        click(login.findViewById(R.id.tv_get_code))
        type(login, invitee, AppRobot.server.lastSmsCode(invitee)!!)
        click(login.findViewById(R.id.tv_login))
        // The new account's refereeId on the server is the inviter's id, so the scanned code
        // reached registration.
        assertEquals("u1001", AppRobot.server.users.values.single { it.str("mobile") == invitee }.str("refereeId"))
    }

    @Test
    fun inviteGiftShowsTheStageTheRankingAndItsShareAsksForWeChat() {
        val main = main()
        logIn(main)
        RouterManager.routerToInventGiftActivity(main)
        val gift = next(main)!!
        assertEquals("已邀请2人 当前排名第1名", text(gift, R.id.tv_invent_count))
        assertEquals("再邀请1人得10元优惠券", text(gift, R.id.tv_next_invent))
        assertEquals(listOf("小王", "小李"), rows(gift.findViewById(R.id.rc_invent_list), R.id.tv_user_name))
        click(gift.findViewById(R.id.tv_share_invent))
        click(dialogView(R.id.tv_confirm))
        assertEquals("您还未安装微信客户端", toast())
    }

    @Test
    fun inviteGetMoneyListsTheInvitedWithTheirOrdersAndShowsTheCodeDialogs() {
        val main = main()
        logIn(main)
        // A paid order for one invited user makes that row show as ordered while the other still
        // waits.
        AppRobot.server.orders += obj("orderId" to "o9", "userId" to "u1003", "state" to "1", "paid" to false)   // 小张's order
        AppRobot.server.markPaid("o9")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val invite = mineFunction(main, "邀请有礼", R.id.rc_mine)
        val list = invite.findViewById<RecyclerView>(R.id.rv_invite_get_money)
        assertEquals(listOf("小张", "小赵"), rows(list, R.id.tv_user_nickname))
        assertEquals(listOf("已下单", "待下单"), rows(list, R.id.tv_order_state))
        assertEquals("奖励10元", rows(list, R.id.tv_get_money).first())
        click(list.getChildAt(1).findViewById(R.id.rl_invite_button))   // 提醒下单 on 小赵's row
        click(dialogView(R.id.tv_confirm))
        assertEquals("您还未安装微信客户端", toast())
        // The notice flipper's texts are read through AppRobot.texts.
        assertEquals(listOf("尾号0001的用户成功推荐一人，共获得10元现金"), AppRobot.texts(invite.findViewById(R.id.vf_notice)))
        click(invite.findViewById(R.id.tv_rule))
        assertTrue((dialogView(R.id.tv_message) as TextView).text.startsWith("1、活动期间，分享邀请给未注册过的好友"))
        click(invite.findViewById(R.id.iv_invite_code))
        // The invite-code dialog's QR code names the logged-in user; the dialog is closed before
        // the image is saved.
        assertEquals("u1001", qrUser(dialogView(R.id.iv_code)))
        click(dialogView(R.id.iv_close))
        click(invite.findViewById(R.id.iv_save_image))
        // Saving the image first stores a scene that starts with the user id and a comma, then
        // requests the mini-program code; the save dialog then shows.
        assertTrue(AppRobot.server.received("a/api/qrcode/scene/put").single()["scene"].asString.startsWith("u1001,"))
        assertTrue(AppRobot.server.received("a/api/qrcode/user").isNotEmpty())
        assertTrue(dialogView(R.id.tv_image_save) != null)
    }

    @Test
    fun messagesOpenCustomerServiceAndListTheUsersNotificationsWhichOpenTheirScreen() {
        val main = main()
        logIn(main)
        tab(main, R.id.navigation_home)
        click(main.findViewById(R.id.ll_news))
        val news = next(main)!!
        click(news.findViewById(R.id.rel_serve))
        // The last entry in Unicorn's opened sources records the customer-service title and the
        // screen it was opened from.
        assertEquals("客服|NewsActivity|消息中心|", Unicorn.getOpenedSources().last())
        click(news.findViewById(R.id.rel_notification))
        val notes = next(news)!!
        val list = notes.findViewById<RecyclerView>(R.id.rv_notification)
        assertEquals(listOf("订单已发货", "礼品卡到账", "领券中心上新"), rows(list, R.id.tv_title))
        // Each notification row opens its own screen: the coupon notice opens the coupon centre,
        // and the gift-card one the gift card list.
        click(list.getChildAt(2).findViewById(R.id.rl_notice))
        assertTrue(next(notes) is CouponListActivity)
        click(list.getChildAt(1).findViewById(R.id.rl_notice))
        assertTrue(next(notes) is MyGiftCardListActivity)
    }

    /** A web page as the app opens it (mine tab > member card), its bridge as the page calls it. */
    private fun page(main: MainActivity): WebViewActivity {
        tab(main, R.id.navigation_mine)
        click(main.findViewById(R.id.ll_member_card))
        return next(main) as WebViewActivity
    }

    /** The page calls a handler through the bridge (window.bridge.handle); it runs on the main thread. */
    private fun call(web: WebViewActivity, name: String, data: String) {
        // The handler is called directly on the web view, as the page's bridge would call it, and
        // idling runs what it posts.
        web.webview.handle(name, data)
        AppRobot.idle()
    }

    @Test
    fun aWebPagesBridgeCallsOpenTheAppsScreens() {
        val main = main()
        logIn(main)
        val web = page(main)
        // Each bridge name opens its own screen: goCoupon the user's coupons, goApp the screen
        // named in its JSON, and returnApp with page goods the product named by id.
        call(web, "goCoupon", "")
        assertTrue(next(web) is MyCouponListActivity)
        call(web, "goApp", "{\"name\":\"CouponListActivity\"}")
        assertTrue(next(web) is CouponListActivity)
        call(web, "returnApp", "{\"page\":\"goods\",\"id\":\"p2\"}")
        assertEquals("p2", shadowOf(web).nextStartedActivity.getStringExtra("commodityId"))
        call(web, "goPlus", "")
        assertEquals(VipActivity::class.java.name, shadowOf(web).nextStartedActivity.component!!.className)
        call(web, "shareLuckDraw", "{\"page\":\"pages/luck\",\"title\":\"抽奖\"}")
        click(dialogView(R.id.tv_confirm))
        assertEquals("您还未安装微信客户端", toast())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The poster URL is built from the ralrotec.server system property, so the image comes
        // from the same server.
        call(web, "poster", "{\"codeUrl\":\"${System.getProperty("ralrotec.server")}/img/poster.png\"}")
        assertTrue(dialogView(R.id.iv_content) != null)
        call(web, "returnApp", "{\"page\":\"home\"}")
        // returnApp with page home finishes the web screen.
        assertTrue(web.isFinishing)
    }

    @Test
    fun aWebPageAskingForLogInReloadsWithTheUserAfterIt() {
        val main = main()
        // Opened while logged out, so the page's login request has to go through the login screen.
        RouterManager.routerByConfig(main, "{\"name\":\"WebViewActivity\",\"type\":\"send_time\"}")   // the home tab's function
        val web = next(main) as WebViewActivity
        call(web, "returnApp", "{\"page\":\"login\"}")
        val login = signIn(next(web) as LoginActivity)
        AppRobot.result(login, web)
        // After the login result comes back, the page reloads with the user's id added as a query
        // parameter.
        assertTrue(web.webview.url!!.endsWith("?userId=u1001"))
    }

    /** WeChat answering the app: its answer bundled and checksummed by the SDK's own channel, sent to the entry screen. */
    private fun fromWeChat(screen: String, resp: BaseResp): Activity {
        val app = RuntimeEnvironment.getApplication()
        // resp.toBundle writes the SDK response fields into the bundle, and the key entry is added
        // before sending.
        val bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        // MMessageActV2.send starts the app's entry screen with that bundle, the way WeChat would.
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; targetClassName = app.packageName + screen; content = ""; this.bundle = bundle })
        val sent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(sent.component!!.className) as Class<Activity>, sent)
    }

    @Test
    fun weChatEntryScreensHandItsAnswersBack() {
        val main = main()
        logIn(main)
        RouterManager.routerToWeChatPayActivity(main, "o1", "20", "", 10f, false, WeChatPayBean(orderId = "o1"))
        // Its WeChat dialog is left open; confirming it would end the screen before the answer
        // arrives.
        val pay = next(main)!!   // its WeChat dialog left open: confirmed, the missing app would end the screen first
        assertFalse(pay.isFinishing)
        assertTrue(fromWeChat(".wxapi.WXPayEntryActivity", PayResp().apply { errCode = -2 }).isFinishing)
        assertTrue(pay.isFinishing)
        // The default true means a missing extra would fail this check, so isPaySuccess must be
        // present and false.
        assertFalse(shadowOf(pay).nextStartedActivity.getBooleanExtra("isPaySuccess", true))
        assertTrue(fromWeChat(".wxapi.WXEntryActivity", SendAuth.Resp().apply { code = "wx-code" }).isFinishing)
        // The auth code reaches WeChatManager's isAuthSuccess LiveData, where the login flow reads
        // it.
        assertEquals("wx-code", (WeChatManager.isAuthSuccess().value as SendAuth.Resp).code)
    }
}
