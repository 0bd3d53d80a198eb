/*
 * Supplies a fragment base where subclasses give a layout id and optional hooks, and where a
 * shared loading dialog can be shown or hidden around content loading. onCreateView inflates the
 * layout from setContentView without attaching it to the container. onViewCreated then calls
 * initStatusBar, init and setListener in that order, so the view already exists when any hook
 * runs. All loading methods use one lazily built dialog. The variants that take a view also hide
 * or reveal that content view, and loadingFail adds a toast.
 */
package com.ralrotec.base.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralrotec.base.utils.ToastUtils
import com.ralrotec.base.view.dialog.LoadingDialog

abstract class BaseFragment : Fragment() {

    /**
     * 初始化布局
     */
    abstract fun setContentView(): Int

    /**
     * 初始化数据
     */
    protected open fun init() {}

    private var mRootView: View? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(setContentView(), container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar()
        // init runs before setListener, so listeners can rely on whatever init has set up.
        init()
        setListener()
    }

    /**
     * 设置监听
     */
    protected open fun setListener() {}

    open fun initStatusBar() {}

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    /**
     * Created on the first call to any loading method, using the activity at that moment; every
     * later call reuses this one instance.
     */
    private val loadingDialog by lazy { LoadingDialog(activity) }
    fun loading() {
        loadingDialog.show()
    }

    fun loading(cancel: Boolean) {
        loadingDialog.setCancelable(cancel)
        loadingDialog.show()
    }

    fun finishLoading(){
        loadingDialog.dismiss()
    }

    fun loading(contentView: View) {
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
        ToastUtils.showToast(requireActivity(), "加载失败，请重试")
    }

    fun loadingFail(contentView: View, hint: String?) {
        loadingDialog.dismiss()
        contentView.visibility = View.INVISIBLE
        // A null or empty hint falls back to the default failure message.
        ToastUtils.showToast(requireActivity(), if (hint.isNullOrEmpty()) "加载失败，请重试" else hint)
    }
}
