/*
 * Shows one activity's commodities in a two-column grid, with one tab per activity classification.
 * init reads the activity id, starts watching the cart count and issues the first getCommodityData
 * call. Each response replaces the grid contents and header image, and builds the tabs only once.
 * Selecting a different tab writes that tab's classify id into the shared request bean and fetches
 * again, so tab positions must line up with activityListInfo.
 */
package com.company.ralrotec.ui.find.view.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CommonRequestManager
import com.company.ralrotec.common.manager.LiveDataManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.find.adapter.ActivityProductAdapter
import com.company.ralrotec.ui.find.viewmodel.FindViewModel
import com.company.ralrotec.ui.home.entity.request.HomeLifeBean
import com.company.ralrotec.ui.home.entity.response.HomeJpEntity
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.ralrotec.base.listener.TabLayoutListener
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_find_active_list.*

class FindActiveListActivity : BaseActivity() {

	private val viewModel by lazy { FindViewModel() }
	private val adapter by lazy { ActivityProductAdapter() }
	// The same request bean is sent on every fetch; init and the tab listener change its fields in
	// place.
	private var data = HomeLifeBean(ShopInfoManager.getShopId(), "")
	// Starts at 0, matching the first tab, so selecting that tab when tabs are first added does
	// not fetch again.
	private var currentPosition = 0
	private var activityListInfo = arrayListOf<HomeJpEntity.Activity.ActivityX>()
	// Keeps later per-classification responses from rebuilding the tab row.
	private var isFirst = true
	private var isAddCar = false

	override fun init() {
		rc_find_active.layoutManager = GridLayoutManager(this, 2)
		rc_find_active.adapter = adapter
		// The first request goes out with an empty classify id; a tab selection fills it in later.
		data.activityClassifyId = ""
		// If the extra is absent, activityId keeps the empty string given in the constructor.
		intent.getStringExtra("activityId")?.apply { data.activityId = this }
		shoppingCarCountObserve()
		loading(rl_content)
		getCommodityData()
	}


	override fun setContentView() = R.layout.activity_find_active_list

	override fun setListener() {
		super.setListener()
		TitleBarManager.backListener(toolbar) { finish() }
		TitleBarManager.share(this, toolbar).shareListener(toolbar) {}
		tab.addOnTabSelectedListener(object : TabLayoutListener() {
			override fun onTabSelected(tab: TabLayout.Tab?) {
				super.onTabSelected(tab)
				// Reselecting the tab already shown, for example tapping tab 2 while on 2, returns
				// without a reload.
				if ((tab != null) && (currentPosition == tab.position)) return //防止多次刷新
				currentPosition = tab!!.position
				data.activityClassifyId = activityListInfo[tab.position].id
				// Clearing before the fetch stops the previous classification's products from
				// staying visible while the new ones load.
				adapter.data.clear()
				adapter.notifyDataSetChanged()
				getCommodityData()

			}
		})
		adapter.setOnItemClickListener { _, _, position ->
			RouterManager.routerToProductDetailActivity(
				this,
				adapter.data[position].commodityId
			)
		}
		adapter.setOnItemChildClickListener { _, view, position ->
			when (view.id) {
				R.id.iv_add_car -> {
					// Adding to the cart needs a logged-in user; otherwise the login screen opens
					// instead.
					if (!UserInfoManager.isLogin()) {
						RouterManager.routerToLoginActivity(this)
						return@setOnItemChildClickListener
					}
					CommonRequestManager.addToShoppingCar(this, adapter.data[position].commodityId)
				}
			}
		}
		iv_go_to_shopping_car.setOnClickListener {
			RouterManager.routerToShoppingCarFragment(this)
			finish()
		}
	}

	private fun getCommodityData() {
		viewModel.commodityList(data).observe(this) { data ->
			try {
				if (data != null) {
					if (data.success()) {
						// Replaced on every success, so tab indices always refer to the latest
						// list.
						activityListInfo = data.data().activity.activityList as ArrayList<HomeJpEntity.Activity.ActivityX>
						if (isFirst) {
							tab.removeAllTabs()
							activityListInfo.forEach {
								tab.addTab(tab.newTab().setText(it.name))
							}
							isFirst = false
						}
						// The photo field is joined onto a fixed host prefix to form the image
						// address.
						Glide.with(this).load("http://mall.example${data.data().activity.activityPhoto}")
							.into(iv_icon)
						adapter.setNewData(data.data().activity.commodityList)
					} else {
						// On failure the current items stay and only a toast is shown.
						adapter.notifyDataSetChanged()
						ToastUtils.showToast("暂无数据")
					}
				} else {
					adapter.notifyDataSetChanged()
					ToastUtils.showToast("暂无数据")
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
			// Runs after success, failure or a caught exception alike, so the loading view is
			// always dismissed.
			loadingSuccess(rl_content)
		}
	}

	private fun shoppingCarCountObserve() {
		LiveDataManager.shoppingCarCount.observe(this) {
			// The badge is hidden for null, empty or "0" counts, but the text is still updated.
			if (it.isNullOrEmpty() || (it == "0")) {
				tv_shop_num.visibility = View.GONE
			} else {
				tv_shop_num.visibility = View.VISIBLE
			}
			tv_shop_num.text = it
		}
	}

}
