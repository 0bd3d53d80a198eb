package com.company.ralrotec

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.company.ralrotec.ui.main.view.activity.MainActivity
import com.company.ralrotec.ui.splash.view.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import shopserver.ShopServer
import java.io.File
import java.io.FileOutputStream

/**
 * The start (README: "Start"): Robolectric launches SplashActivity through App, against the shop's server
 * stand-in, and follows the app as a first-run user does (agree to the privacy terms, skip the guide) to the
 * screen it reaches; prints that screen's texts and writes target/start.png. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        // Only accessed, so that ShopServer's shared instance exists before SplashActivity runs.
        ShopServer.shared
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            idle()
            // a first run: the privacy agreement, then the guide
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_confirm)?.performClick()
            activity.findViewById<View>(R.id.tv_jump)?.takeIf { it.isShown }?.performClick()
            idle()
            // The walk ends on the first screen that started no other during these idles.
            // Otherwise the started activity is built from that same intent, so its extras reach
            // it.
            val next = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.simpleName)
        texts(root).forEach { println("  $it") }
        // createBitmap throws on a zero width or height, which a decor view that was never laid
        // out has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        FileOutputStream("target/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/start.png")
    }

    /**
     * Visible TextViews in depth-first child order, blank ones dropped. A hidden group is skipped
     * with all its children. Buttons and EditTexts count, as they are TextViews.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs the main looper for a full 3 s rather than until it is quiet, so delayed posts and
     * background answers land inside the window.
     */
    private fun idle() {
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
