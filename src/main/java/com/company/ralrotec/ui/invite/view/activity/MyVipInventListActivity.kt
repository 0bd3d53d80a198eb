/*
 * Shows a vertical list of the user's VIP invite entries with a total count. `init` attaches the
 * layout manager and adapter, then starts the request. The view model returns LiveData, and the
 * observer fills the count and list. The loading state on `ll_content` then ends.
 */
package com.company.ralrotec.ui.invite.view.activity

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.ui.invite.adapter.MyVipInventAdapter
import com.company.ralrotec.ui.invite.viewmodel.InviteViewModel
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

class MyVipInventListActivity : BaseActivity() {
    private val viewModel by lazy { InviteViewModel() }

    private val adapter by lazy { MyVipInventAdapter() }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this, R.color.color_0085f6, false)
    }

    override fun init() {
        findViewById<RecyclerView>(R.id.rc_invent).layoutManager =
            LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
        // The adapter is attached before the request starts, so later `setNewData` calls update a
        // list that is already on screen.
        findViewById<RecyclerView>(R.id.rc_invent).adapter = adapter
        getVipInventList()
    }

    override fun setContentView() = R.layout.activity_my_invite_list

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)) {
            finish()
        }
    }

    private fun getVipInventList() {
        // `loadingSuccess` below runs after the try/catch. The loading state therefore ends even
        // when the response is null, unsuccessful or throws.
        loading(findViewById(R.id.ll_content))
        viewModel.getVipInventList().observe(this, {
            try {
                if (it != null && it.success()) {
                    // `data()!!` throws if the body is null. The catch below absorbs it, so the
                    // count and list keep their previous contents.
                    findViewById<TextView>(R.id.tv_count).text = it.data()!!.total.toString()
                    adapter.setNewData(it.data()!!.list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loadingSuccess(findViewById(R.id.ll_content))
        })
    }
}
