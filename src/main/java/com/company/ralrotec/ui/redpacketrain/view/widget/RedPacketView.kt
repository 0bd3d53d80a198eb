/*
 * Animates red packets falling down a plain View and reports taps on them. startRain resets state
 * and starts an endlessly repeating ValueAnimator. Each animator update calls nextFrame, which
 * spawns packets on a timer, moves each one by its own speed times the elapsed time, drops those
 * past the bottom and invalidates. onDraw paints the shared packets list, and onTouchEvent
 * hit-tests that same list on a press, removes the packet it finds and notifies the listener.
 * stopRainNow, also run on detach, cancels the animator and empties the list, so isRaining turns
 * false.
 */
package com.company.ralrotec.ui.redpacketrain.view.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.random.Random

/**
 * 红包雨视图：红包从顶部随机位置落下，点中红包时回调 [OnRedPacketClickListener]。
 *
 * activity_red_packet_rain 的 red_packet_view；RedPacketRainActivity 调用
 * setOnRedPacketClickListener { redPacket, x -> }、startRain()、stopRainNow()。
 */
class RedPacketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 一个下落中的红包
     */
    class RedPacket(var x: Float, var y: Float, val width: Float, val height: Float, val speed: Float) {
        /**
         * Hit test in view pixels with inclusive edges, where x, y is the top-left corner; a
         * 50-wide packet at x 100 matches taps from 100 to 150.
         */
        fun contains(px: Float, py: Float): Boolean =
            px >= x && px <= x + width && py >= y && py <= y + height
    }

    /**
     * 点中红包的回调，x 为点击的横坐标
     */
    fun interface OnRedPacketClickListener {
        fun onRedPacketClick(redPacket: RedPacket, x: Float)
    }

    private val density = resources.displayMetrics.density
    /**
     * Packets are kept in spawn order, so newer ones are drawn last and on top, which is why
     * onTouchEvent searches from the end.
     */
    private val packets = mutableListOf<RedPacket>()
    private val packetPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E8322B") }
    private val sealPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FBD37A") }
    private val rect = RectF()
    private var animator: ValueAnimator? = null
    private var listener: OnRedPacketClickListener? = null
    /**
     * Uptime of the previous frame, used to turn animator ticks into elapsed milliseconds.
     */
    private var lastFrameTime = 0L
    /**
     * Milliseconds gathered since the last spawn; startRain sets it to packetInterval so the first
     * frame spawns at once.
     */
    private var sinceLastPacket = 0L

    /** 每隔多少毫秒落下一个红包 */
    var packetInterval = 300L

    fun setOnRedPacketClickListener(listener: OnRedPacketClickListener?) {
        this.listener = listener
    }

    /**
     * 开始下红包雨
     */
    fun startRain() {
        // Stopping first keeps only one animator alive and starts from an empty screen when
        // startRain is called twice.
        stopRainNow()
        lastFrameTime = SystemClock.uptimeMillis()
        sinceLastPacket = packetInterval
        // The animated 0..1 value is unused; the animator only serves as a per-frame tick, so its
        // one-second duration does not limit the rain.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { nextFrame() }
            start()
        }
    }

    /**
     * 立即停止，清掉所有红包
     */
    fun stopRainNow() {
        animator?.cancel()
        animator = null
        packets.clear()
        invalidate()
    }

    val isRaining: Boolean
        get() = animator != null

    private fun nextFrame() {
        val now = SystemClock.uptimeMillis()
        // Elapsed time is clamped to 0..100 ms so a stalled frame moves packets at most 100 ms
        // worth; a 250 ms gap at 300 px/s moves 30 px, not 75.
        val delta = (now - lastFrameTime).coerceIn(0L, 100L)
        lastFrameTime = now
        sinceLastPacket += delta
        // At most one packet spawns per frame, and spawning waits until the view has a width.
        if (sinceLastPacket >= packetInterval && width > 0) {
            sinceLastPacket = 0
            packets.add(newPacket())
        }
        val iterator = packets.iterator()
        while (iterator.hasNext()) {
            val packet = iterator.next()
            // speed is in pixels per second, so 400 px/s over a 16 ms frame moves 6.4 px.
            packet.y += packet.speed * delta / 1000f
            // A packet is removed once its top edge passes the bottom, that is, when it is fully
            // off screen.
            if (packet.y > height) {
                iterator.remove()
            }
        }
        invalidate()
    }

    private fun newPacket(): RedPacket {
        // Width is 40 to 59 dp, height is 1.3 times the width and speed is 200 to 399 dp per
        // second; x keeps the packet inside the view, or is 0 when the view is narrower.
        val packetWidth = (40 + Random.nextInt(20)) * density
        val packetHeight = packetWidth * 1.3f
        val x = Random.nextFloat() * (width - packetWidth).coerceAtLeast(0f)
        val speed = (200 + Random.nextInt(200)) * density
        // Starts at minus its own height, just above the top edge, so it slides into view.
        return RedPacket(x, -packetHeight, packetWidth, packetHeight, speed)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = 6 * density
        packets.forEach {
            rect.set(it.x, it.y, it.x + it.width, it.y + it.height)
            canvas.drawRoundRect(rect, radius, radius, packetPaint)
            // The seal is a circle centered horizontally at 45% of the packet height, with a
            // radius of one fifth of the width.
            canvas.drawCircle(it.x + it.width / 2, it.y + it.height * 0.45f, it.width / 5, sealPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && isRaining) {
            // lastOrNull picks the most recently added overlapping packet, which is the one drawn
            // on top.
            val packet = packets.lastOrNull { it.contains(event.x, event.y) }
            if (packet != null) {
                packets.remove(packet)
                invalidate()
                listener?.onRedPacketClick(packet, event.x)
                performClick()
            }
            // Consumes every down event while raining, even a miss, so the rest of the gesture
            // also comes to this view.
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Called after each hit so that a click listener set on the view also runs; the override only
     * delegates.
     */
    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Stops the animator so its update listener no longer invalidates a detached view.
     */
    override fun onDetachedFromWindow() {
        stopRainNow()
        super.onDetachedFromWindow()
    }
}
