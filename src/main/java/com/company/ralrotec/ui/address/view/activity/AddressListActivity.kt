/*
 * Shows the user's addresses in a paged, pull-to-refresh list where they can add, edit, set a
 * default or delete an entry; when started with "isSelect" true, tapping a row returns that
 * address to the caller. The fields page and totalCount tie the refresh and load-more handlers to
 * getAddressList. Every onResume reloads page 0, so changes made in AddressEditActivity appear on
 * return. Setting a default or deleting changes the adapter's data in place after the server
 * succeeds, with no reload.
 */
package com.company.ralrotec.ui.address.view.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.ralrotec.R
import com.company.ralrotec.ui.address.adapter.AddressListAdapter
import com.company.ralrotec.ui.address.entity.request.AddressListBean
import com.company.ralrotec.ui.address.entity.request.DefaultOrDeleteAddressBean
import com.company.ralrotec.ui.address.viewmodel.AddressViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.EmptyView
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.activity_address_list.*
import java.io.Serializable

/**
 * 地址管理列表页面
 */
class AddressListActivity : BaseActivity() {

    private val viewModel by lazy { AddressViewModel() }

    /**
     * Zero-based page index. It is reset to 0 on refresh and resume, and raised only when
     * load-more passes the totalCount check.
     */
    private var page = 0 //页数

    /**
     * The pageCount from the last successful response. Until one arrives it is 0, so any load-more
     * ends at once with no more data.
     */
    private var totalCount = 0 //总页数

    private val adapter by lazy { AddressListAdapter() }

    //是否是选择地址
    private var isSelect = false

    override fun setContentView(): Int = R.layout.activity_address_list


    override fun init() {
        // Defaults to false, in which case tapping a row does nothing and only the child buttons
        // act.
        isSelect = intent.getBooleanExtra("isSelect",false)

        rc_address_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rc_address_list.adapter = adapter


    }

    override fun onResume() {
        super.onResume()
        // The loading state over rl_content is cleared by loadingSuccess in the list observer.
        loading(rl_content)
        page = 0
        getAddressList(0)
    }

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(toolbar) {
            finish()
        }

        tv_add_address.setOnClickListener {
            // An empty addressId opens the edit screen for a new address, while the edit button
            // passes a real id.
            startActivity(
                Intent(this, AddressEditActivity::class.java)
                    .putExtra("addressId", "")
            )
        }

        refresh.setOnRefreshListener {
            page = 0
            getAddressList(0)

        }

        refresh.setOnLoadMoreListener {
            // With totalCount 3, pages 0, 1 and 2 load, and a fourth load-more has page + 1 = 3,
            // so it stops.
            if (page + 1 >= totalCount) {
                refresh.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            page++
            getAddressList(page)
        }

        //地址列表点击
        adapter.setOnItemClickListener { adapter, view, position ->
            if (isSelect) {//如果是选择地址，需要传值
                // The row's item is cast to Serializable to fit in the extra, so its type must
                // implement it.
                setResult(RESULT_OK,Intent().putExtra("selectedAddress",adapter.data[position] as Serializable))
                finish()
            }
        }

        //地址列表操作点击
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ll_edit -> {//编辑 调到编辑页面
                    startActivity(Intent(this, AddressEditActivity::class.java)
                        .putExtra("addressId", adapter.data[position].addressId)
                    )
                }
                R.id.ll_default -> {//设为默认地址
                    // Type 1 means set as default, as the handler in defaultAndDelete shows.
                    defaultAndDelete(adapter.data[position].addressId,1,position)

                }
                R.id.ll_delete -> {//删除
                    // Deletion (type 2) runs only after the user confirms in the dialog.
                    CommonDialog.start(this,"确定删除该地址吗?","确定","取消"){
                        defaultAndDelete(adapter.data[position].addressId,2,position)
                    }
                }
            }
        }
    }

    /**
     * 地址列表
     */
    private fun getAddressList(page: Int) {
        // Each call observes a new LiveData tied to this activity's lifecycle.
        viewModel.addressList(AddressListBean(pageNo = page))
            .observe(this) { entity ->
                try {
                    when {
                        entity != null && entity.success() -> {
                            // If a success response has no data, the !! throws, the catch logs it,
                            // and the finish calls below still run.
                            totalCount = entity.data()!!.pageCount
                            // Page 0 replaces the list and later pages append to it.
                            if (page == 0) {
                                adapter.setNewData(entity.data()!!.addressList)
                                // The empty view is set only when the first page comes back with
                                // no addresses.
                                if (adapter.data.size == 0) adapter.emptyView =
                                    EmptyView(this).setEmptyText("暂无收货地址")
                                        .setImage(R.mipmap.image_empty)
                            } else {
                                adapter.addData(entity.data()!!.addressList)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs after success or failure, so the refresh and load-more spinners always
                // stop.
                refresh.finishLoadMore()
                refresh.finishRefresh()
                loadingSuccess(rl_content)
            }
    }

    // 设置默认地址或删除地址
    private fun defaultAndDelete(addressId: String, type :Int, position:Int){
        loading()
        viewModel.setDefaultOrDeleteAddress(DefaultOrDeleteAddressBean(addressId = addressId, defaultType = type))
            .observe(this) { entity ->
                try {
                    when {
                        entity != null && entity.success() -> {
                            when(type){
                                1 -> {//设置默认地址
                                    // Marks the tapped row 1 and every other row 2, so the new
                                    // default shows without reloading.
                                    adapter.data.forEachIndexed { index, address ->
                                        when(index){
                                            position -> {
                                                address.isDefault  =1
                                                adapter.notifyDataSetChanged()
                                            }
                                            else -> {
                                                address.isDefault  =2
                                                adapter.notifyDataSetChanged()
                                            }
                                        }

                                    }
                                }
                                2 -> { //删除地址
                                    // Removes by the position captured when the button was tapped.
                                    adapter.data.removeAt(position)
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                    // The server message is shown whether or not the call succeeded.
                    entity?.message()?.let { ToastUtils.showToast(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Ends the loading() started at the top of this method.
                finishLoading()
            }
    }
}
