package com.company.ralrotec

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import shopserver.ShopServer

/**
 * Drives the app as a user does: screens are opened the way the app opens them (the intents it starts),
 * the main looper runs while the server stand-in answers.
 */
object AppRobot {

    val server: ShopServer get() = ShopServer.shared

    /** Runs the main looper for a while, so that the server's answers reach the screens. */
    fun idle(millis: Long = 1500) {
        // Waits on the wall clock, not on looper time, because the server's answers arrive in real
        // milliseconds. The 20 ms sleep lets them land between idles, so the default 1500 gives at
        // most about 75 rounds.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until [done] holds, for at most [millis] (a chain of answers on a slow machine). */
    fun idleUntil(millis: Long = 6000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        // [done] is checked before each 100 ms round, so a condition that already holds returns at
        // once without running the looper.
        while (!done() && System.currentTimeMillis() < end) idle(100)
    }

    /**
     * Kept in launch order so that closeAll can tear screens down newest first.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> launch(screen: Class<T>, intent: Intent? = null): T {
        // setup() takes the screen up to resumed. The idle after it lets the screen's first
        // requests get their answers.
        val controller = Robolectric.buildActivity(screen, intent).setup()
        opened.add(controller)
        idle()
        return controller.get()
    }

    /** Closes every screen a test opened, so that the app's shared LiveData forget their observers. */
    fun closeAll() {
        // Closes newest first, as screens close on a device. runCatching keeps one screen that
        // fails to close from leaving the rest open.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    /** The screen the activity started last, opened as the app asked, or null. */
    @Suppress("UNCHECKED_CAST")
    fun next(activity: Activity): Activity? = shadowOf(activity).nextStartedActivity?.let {
        // Passes the started intent on, so the extras the app put in reach the new screen.
        // component!! fails on an implicit intent such as a dial, which tests read through
        // shadowOf instead.
        launch(Class.forName(it.component!!.className) as Class<Activity>, it)
    }

    /** The view with this id in the last dialog on screen that has one, or null. */
    fun dialogView(id: Int): View? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }?.findViewById(id)

    /** Splash, agreement agreed, guide skipped: the main screen, as on a first run. */
    fun toMain(): com.company.ralrotec.ui.main.view.activity.MainActivity {
        val splash = launch(com.company.ralrotec.ui.splash.view.activity.SplashActivity::class.java)
        click(dialogView(R.id.tv_confirm))
        val guide = next(splash)!!
        click(guide.findViewById(R.id.tv_jump))
        return next(guide) as com.company.ralrotec.ui.main.view.activity.MainActivity
    }

    /** Comes back to [screen] from a screen above it: it pauses and resumes, as when that screen closes. */
    fun back(screen: Activity) {
        // Throws if [screen] was not opened through launch.
        opened.first { it.get() === screen }.pause().resume()
        idle()
    }

    /** Hands the result [from] finished with back to [to], the screen that started it for a result. */
    fun result(from: Activity, to: Activity) {
        // Uses [from]'s own intent as the request, because [from] was launched with the very
        // intent [to] started.
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        idle()
    }

    /** Every text shown under a view, in order. */
    fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Asks the server for the balance pay code and types it (or [code]) into the pay screen's code view. */
    fun enterCode(pay: Activity, code: String? = null) {
        click(pay.findViewById(R.id.tv_get_code))
        (pay.findViewById<ViewGroup>(R.id.code_view).getChildAt(0) as EditText).setText(code ?: server.lastSmsCode("13800000001"))
        idle()
    }

    fun click(view: View?) {
        // !! makes a missing view fail the test here instead of skipping the click.
        view!!.performClick()
        idle()
    }
}
