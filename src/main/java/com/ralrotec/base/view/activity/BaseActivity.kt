/*
 * Base activity that runs a fixed startup order in onCreate: theme hook, layout from the
 * subclass's layout id, status bar, subclass init, then listener hook. It hides the soft keyboard
 * when a touch goes down outside the focused EditText. The loading helpers all share one lazily
 * built LoadingDialog. They show or dismiss it, toggle a content view's visibility, and on failure
 * show a toast.
 */
package com.ralrotec.base.view.activity

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.utils.ToastUtils
import com.ralrotec.base.view.dialog.LoadingDialog

abstract class BaseActivity : AppCompatActivity() {

    /**
     * 初始化布局
     */
    abstract fun setContentView(): Int

    /**
     * 初始化数据
     */
    abstract fun init()

    /**
     * Built on first use, so activities that never call a loading helper never create the dialog.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is set, so a theme applied here is in place when the layout
        // inflates.
        resetTheme()
        setContentView(setContentView())
        initStatusBar()
        // Called after the layout and status bar are set, so subclasses can look up their views
        // here.
        init()
        setListener()
    }

    open fun resetTheme() {}

    /**
     * 设置监听
     */
    open fun setListener() {}

    open fun initStatusBar() {
        StatusBarManager.setStatusBar(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        if (action == MotionEvent.ACTION_DOWN) {
            //获得当前获得焦点的View
            val v = currentFocus
            //点击输入框以外的区域时，隐藏键盘
            if (isShouldHideInput(v, ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, 0)
            }
            return super.dispatchTouchEvent(ev)
        }
        // Events other than a down skip the keyboard check and go straight to the window, then to
        // onTouchEvent.
        return window.superDispatchTouchEvent(ev) || onTouchEvent(ev)
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds, with edges exclusive. For a 200x50 field at (0,100), a touch at (50,120) gives false
     * and (50,200) gives true.
     */
    open fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            if (!(event.x > left && event.x < right && event.y > top && event.y < bottom)) {
                // 触点在输入框之外
                return true
            }
        }
        return false
    }

    fun loading() {
        loadingDialog.setCancelable(true)
        loadingDialog.show()
    }

    fun loading(cancelable: Boolean) {
        loadingDialog.setCancelable(cancelable)
        loadingDialog.show()
    }

    fun finishLoading() {
        loadingDialog.dismiss()
    }

    fun loading(contentView: View) {
        // Keeps whatever cancelable flag the last call set.
        loadingDialog.show()
        contentView.visibility = View.INVISIBLE
    }

    fun loadingSuccess(contentView: View) {
        loadingDialog.dismiss()
        contentView.visibility = View.VISIBLE
    }

    fun loadingFail(contentView: View) {
        loadingDialog.dismiss()
        contentView.visibility = View.INVISIBLE
        ToastUtils.showToast(this, "加载失败，请重试")
    }

    fun loadingFail(contentView: View, hint: String?) {
        loadingDialog.dismiss()
        contentView.visibility = View.INVISIBLE
        // A null or empty hint falls back to the default failure message.
        ToastUtils.showToast(this, if (hint.isNullOrEmpty()) "加载失败，请重试" else hint)
    }

}
