/*
 * Runs the app's main screen: a five-tab bottom navigation bar over a fragment container, plus a
 * store-selection overlay shown while the current location is resolved. A tab change enters
 * through the nav_view listener, or through LiveDataManager.mainTabId, which sets the selected
 * item and so goes through the same listener. It then reaches navigationSelect, which updates
 * icons, the status bar and the visible fragment, all keyed by the TAB_ID constants. At startup
 * init runs the privacy check, then checkLocationPermission, requestLocation, isCityOpen and
 * getShopList in turn. At each outcome switchPageStatus shows or hides the overlay, and every
 * failure ends on the default store. Login, store-picker, scan and permission results come back
 * through onActivityResult and the EasyPermissions callbacks.
 */
package com.company.ralrotec.ui.main.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CommonRequestManager
import com.company.ralrotec.common.manager.LiveDataManager
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.PrivacyManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UpgradeManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.common.manager.map.MapManager
import com.company.ralrotec.common.manager.map.entity.LocationBean
import com.company.ralrotec.ui.category.view.fragment.CategoryFragment
import com.company.ralrotec.ui.home.view.fragment.HomeNewFragment
import com.company.ralrotec.ui.mine.view.fragment.MineFragment
import com.company.ralrotec.ui.order.view.fragment.OrderCenterFragment
import com.company.ralrotec.ui.selectshop.entity.request.IsCityOpenBean
import com.company.ralrotec.ui.selectshop.entity.request.ShopListBean
import com.company.ralrotec.ui.selectshop.viewmodel.SelectShopViewModel
import com.company.ralrotec.ui.shoppingcar.view.fragment.ShoppingCarFragment
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.huawei.hms.ml.scan.HmsScan
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.utils.DensityUtils
import com.ralrotec.base.utils.NetworkUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.common.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.activity_main.*
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements EasyPermissions.PermissionCallbacks so that grants and denials forwarded from
 * onRequestPermissionsResult arrive in onPermissionsGranted and onPermissionsDenied.
 */
class MainActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * TAB_ID values double as indexes into mFragments, which init fills in this same order,
         * and as the keys that setNavigation, setStatusBar and the mainTabId observer switch on.
         */
        const val TAB_ID_HOME = 0
        const val TAB_ID_CATEGORY = 1
        const val TAB_ID_SHOPPING_CAR = 2
        const val TAB_ID_ORDER_CENTER = 3
        const val TAB_ID_MINE = 4
        const val REQUEST_CODE_LOGIN = 0 // 登录页面请求码
        const val REQUEST_CODE_SELECT_SHOP = 10 // 选择门店
    }

    /**
     * Created on first use, which is the first isCityOpen call.
     */
    private val selectShopViewModel by lazy { SelectShopViewModel() }
    /**
     * Held apart from mFragments so that scan results in onActivityResult can be handed to
     * scanDataHandle; set in init before any tab is shown.
     */
    private var homeFragment: HomeNewFragment? = null
    private var mFragments: ArrayList<BaseFragment> = ArrayList()
    /**
     * Index in mFragments of the fragment now visible; setContentFragment hides it before showing
     * the next one. Starting at 0 means the first call from init hides and then re-shows home.
     */
    private var lastIndex = 0
    /**
     * Menu item id of the selected tab, used only by the listener to ignore a tap on the tab
     * already open; navigationSelect does not change it, so each caller keeps it in step.
     */
    private var currentId = R.id.navigation_home
    /**
     * The gated tab the user tapped before being sent to log in, reopened when REQUEST_CODE_LOGIN
     * returns RESULT_OK.
     */
    private var loginCurrentId = R.id.navigation_order
    private var mExitTime: Long = 0
    /**
     * TAB_ID of the visible tab, re-applied to the status bar in onResume.
     */
    private var currentTabId: Int = TAB_ID_HOME

    override fun setListener() {
        super.setListener()
        // Returning true lets the bar mark the tapped item as selected; returning false leaves the
        // previous item highlighted.
        nav_view.setOnNavigationItemSelectedListener {
            // The privacy check comes before the login check, so a user who has not agreed is
            // asked to agree and is never sent to login from here.
            if ((it.itemId == R.id.navigation_shopping_car || it.itemId == R.id.navigation_order)
                && !PrivacyManager.isAgree()
            ) {
                PrivacyManager.checkAgree(this)
                return@setOnNavigationItemSelectedListener false
            }
            if ((it.itemId == R.id.navigation_shopping_car || it.itemId == R.id.navigation_order)
                && !UserInfoManager.isLogin()
            ) {
                // Saved before leaving so the login result can open exactly this tab.
                loginCurrentId = it.itemId
                RouterManager.routerToLoginActivityForResult(this, REQUEST_CODE_LOGIN)
                return@setOnNavigationItemSelectedListener false
            }
            // A tap on the current tab returns false and changes nothing; otherwise currentId is
            // updated before the switch below runs.
            if (it.itemId != currentId) {
                currentId = it.itemId
            } else {
                return@setOnNavigationItemSelectedListener false
            }
            when (it.itemId) {
                R.id.navigation_home -> {
                    navigationSelect(TAB_ID_HOME)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.navigation_category -> {
                    navigationSelect(TAB_ID_CATEGORY)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.navigation_mine -> {
                    navigationSelect(TAB_ID_MINE)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.navigation_order -> {
                    navigationSelect(TAB_ID_ORDER_CENTER)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.navigation_shopping_car -> {
                    navigationSelect(TAB_ID_SHOPPING_CAR)
                    return@setOnNavigationItemSelectedListener true
                }
            }
            // Reached only for an id the when does not list; currentId has already been updated
            // for it.
            true
        }

        // The picker's result comes back under REQUEST_CODE_SELECT_SHOP: RESULT_OK hides the
        // overlay, anything else falls back to the default store.
        tv_select_shop.setOnClickListener {
            RouterManager.routerToSelectShopActivityForResult(this, REQUEST_CODE_SELECT_SHOP)
        }

        tv_request_location.setOnClickListener {
            checkLocationPermission()
        }

        // Retry button: repeats the startup privacy flow from init. The login check sits outside
        // the checkAgree callback, so user info is refreshed whatever that callback decides.
        tv_load.setOnClickListener {
            PrivacyManager.checkAgree(this) {
                if (it) {
                    // 检查更新
                    UpgradeManager.checkUpgrade(this)
                    // 检查位置信息授权
                    checkLocationPermission()
                } else {
                    // 选择默认门店
                    switchPageStatus(3, 1)
                }
            }
            if (UserInfoManager.isLogin()) {
                CommonRequestManager.getInitInfoByUser(this)
            }
        }
    }

    /**
     * 初始化未读消息
     */
    private fun initUnReadMessageViews(count: String) {
        // Finds the menu view among nav_view's children; with none found the badge cannot be
        // placed and the method returns.
        val childCount = nav_view.childCount
        var menuView: BottomNavigationMenuView? = null
        for (i in 0 until childCount) {
            val view = nav_view.getChildAt(i)
            if (view is BottomNavigationMenuView) {
                menuView = view
                break
            }
        }

        if (menuView == null) return

        // With dp10 being the value DensityUtils.dp2px returns for 10f, the right margin is twice
        // it and the top margin half of it, using integer division, so a dp10 of 25 gives 50 and
        // 12.
        val dp10 = DensityUtils.dp2px(this, 10f)
        val flParam = FrameLayout.LayoutParams(40, 40)
        flParam.gravity = Gravity.RIGHT
        flParam.rightMargin = (dp10 * 2)
        flParam.topMargin = (dp10 / 2)

        // The badge is attached to the item view at index 2 of the menu view, the third tab.
        val tab = menuView.getChildAt(2) as BottomNavigationItemView // 这里要看自己的位置，根据实际导航条item的数量而定
        val itemCount = tab.childCount
        // Views from index 2 on are ones an earlier call added as a badge; removing them stops a
        // new badge from stacking on an old one.
        if (itemCount > 2) {
            for (i in 2 until itemCount) {
                tab.removeViewAt(i)
            }
        }
        val messageNumberView = TextView(this)
        // A badge is added only for a positive count: "3" adds a badge reading 3, while "0" just
        // clears the old badge in the else branch.
        if (!TextUtils.isEmpty(count) && count.toInt() > 0) {
            messageNumberView.text = count
            messageNumberView.setBackgroundResource(R.drawable.shopping_car_count)
            messageNumberView.setTextColor(Color.WHITE)
            messageNumberView.gravity = Gravity.CENTER
            messageNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            tab.addView(messageNumberView, flParam)
        } else {
            val itemCount2 = tab.childCount
            if (itemCount2 > 2) {
                for (i in 2 until itemCount2) {
                    tab.removeViewAt(i)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    /**
     * The order is icons, then status bar, then fragment, then currentTabId; currentId is left to
     * the caller.
     */
    private fun navigationSelect(position: Int) {
        setNavigation(position) // 切换icon
        setStatusBar(position)
        setContentFragment(position) // 切换页面
        currentTabId = position
    }

    /**
     * 切换页面
     */
    private fun setContentFragment(position: Int) {
        // Example, from home to the order tab: mFragments[0] is hidden, mFragments[3] is added to
        // fl_content the first time it is used, then shown, and lastIndex becomes 3.
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = mFragments[position]
        val fragment2 = mFragments[lastIndex]
        lastIndex = position
        transaction.hide(fragment2)
        if (!fragment.isAdded) {
            // Before a fragment that is not yet added is placed in the container, a separate
            // transaction removes it, and that transaction is committed on its own.
            supportFragmentManager.beginTransaction().remove(fragment).commit()
            transaction.add(R.id.fl_content, fragment)
        }
        transaction.show(fragment)
        // commitAllowingStateLoss lets the switch be committed even after the activity's state has
        // been saved, for example when it is reached from onActivityResult.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 切换 tab icon
     */
    private fun setNavigation(navigationId: Int) {
        val itemHome = nav_view.menu.findItem(R.id.navigation_home)
        val itemGoodsCategory = nav_view.menu.findItem(R.id.navigation_category)
        val itemShoppingCar = nav_view.menu.findItem(R.id.navigation_shopping_car)
        val itemOrderCenter = nav_view.menu.findItem(R.id.navigation_order)
        val itemPersonalCenter = nav_view.menu.findItem(R.id.navigation_mine)

        // Exactly one item is checked and given its selected icon while the other four get normal
        // icons; because init clears itemIconTintList, these drawables show in their own colours.
        when (navigationId) {
            TAB_ID_HOME -> {
                itemHome.isChecked = true
                itemHome.setIcon(R.mipmap.icon_navigation_home_selected)
                itemGoodsCategory.setIcon(R.mipmap.icon_navigation_category_normal)
                itemShoppingCar.setIcon(R.mipmap.icon_navigation_shopping_car_normal)
                itemOrderCenter.setIcon(R.mipmap.icon_navigation_order_normal)
                itemPersonalCenter.setIcon(R.mipmap.icon_navigation_mine_normal)
            }

            TAB_ID_CATEGORY -> {
                itemGoodsCategory.isChecked = true
                itemHome.setIcon(R.mipmap.icon_navigation_home_normal)
                itemGoodsCategory.setIcon(R.mipmap.icon_navigation_category_selected)
                itemShoppingCar.setIcon(R.mipmap.icon_navigation_shopping_car_normal)
                itemOrderCenter.setIcon(R.mipmap.icon_navigation_order_normal)
                itemPersonalCenter.setIcon(R.mipmap.icon_navigation_mine_normal)
            }

            TAB_ID_MINE -> {
                itemPersonalCenter.isChecked = true
                itemHome.setIcon(R.mipmap.icon_navigation_home_normal)
                itemGoodsCategory.setIcon(R.mipmap.icon_navigation_category_normal)
                itemShoppingCar.setIcon(R.mipmap.icon_navigation_shopping_car_normal)
                itemOrderCenter.setIcon(R.mipmap.icon_navigation_order_normal)
                itemPersonalCenter.setIcon(R.mipmap.icon_navigation_mine_selected)
            }

            TAB_ID_ORDER_CENTER -> {
                itemOrderCenter.isChecked = true
                itemHome.setIcon(R.mipmap.icon_navigation_home_normal)
                itemGoodsCategory.setIcon(R.mipmap.icon_navigation_category_normal)
                itemShoppingCar.setIcon(R.mipmap.icon_navigation_shopping_car_normal)
                itemOrderCenter.setIcon(R.mipmap.icon_navigation_order_selected)
                itemPersonalCenter.setIcon(R.mipmap.icon_navigation_mine_normal)
            }

            TAB_ID_SHOPPING_CAR -> {
                itemShoppingCar.isChecked = true
                itemHome.setIcon(R.mipmap.icon_navigation_home_normal)
                itemGoodsCategory.setIcon(R.mipmap.icon_navigation_category_normal)
                itemShoppingCar.setIcon(R.mipmap.icon_navigation_shopping_car_selected)
                itemOrderCenter.setIcon(R.mipmap.icon_navigation_order_normal)
                itemPersonalCenter.setIcon(R.mipmap.icon_navigation_mine_normal)
            }
        }
    }

    /**
     * 设置状态栏颜色
     */
    private fun setStatusBar(navigationId: Int) {
        // Home and mine share the transparent style used at startup; category, order and shopping
        // car share the white one.
        when (navigationId) {
            TAB_ID_HOME -> StatusBarManager.setStatusBar(
                this,
                R.color.transparent,
                false,
                false,
                true
            )

            TAB_ID_CATEGORY -> StatusBarManager.setStatusBar(
                this,
                R.color.white,
                true
            )

            TAB_ID_MINE -> StatusBarManager.setStatusBar(
                this,
                R.color.transparent,
                false,
                false,
                true
            )

            TAB_ID_ORDER_CENTER -> StatusBarManager.setStatusBar(
                this,
                R.color.white,
                true
            )

            TAB_ID_SHOPPING_CAR -> StatusBarManager.setStatusBar(
                this,
                R.color.white,
                true
            )
        }
    }

    override fun onBackPressed() {
        // Two back presses less than 2000 ms apart exit. A press at t=10000 followed by one at
        // 11500 (1500 ms) exits, while a second press at 12500 only restarts the window and shows
        // the toast again.
        if (System.currentTimeMillis() - mExitTime < 2000) {
            super.onBackPressed()
            // Ends the whole process right after the normal back handling.
            System.exit(0)
        } else {
            mExitTime = System.currentTimeMillis()
            ToastUtils.showToast("再按一次返回键退出应用")
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_main
    }

    @SuppressLint("RestrictedApi")
    override fun init() {
        // With the tint cleared, the selected and normal icons set in setNavigation are drawn with
        // their own colours rather than a tint.
        nav_view.itemIconTintList = null
        homeFragment = HomeNewFragment()
        // This add order defines the TAB_ID-to-fragment mapping that setContentFragment relies on.
        mFragments.apply {
            add(homeFragment!!)
            add(CategoryFragment())
            add(ShoppingCarFragment())
            add(OrderCenterFragment())
            add(MineFragment())
        }
        // Shows home directly, without going through the listener; currentId already defaults to
        // navigation_home, so the two agree.
        navigationSelect(TAB_ID_HOME) // 初始化 tab 切换

        // 设置未读消息数
        LiveDataManager.shoppingCarCount.observe(this, {
            // Null or empty values are skipped, so the badge only changes when a count string is
            // published.
            if (!it.isNullOrEmpty()) {
                initUnReadMessageViews(it)
            }
        })

        LiveDataManager.mainTabId.observe(this, {
            when (it) {
                // Setting selectedItemId runs the item-selected listener, so these switches go
                // through the same privacy, login and reselect checks as a tap.
                TAB_ID_HOME -> nav_view.selectedItemId = R.id.navigation_home
                TAB_ID_CATEGORY -> nav_view.selectedItemId = R.id.navigation_category
                TAB_ID_SHOPPING_CAR -> nav_view.selectedItemId = R.id.navigation_shopping_car
                TAB_ID_ORDER_CENTER -> nav_view.selectedItemId = R.id.navigation_order
                TAB_ID_MINE -> nav_view.selectedItemId = R.id.navigation_mine
            }
        })

        // Once the privacy prompt is agreed to, the app checks for an upgrade and starts location;
        // on refusal the default store is chosen with the type 1 toast.
        PrivacyManager.checkAgree(this) {
            if (it) {
                // 检查更新
                UpgradeManager.checkUpgrade(this)
                // 检查位置信息授权
                checkLocationPermission()
            } else {
                // 选择默认门店
                switchPageStatus(3, 1)
            }
        }
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this, R.color.transparent, false, false, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // super is not called, so no instance state is saved
    }

    override fun onResume() {
        super.onResume()
        // Refreshes user data each time the screen returns while logged in, and restores the
        // current tab's status bar style.
        if (UserInfoManager.isLogin()) {
            CommonRequestManager.getInitInfoByUser(this)
        }
        setStatusBar(currentTabId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are routed by request code; among the others only a cancelled
        // store picker is acted on.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_LOGIN -> { // 登录页面
                    // currentId is synced because the listener returned false when it sent the
                    // user to log in; navigationSelect then checks the item itself.
                    currentId = loginCurrentId
                    when (loginCurrentId) {
                        R.id.navigation_shopping_car -> navigationSelect(TAB_ID_SHOPPING_CAR)
                        R.id.navigation_order -> navigationSelect(TAB_ID_ORDER_CENTER)
                    }
                }

                REQUEST_CODE_SELECT_SHOP -> { // 选择门店
                    switchPageStatus(4)
                }

                16061 -> { // 系统位置信息权限
                    checkLocationPermission()
                }

                1 -> { // 扫二维码(选择图片)
                    // With no intent returned there is no scan to read, so only the error toast is
                    // shown.
                    if (data == null) {
                        ToastUtils.showToast("二维码数据错误")
                        return
                    }
                    try {
                        // The scanner returns its result as a parcelable under "SCAN_RESULT"; a
                        // missing one leads to the storage-permission path, and an object that is
                        // not an HmsScan is ignored.
                        val obj = data.getParcelableExtra<Parcelable>("SCAN_RESULT")
                        if (obj == null) {
                            checkReadExternalStoragePermission(1)
                            return
                        }
                        if (obj is HmsScan) {
                            if (!TextUtils.isEmpty(obj.originalValue)) {
                                // Only a non-empty originalValue reaches the home fragment; an
                                // empty one gets the error toast instead.
                                homeFragment!!.scanDataHandle(obj.originalValue!!)
                            } else {
                                ToastUtils.showToast("二维码数据错误")
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showToast("二维码数据错误")
                    }
                }
            }
        } else {
            // 取消选择门店
            if (requestCode == REQUEST_CODE_SELECT_SHOP) {
                switchPageStatus(3, 1)
            }
        }
    }

    /**
     * 检查位置信息权限
     */
    private fun checkLocationPermission() {
        // Always shows the loading overlay first. With permission granted it locates at once; if a
        // system request may still be made it asks through a dialog; otherwise it falls back to
        // the default store after a delay.
        switchPageStatus(1)
        if (PermisionManager.hasLocationPermissions(this)) { // 是否获取定位权限
            requestLocation() // 定位当前地理位置
        } else if (PermisionManager.isCanRequestLocationPermission(false)) { // 是否允许请求系统弹框
            // Status 3 with type 0 picks the default store without a toast and then goes on to
            // status 5, so a store is already set while the dialog is open.
            switchPageStatus(3)
            CommonDialog.start(this,
                "提示",
                "是否选择离您最近的门店",
                "确定",
                "取消",
                true,
                false,
                {
                    // Confirming requests the permission; the lambda passed here switches to the
                    // default store with the permission-denied toast. A grant reported under code
                    // 111 re-enters this method through onPermissionsGranted.
                    PermisionManager.requestLocationPermissions(
                        this,
                        "选择最近的门店",
                        "取消",
                        false
                    ) {
                        switchPageStatus(3, 2)
                    }
                },
                {
                    // 选择默认门店
                    switchPageStatus(3, 1)
                })
        } else {
            // Handler() binds to the calling thread's looper, so the fallback runs on that thread
            // 500 ms later.
            Handler().postDelayed({
                // 选择默认门店
                switchPageStatus(3, 2)
            }, 500)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the raw results to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            111 -> { // 系统位置信息权限
                // A grant that includes coarse location re-runs the check, which now takes the
                // requestLocation path.
                if (perms.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    checkLocationPermission()
                }
            }

            112 -> { // 权限被允许
                // After a grant under code 112 the re-check finds the permission and, with type 2,
                // opens the scanner.
                checkReadExternalStoragePermission(2)
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            111 -> { // 系统位置信息权限
                if (perms.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // The denial is recorded through PermisionManager before the default store is
                    // chosen with the type 2 toast.
                    PermisionManager.saveLocationPermissionDenied()
                    switchPageStatus(3, 2)
                }
            }

            112 -> { // 权限被拒绝
                ToastUtils.showToast("文件读取权限被拒绝，扫描本地二维码功能无法正常使用")
            }
        }
    }

    /**
     * 请求获取位置信息
     */
    private fun requestLocation() {
        // On success the city lookup starts and the overlay switches to loading until isCityOpen
        // or getShopList reaches status 4 or 5; on failure the default store is used with the type
        // 3 toast.
        MapManager.startRequestSingleLocation(this) { status, locationBean ->
            if (status) {
                isCityOpen(locationBean)
                switchPageStatus(2)
            } else {
                switchPageStatus(3, 3)
            }
        }
    }

    /**
     * 切换选择门店页面状态
     */
    private fun switchPageStatus(status: Int, type: Int = 0) {
        // Status 1 and 2 show the same loading state; 3 picks the default store, shows a toast
        // chosen by type (0 none, 1 default, 2 permission denied, 3 location failure) and then
        // runs 5. Status 4 hides the overlay, and 5 hides it when online or shows a network error
        // otherwise. Example: (3, 2) selects the default store, shows the permission toast, and
        // then on a connected device hides the overlay.
        when (status) {
            1 -> { // 定位中...
                tv_page_status.text = "加载中..."
                Glide.with(this).load(R.mipmap.loading).into(iv_page_status)
                tv_page_status.visibility = View.GONE
                ll_location_fail.visibility = View.GONE
                ll_load_fail.visibility = View.GONE
                ll_page_status.visibility = View.VISIBLE
            }

            2 -> { // 获取中...
                tv_page_status.text = "加载中..."
                Glide.with(this).load(R.mipmap.loading).into(iv_page_status)
                tv_page_status.visibility = View.GONE
                ll_location_fail.visibility = View.GONE
                ll_load_fail.visibility = View.GONE
                ll_page_status.visibility = View.VISIBLE
            }

            3 -> { // 定位失败
                ShopInfoManager.selectShop(this)
                when (type) {
                    1 -> {
                        ToastUtils.showLong("已为您切换到默认门店：${ShopInfoManager.shopName}")
                    }
                    2 -> {
                        ToastUtils.showLong(
                            "位置权限被拒绝，已为您切换到默认" +
                                    "门店：${ShopInfoManager.shopName}"
                        )
                    }
                    3 -> {
                        ToastUtils.showLong(
                            "获取位置信息失败，已为您切换到默认" +
                                    "门店：${ShopInfoManager.shopName}"
                        )
                    }
                }
                switchPageStatus(5)
            }

            4 -> {
                ll_page_status.visibility = View.GONE
            }

            5 -> { // 未获取到
                if (NetworkUtils.isConnected(this)) {
                    ll_page_status.visibility = View.GONE
                } else {
                    tv_page_status.text = "网络错误，请检查网络连接"
                    Glide.with(this)
                        .load(R.mipmap.icon_notification_empty)
                        .into(iv_page_status)
                    tv_page_status.visibility = View.VISIBLE
                    ll_location_fail.visibility = View.GONE
                    ll_load_fail.visibility = View.VISIBLE
                    ll_page_status.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 判断该地址门店所在城市是否开启
     */
    private fun isCityOpen(locationBean: LocationBean) {
        // Only a successful response with a non-empty cityId goes on to the shop list. A null
        // response, a failure, an empty cityId or an exception each end in status 5 with whatever
        // store is already set.
        selectShopViewModel.isCityOpen(IsCityOpenBean(locationBean.city))
            .observe(this) {
                try {
                    if (it != null) {
                        if (it.success()) {
                            val data = it.data()
                            if (!data.cityId.isNullOrEmpty()) { // 城市开启
                                getShopList(
                                    data.cityId,
                                    locationBean.latitude,
                                    locationBean.longitude
                                )
                            } else { // 城市未开启
                                switchPageStatus(5)
                            }
                        } else { // 获取城市开启状态失败
                            switchPageStatus(5)
                        }
                    } else { // 获取城市开启状态失败
                        switchPageStatus(5)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    switchPageStatus(5)
                }
            }
    }

    /**
     * 获取门店列表
     */
    private fun getShopList(shopCityId: String, latitude: Double, longitude: Double) {
        // ShopListBean receives longitude before latitude, the reverse of this method's parameter
        // order.
        selectShopViewModel.shopList(ShopListBean(shopCityId, longitude, latitude))
            .observe(this) {
                try {
                    if (it != null) {
                        if (it.success()) {
                            val data = it.data()
                            // The first shop in the returned list becomes the selected store and
                            // the overlay is hidden; an empty list leads to status 5.
                            if (data.shopList.isNotEmpty()) { // 该城市存在其它门店
                                ShopInfoManager.selectShop(this, data.shopList[0])
                                switchPageStatus(4)
                            } else { // 该城市不存在其它门店
                                switchPageStatus(5)
                            }
                        } else { // 获取城市其它门店失败
                            switchPageStatus(5)
                        }
                    } else { // 获取城市其它门店失败
                        switchPageStatus(5)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * 显示选择城市弹窗
     */
    private fun showSelectCityDialog() {
        // Confirming opens the store picker under REQUEST_CODE_SELECT_SHOP, so its result is
        // handled in onActivityResult.
        CommonDialog.start(this, "提示", "定位失败，请手动选择城市和门店", "确定", "取消") {
            RouterManager.routerToSelectShopActivityForResult(
                this,
                REQUEST_CODE_SELECT_SHOP
            )
        }
    }

    /**
     * 检查读取内存卡权限
     */
    private fun checkReadExternalStoragePermission(type: Int) {
        // With the permission already held, type 1 (a scan that returned nothing) shows the error
        // toast and type 2 opens the scanner; without it, the permission is requested.
        if (PermisionManager.hasReadExternalStoragePermission(this)) {
            when (type) {
                1 -> {
                    ToastUtils.showToast("二维码数据错误")
                }

                2 -> {
                    RouterManager.startScan(this)
                }
            }
        } else {
            PermisionManager.requestReadExternalStoragePermission(
                this,
                "识别本地二维码"
            )
        }
    }
}
