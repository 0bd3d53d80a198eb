/*
 * Styles an Activity's status and navigation bars through ImmersionBar, with overloads that fill
 * in defaults and funnel into one five-argument call. Each call resets the builder first, so
 * settings from an earlier call on the same Activity do not carry over, then applies color, font
 * darkness, window fitting and keyboard handling, and ends with init. Every variant fixes the
 * navigation bar color and dark icons.
 */
package com.ralrotec.base.manager

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar
import com.ralrotec.base.R

object StatusBarManager {
    /**
     * 功能描述：状态栏颜色
     *
     * @param activity           Activity
     * @param statusBarColor     状态栏颜色
     * @param statusBarDarkFont  状态栏字体颜色，是否是黑色，true：是，false：否
     * @param fitsSystemWindows  是否影响应用界面，true：应用界面会让出状态栏(padding)，false：不会影响应用布局
     * @param keyboardEnable     是否使用沉浸式键盘，true：是，false：否
     */
    fun setStatusBar(
        activity: Activity,
        statusBarColor: Int,
        statusBarDarkFont: Boolean,
        fitsSystemWindows: Boolean,
        keyboardEnable: Boolean
    ) {
        //初始化
        ImmersionBar.with(activity).reset()
            .statusBarColor(statusBarColor)
            .statusBarDarkFont(statusBarDarkFont)
            .fitsSystemWindows(fitsSystemWindows)
            .keyboardEnable(keyboardEnable)
            .navigationBarColor(R.color.app_navigation_bar)
            .navigationBarDarkIcon(true)
            .init()
    }

    /**
     * 功能描述：状态栏颜色
     *
     * @param activity          Activity
     * @param statusBarColor    状态栏颜色
     * @param statusBarDarkFont 状态栏字体颜色，是否是黑色，true：是，false：否
     */
    fun setStatusBar(
        activity: Activity, statusBarColor: Int,
        statusBarDarkFont: Boolean
    ) {
        // Defaults to fitting system windows, so the layout is padded below the status bar, and to
        // no immersive keyboard handling.
        setStatusBar(activity, statusBarColor, statusBarDarkFont, true, false)
    }

    /**
     * 功能描述：状态栏颜色（默认：影响应用界面、不使用沉浸式键盘、字体颜色为黑色）
     *
     * @param activity          Activity
     */
    fun setStatusBar(
        activity: Activity
    ) {
        // Uses the app status bar color resource with dark font, unlike setImmersionStatusBar,
        // which sets no color and uses light font.
        setStatusBar(activity, R.color.app_status_bar, true, true, false)
    }

    /**
     * 功能描述：沉浸式状态栏（默认：不影响应用界面、不使用沉浸式键盘、字体颜色为白色）
     *
     * @param activity          Activity
     */
    fun setImmersionStatusBar(
        activity: Activity
    ) {
        //初始化
        ImmersionBar.with(activity).reset()
            .statusBarDarkFont(false)
            .fitsSystemWindows(false)
            .keyboardEnable(false)
            .navigationBarColor(R.color.app_navigation_bar)
            .navigationBarDarkIcon(true)
            .init()
    }
}
