package com.company.ralrotec.ui.redpacketrain

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.company.ralrotec.ui.redpacketrain.view.widget.RedPacketView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RedPacketViewTest {

    private fun tap(view: View, x: Float, y: Float): Boolean {
        val now = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)
        return view.dispatchTouchEvent(down).also { down.recycle() }
    }

    @Test
    fun reportsTheRedPacketTappedWhileItRains() {
        val view = RedPacketView(RuntimeEnvironment.getApplication())
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val tapped = mutableListOf<Pair<RedPacketView.RedPacket, Float>>()
        view.setOnRedPacketClickListener { redPacket, x -> tapped.add(redPacket to x) }

        view.startRain()
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)

        // sweep the screen with taps until one lands on a falling packet
        loop@ for (y in 0 until 1920 step 20) for (x in 0 until 1080 step 20) {
            tap(view, x.toFloat(), y.toFloat())
            if (tapped.isNotEmpty()) break@loop
        }
        assertEquals(1, tapped.size)
        val (packet, x) = tapped[0]
        assertTrue(x >= packet.x && x <= packet.x + packet.width)

        view.stopRainNow()
        tapped.clear()
        for (y in 0 until 1920 step 40) for (x in 0 until 1080 step 40) tap(view, x.toFloat(), y.toFloat())
        assertTrue("no rain, no packet", tapped.isEmpty())
    }
}
