/*
 * Tests drive the app from SplashActivity through the privacy dialog and the guide to
 * MainActivity, using AppRobot to launch an activity, click a view, find a view in the showing
 * dialog and take the activity that the last one started. toMain chains these steps for tests that
 * start on the main screen. The tests cover refusing the privacy terms and agreeing to them later,
 * the two ways out of the guide, and the bottom tabs, where cart and order send a logged-out user
 * to LoginActivity.
 */
package com.company.ralrotec

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.company.ralrotec.AppRobot.click
import com.company.ralrotec.AppRobot.dialogView
import com.company.ralrotec.AppRobot.launch
import com.company.ralrotec.AppRobot.next
import com.company.ralrotec.common.manager.PrivacyManager
import com.company.ralrotec.ui.category.view.fragment.CategoryFragment
import com.company.ralrotec.ui.home.view.fragment.HomeNewFragment
import com.company.ralrotec.ui.login.view.activity.LoginActivity
import com.company.ralrotec.ui.main.view.activity.MainActivity
import com.company.ralrotec.ui.mine.view.fragment.MineFragment
import com.company.ralrotec.ui.splash.view.activity.GuideActivity
import com.company.ralrotec.ui.splash.view.activity.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun server() = AppRobot.server.reset()

    @After
    fun close() = AppRobot.closeAll()

    /**
     * Reads the text of a view that dialogView finds in the showing dialog; the cast throws if
     * that view is not a TextView.
     */
    private fun dialogText(id: Int) = (dialogView(id) as TextView).text.toString()

    /** Splash, agreement agreed, guide skipped: the main screen. */
    private fun toMain(): MainActivity {
        val splash = launch(SplashActivity::class.java)
        click(dialogView(R.id.tv_confirm))
        // next gives the activity that splash started; the !! makes the helper fail at once if
        // nothing was started after the agreement.
        val guide = next(splash)!!
        click(guide.findViewById(R.id.tv_jump))
        // The cast fails the calling test if the guide started anything other than MainActivity.
        return next(guide) as MainActivity
    }

    @Test
    fun privacyRefusedOnFirstRunIsAskedAgainAndThenAgreed() {
        val splash = launch(SplashActivity::class.java)
        // Checking the cancel button's expected text before clicking it shows that the privacy
        // dialog is up.
        assertEquals("不同意", dialogText(R.id.tv_cancel))
        click(dialogView(R.id.tv_cancel))
        // Refusing does not stop the app: PrivacyManager reports no agreement, yet the splash
        // still goes on to the guide.
        assertFalse(PrivacyManager.isAgree())

        val guide = next(splash) as GuideActivity
        click(guide.findViewById(R.id.tv_jump))
        next(guide) as MainActivity
        // After a refusal the main screen asks again, and its confirm button must carry the
        // expected text before it is clicked.
        assertEquals("同意并继续", dialogText(R.id.tv_confirm))
        click(dialogView(R.id.tv_confirm))
        assertTrue(PrivacyManager.isAgree())

        // the next start asks nothing and goes straight to the main screen
        val again = launch(SplashActivity::class.java)
        // Once the terms are agreed, a new splash starts MainActivity directly; the check reads
        // the started intent without launching it.
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun guideGoesOnFromItsLastPageOrBySkipping() {
        val splash = launch(SplashActivity::class.java)
        click(dialogView(R.id.tv_confirm))
        val guide = next(splash) as GuideActivity
        // tv_go is hidden on the earlier pages; moving to page index 2 and idling the main looper
        // must show it.
        val go = guide.findViewById<View>(R.id.tv_go)
        assertFalse(go.isShown)
        guide.findViewById<ViewPager2>(R.id.vp_splash).currentItem = 2
        AppRobot.idle()
        assertTrue(go.isShown)
        click(go)
        assertTrue(next(guide) is MainActivity)
    }

    @Test
    fun mainTabsSwitchAndLoggedOutCartAndOrderAskForLogIn() {
        val main = toMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        // single throws unless exactly one fragment is visible, so a tab switch that leaves none
        // or two visible fails here.
        fun shown() = main.supportFragmentManager.fragments.single { it.isVisible }

        assertTrue(shown() is HomeNewFragment)
        nav.selectedItemId = R.id.navigation_category
        AppRobot.idle()
        assertTrue(shown() is CategoryFragment)
        nav.selectedItemId = R.id.navigation_mine
        AppRobot.idle()
        assertTrue(shown() is MineFragment)

        // While logged out, the cart and order tabs start LoginActivity instead of switching, so
        // MineFragment, chosen just before, stays the visible fragment.
        for (tab in listOf(R.id.navigation_shopping_car, R.id.navigation_order)) {
            nav.selectedItemId = tab
            AppRobot.idle()
            assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            assertTrue(shown() is MineFragment)
        }
    }
}
