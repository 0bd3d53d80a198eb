package com.company.ralrotec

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

    @Test
    fun logInWithTheTextedCodeShowsTheUserInTheMineTab() {
        val main = main()
        val login = loginScreen(main)
        type(login, phone, "")
        click(login.findViewById(R.id.tv_get_code))
        type(login, phone, AppRobot.server.lastSmsCode(phone)!!)
        click(login.findViewById(R.id.tv_login))
        assertTrue(login.isFinishing)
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
}
