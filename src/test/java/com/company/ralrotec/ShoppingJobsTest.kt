/*
 * Drives the shop's screens end to end under Robolectric. Each test reaches the main screen with
 * toMain, taps and types into views, and then checks two things: the text the screens show, and
 * the request bodies that AppRobot.server has recorded for each API path. The @Before step resets
 * that server and clears two system properties that some tests set, so no test inherits another's
 * requests or values. Private helpers pull a list up for its next page, log a user in, tap a view
 * by its text, and read the next started activity's class and commodityId. Tests that add to the
 * cart or take a coupon call logIn first.
 */
package com.company.ralrotec

import android.Manifest
import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.AppRobot.dialogView
import com.company.ralrotec.AppRobot.launch
import com.company.ralrotec.AppRobot.next
import com.company.ralrotec.ui.selectshop.view.activity.SelectCityOldActivity
import com.company.ralrotec.ui.selectshop.view.activity.SelectShopActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.RuntimeEnvironment
import com.company.ralrotec.common.manager.CommonRequestManager
import com.company.ralrotec.ui.topay.view.activity.SubmitOrderActivity
import org.robolectric.shadows.ShadowToast
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.login.entity.response.UserEntity
import com.company.ralrotec.ui.login.view.activity.LoginActivity
import com.company.ralrotec.ui.main.view.activity.MainActivity
import com.company.ralrotec.ui.product.view.activity.ProductListActivity
import com.company.ralrotec.ui.product.view.activity.ProductSearchActivity
import com.company.ralrotec.AppRobot.click
import com.company.ralrotec.AppRobot.texts
import com.company.ralrotec.AppRobot.toMain
import com.company.ralrotec.ui.product.view.activity.ProductDetailActivity
import com.company.ralrotec.ui.product.view.fragment.ProductEvaluationListFragment
import com.company.ralrotec.ui.activeZone.view.activity.ActiveZoneActivity
import com.company.ralrotec.ui.find.view.activity.FindActiveListActivity
import com.company.ralrotec.ui.find.view.activity.FindActivity
import com.company.ralrotec.ui.newuser.view.activity.NewUserActivity
import com.company.ralrotec.ui.winehouse.view.activity.WineHouseDetailActivity
import com.company.ralrotec.ui.winehouse.view.fragment.WineHouseFragment
import com.google.android.material.tabs.TabLayout
import com.youth.banner.Banner
import android.view.MotionEvent
import android.view.View
import com.company.ralrotec.ui.home.view.fragment.HomeNewFragment
import com.company.ralrotec.ui.category.view.fragment.CategoryFragment
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShoppingJobsTest {

    /**
     * Runs before each test. The tests that set amap.location or hms.scan.value rely on these
     * clears: without them a property set by one test would still be there when the next test
     * runs. Location permissions are granted here, so the test without amap.location takes the
     * path where no location comes back, and then all four shops are listed.
     */
    @Before
    fun server() {
        AppRobot.server.reset()
        System.clearProperty("amap.location")
        System.clearProperty("hms.scan.value")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    fun close() = AppRobot.closeAll()

    @Test
    fun homeTabShowsTheShopsPageAndATapOpensTheProduct() {
        val main = toMain()
        val shown = texts(main.window.decorView)
        assertTrue(shown.contains("精酿啤酒 330ml×6"))
        val list = main.findViewById<RecyclerView>(R.id.rv_recommend)
        // The first page holds 10 items. After three pull-ups the count settles at 16, which is 10
        // plus 6. The pageNo set is only {1, 2}, so a third page was never asked for, even though
        // the list was pulled three times.
        assertEquals(10, list.adapter!!.itemCount)
        val home = main.supportFragmentManager.fragments.single { it is HomeNewFragment }.requireView()
        repeat(3) { pullUp(home.findViewById(R.id.refresh)) }
        assertEquals(16, list.adapter!!.itemCount)
        // A set is used so that a page asked for more than once still counts as one page; the
        // check is which pages were requested, not how often.
        assertEquals(setOf(1, 2), AppRobot.server.received("api/rest/1.0/homePage/apiPageCommodity").map { it.get("pageNo").asInt }.toSet())
        // Each select is followed by idle so that the tab's list has loaded before the next tab is
        // chosen.
        listOf(1, 0).forEach { home.findViewById<TabLayout>(R.id.tablayout).getTabAt(it)!!.select(); AppRobot.idle() }   // 新品上架, back to 为你推荐
        // Pulling up again after coming back to the first tab must not add items. The count stays
        // at 16, so the list does not fetch another page.
        pullUp(home.findViewById(R.id.refresh))
        assertEquals(16, list.adapter!!.itemCount)
        // Position 1 is the second product, so the detail screen must be started with commodityId
        // p2.
        click(list.findViewHolderForAdapterPosition(1)!!.itemView)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("p2", opened.getStringExtra("commodityId"))
    }

    /**
     * Throws if the row at that position has no bound view holder. Every use reads a row that the
     * tests expect to be laid out on screen.
     */
    private fun item(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun aShopChosenNearTheLocationOrInAnotherCityBecomesTheHomeTabsShop() {
        // The value is a comma-separated latitude, longitude, province, city and district. With it
        // set, the shop list shows the 3 shops near that point instead of the 4 listed when no
        // location is set.
        System.setProperty("amap.location", "45.7606,126.6265,黑龙江省,哈尔滨市,南岗区")
        val main = toMain()
        click(main.findViewById(R.id.ll_select_shop))
        val select = next(main) as SelectShopActivity
        val shops = select.findViewById<RecyclerView>(R.id.rc_shop)
        assertEquals(3, shops.adapter!!.itemCount)
        assertTrue(texts(shops).contains("中央大街店"))

        click(select.findViewById(R.id.tv_current_city))
        val asked = shadowOf(select).nextStartedActivity
        // The city screen is launched by hand from the intent the shop screen asked for, because
        // Robolectric does not start it on its own.
        val cities = launch(SelectCityOldActivity::class.java, asked)
        click(item(cities.findViewById(R.id.rc_city), 1))
        // The city screen's result is handed back to the shop screen by hand, and idle lets the
        // new city's shop list load.
        shadowOf(select).receiveResult(asked, Activity.RESULT_OK, shadowOf(cities).resultIntent)
        AppRobot.idle()
        assertEquals("齐齐哈尔市", select.findViewById<TextView>(R.id.tv_current_city).text.toString())
        // takeLast(1) checks only the latest shop list request, which must carry the city id of
        // the picked city. Earlier requests in the record are ignored.
        assertEquals(listOf("01010602"), AppRobot.server.received("api/rest/1.0/shop/list").map { it.get("shopCityId").asString }.takeLast(1))
        // Picking a shop asks for confirmation in a dialog. Only after tv_confirm does the shop
        // screen finish and the home tab show the new shop's name.
        click(item(shops, 0))
        click(dialogView(R.id.tv_confirm))
        assertTrue(select.isFinishing)
        assertEquals("龙沙店", main.findViewById<TextView>(R.id.tv_shop_name).text.toString())
    }

    @Test
    fun whenLocationFailsAllShopsAreListedAndANameNoShopHasShowsNone() {
        val main = toMain()
        click(main.findViewById(R.id.ll_select_shop))
        val select = next(main) as SelectShopActivity
        val shops = select.findViewById<RecyclerView>(R.id.rc_shop)
        // No amap.location is set, so the test expects all 4 shops. Compare the 3 near-location
        // shops in the test above.
        assertEquals(4, shops.adapter!!.itemCount)
        val search = select.findViewById<EditText>(R.id.et_search)
        search.setText("没有这家")
        // The search runs on the keyboard's search action, not on each keystroke, so the action
        // must be fired after setText.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppRobot.idle()
        assertTrue(texts(shops).contains("暂无门店"))
    }

    @Test
    fun categoryTabListsAClassesProductsAndFiltersBySecondClassAndLabel() {
        val main = toMain()
        // tap finds the function by its label, because the pagemenu items have no ids of their
        // own.
        tap(main.findViewById(R.id.pagemenu), "饮品")   // the home function opens the category tab on c3 (12 products)
        val category = main.supportFragmentManager.fragments.single { it is CategoryFragment }.requireView()
        val products = category.findViewById<RecyclerView>(R.id.rv_commodity)
        assertEquals(10, products.adapter!!.itemCount)
        pullUp(category.findViewById(R.id.refresh))
        // idleUntil waits until the count reaches 12, which is 10 from page 1 plus 2 from page 2.
        // A plain idle can return before page 2 arrives on a slow run.
        AppRobot.idleUntil { products.adapter!!.itemCount == 12 }   // page 2 has come, on a slow run too
        assertEquals(12, products.adapter!!.itemCount)
        // Only requests for class c3 are kept, so other classes' requests in the record do not
        // change the expected pages [1, 2].
        assertEquals(listOf(1, 2), AppRobot.server.received("api/rest/1.0/commodity/commodityListsolr")
            .filter { it.get("firstClassifyId").asString == "c3" }.map { it.get("pageNo").asInt })

        val tabs = category.findViewById<TabLayout>(R.id.tablayout)
        // Each pair is a tab index and the count that tab should show: tab 0 shows 4 products, tab
        // 2 shows 10. The loop waits on that count before moving on, so a late reply cannot land
        // in the wrong tab's list.
        listOf(0 to 4, 2 to 10).forEach { (tab, shown) ->   // 酒水饮料 (4 products), then 饮品 again, each once its list has come
            tabs.getTabAt(tab)!!.select()
            AppRobot.idleUntil { products.adapter!!.itemCount == shown }
        }
        // After switching away and back, paging must start again: pulling up on the reloaded first
        // page brings the count back to 12.
        pullUp(category.findViewById(R.id.refresh))
        AppRobot.idleUntil { products.adapter!!.itemCount == 12 }   // page 2 has come, on a slow run too
        assertEquals(12, products.adapter!!.itemCount)
        tabs.getTabAt(0)!!.select()   // 酒水饮料
        AppRobot.idle()
        val seconds = main.findViewById<RecyclerView>(R.id.rv_second_classify)
        assertEquals(listOf("全部", "白酒", "啤酒", "葡萄酒"), texts(seconds))
        assertEquals(4, products.adapter!!.itemCount)
        // Position 2 of the second-class list is the third entry. Only the two products in that
        // class should stay, in the order asserted.
        click(item(seconds, 2))
        assertEquals(listOf("精酿啤酒 330ml×6", "精酿啤酒 330ml×24 整箱"), (0..1).map { item(products, it).findViewById<TextView>(R.id.tv_name).text.toString() })

        // Choosing a label and pressing tv_sure sends a new list request. Its labelingId is read
        // from the last recorded request, and the reply for it is empty.
        click(item(main.findViewById(R.id.rv_commodity_label), 1))
        click(main.findViewById(R.id.tv_sure))
        assertEquals("热卖", AppRobot.server.received("api/rest/1.0/commodity/commodityListsolr").last().get("labelingId").asString)
        assertTrue(texts(products).contains("暂无数据"))
    }

    /** Scrolls the refresh layout's content to its end and pulls it up, as a finger asks for the next page. */
    private fun pullUp(refresh: ViewGroup) {
        // Scrolling by a distance far beyond any content moves the first child to its end. The
        // pull then counts as a load-more gesture, not a refresh, and idle lets the scroll settle
        // first.
        refresh.getChildAt(0).scrollBy(0, 1000000)
        AppRobot.idle()
        val x = refresh.width / 2f
        val y = refresh.height / 2f
        // Sends down, then a move 200 px higher, then up at that height, all at the layout's
        // centre. Together these make one upward drag.
        listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to y - 200, MotionEvent.ACTION_UP to y - 200).forEach { (action, at) ->
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, at, 0))
        }
        // Lets the load-more request and its reply run before the caller reads the list.
        AppRobot.idle()
    }

    private fun logIn(main: MainActivity) {
        // u1001 is the userId that the coupon test later looks for among the server account's
        // coupons.
        UserInfoManager.loginComplete(main, UserEntity("/a.png", "0", "13800000001", null, "s1", "u1001", "c1", "1"))
        AppRobot.idle()
    }

    @Test
    fun aSearchedKeywordListsItsProductsOneGoesIntoTheCartAndTheWordIntoHistory() {
        val main = toMain()
        logIn(main)
        click(main.findViewById(R.id.vf_search))
        val search = next(main) as ProductSearchActivity
        // Three hot search words are expected, in the order the server gives them.
        assertEquals(listOf("精酿啤酒", "坚果", "白酒"), texts(search.findViewById(R.id.hot_search)))
        search.findViewById<EditText>(R.id.et).setText("啤酒")
        click(search.findViewById(R.id.search))
        val results = next(search) as ProductListActivity
        val list = results.findViewById<RecyclerView>(R.id.rc_product)
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(texts(list).containsAll(listOf("精酿啤酒 330ml×6", "精酿啤酒 330ml×24 整箱")))

        // Neither cart icon counts as shown before the tap. The test then clicks
        // iv_add_shopping_car and expects exactly one add request, for p6.
        assertTrue(listOf(R.id.iv_add_car, R.id.iv_add_shopping_car).none { item(list, 1).findViewById<View>(it).isShown })   // no dead cart icon
        click(item(list, 1).findViewById(R.id.iv_add_shopping_car))
        assertEquals("p6", AppRobot.server.received("api/rest/1.0/shoppingCartNew/add").single().get("commodityId").asString)
        // The cart count on the bottom navigation reads 1 after the single add.
        assertTrue(texts(main.findViewById(R.id.nav_view)).contains("1"))
        click(main.findViewById(R.id.vf_search))
        // Opening search again shows the word just searched as the only history entry.
        assertEquals(listOf("啤酒"), texts((next(main) as ProductSearchActivity).findViewById(R.id.history_search)))
    }

    @Test
    fun anEmptyKeywordIsRefusedAndALoggedOutAddAsksForLogIn() {
        val main = toMain()
        click(main.findViewById(R.id.vf_search))
        val search = next(main) as ProductSearchActivity
        click(search.findViewById(R.id.search))
        // With an empty keyword the search button shows a toast and starts no activity. The next
        // assertion checks that nothing was started.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(search).nextStartedActivity)
        search.findViewById<EditText>(R.id.et).setText("坚果")
        click(search.findViewById(R.id.search))
        val results = next(search)!!
        // Nobody is logged in, so the add button opens LoginActivity instead, and no add request
        // is recorded.
        click(item(results.findViewById(R.id.rc_product), 0).findViewById(R.id.iv_add_shopping_car))
        assertEquals(LoginActivity::class.java.name, shadowOf(results).nextStartedActivity.component!!.className)
        assertTrue(AppRobot.server.received("api/rest/1.0/shoppingCartNew/add").isEmpty())
    }

    @Test
    fun aProductOpenedFromHomeIsCollectedPutInTheCartAndBoughtNow() {
        val main = toMain()
        logIn(main)
        click(item(main.findViewById(R.id.rv_recommend), 0))
        val detail = next(main) as ProductDetailActivity
        assertEquals("精酿啤酒 330ml×6", detail.findViewById<TextView>(R.id.tv_name).text.toString())
        click(detail.findViewById(R.id.ll_collect))
        assertEquals("已关注", detail.findViewById<TextView>(R.id.tv_collect).text.toString())
        // Collecting sends collectType 1 and switches the button text to the collected state.
        assertEquals("1", AppRobot.server.received("api/rest/1.0/collectCommodity/collect").single().get("collectType").asString)

        click(detail.findViewById(R.id.tv_add_shopping_car))
        // The add dialog starts at a count of 1, and one plus makes it 2, which is the amount the
        // add request must carry.
        click(dialogView(R.id.tv_plus))
        click(dialogView(R.id.tv_confirm))
        val added = AppRobot.server.received("api/rest/1.0/shoppingCartNew/add").single()
        assertEquals("p1" to "2", added.get("commodityId").asString to added.get("amount").asString)

        click(detail.findViewById(R.id.tv_buy))
        click(dialogView(R.id.tv_confirm))
        // Buy-now goes through its own addAtonce path, and then SubmitOrderActivity is started.
        assertEquals("p1", AppRobot.server.received("api/rest/1.0/shoppingCartNew/addAtonce").single().get("commodityId").asString)
        assertEquals(SubmitOrderActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun cartTabShowsTheLinesCountsUpUnselectsAllRefusesToPayThenPaysTheSelected() {
        val main = toMain()
        logIn(main)
        // Each add is followed by idle so that its request completes before the next one starts.
        listOf("p1", "p4").forEach { CommonRequestManager.addToShoppingCar(main, it); AppRobot.idle() }
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_shopping_car
        AppRobot.idle()
        val lines = main.findViewById<RecyclerView>(R.id.rv_shopping_car)
        assertTrue(texts(lines).containsAll(listOf("精酿啤酒 330ml×6", "每日坚果 750g")))
        click(item(lines, 0).findViewById(R.id.tv_plus))
        click(item(lines, 1).findViewById(R.id.tv_plus))
        // One plus on each line raises both counts from 1 to 2, and the server's cart must hold
        // those numbers in the order the lines were added.
        assertEquals(listOf("p1" to "2", "p4" to "2"), AppRobot.server.cart.map { it.get("commodityId").asString to it.get("number").asString })

        // The first select-all click turns the selection off, so paying is refused with a toast.
        // The second click turns it back on.
        click(main.findViewById(R.id.ll_select_all))
        click(main.findViewById(R.id.tv_pay))
        assertEquals("您还没有选择产品", ShadowToast.getTextOfLatestToast())
        click(main.findViewById(R.id.ll_select_all))
        click(main.findViewById(R.id.tv_pay))
        // p4 is limited to 1 per person. A count of 2 is refused at payment, and only after one
        // minus does payment open SubmitOrderActivity.
        assertEquals("每日坚果 750g每人限购1件", ShadowToast.getTextOfLatestToast())   // as buy-now on its detail refuses 2
        click(item(lines, 1).findViewById(R.id.tv_minus))
        click(main.findViewById(R.id.tv_pay))
        assertEquals(SubmitOrderActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** Taps the item that shows [text] (the nearest view above it that takes a click). */
    private fun tap(root: View, text: String) {
        // Depth-first search for the first TextView whose whole text equals text. A ViewGroup is
        // searched child by child, in index order.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(root)
        // Climbs parents until one has a click listener, because the label itself may not take
        // clicks. If no view has the text, v stays null and is passed to click as it is.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        click(v)
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call reads the next
     * one started. A second call for the same start gets none.
     */
    private fun opened(from: Activity) = shadowOf(from).nextStartedActivity.let { it.component!!.className to it.getStringExtra("commodityId") }

    @Test
    fun findScreensListTheActivitiesAndAClassesProductsOneGoesIntoTheCartOneOpens() {
        val main = toMain()
        logIn(main)
        tap(main.findViewById(R.id.pagemenu), "发现")
        val find = next(main) as FindActivity
        val activities = find.findViewById<RecyclerView>(R.id.rc_find)
        assertEquals(2, activities.adapter!!.itemCount)
        // The first activity's row must list both of its products by name.
        assertTrue(texts(item(activities, 0)).containsAll(listOf("精酿啤酒 330ml×6", "每日坚果 750g")))
        click(item(activities, 0).findViewById(R.id.iv_title))
        val list = next(find) as FindActiveListActivity
        val products = list.findViewById<RecyclerView>(R.id.rc_find_active)
        assertEquals(listOf("精酿", "配酒小食"), (0..1).map { list.findViewById<TabLayout>(R.id.tab).getTabAt(it)!!.text.toString() })
        assertEquals(listOf("精酿啤酒 330ml×6", "精酿啤酒 330ml×24 整箱"), (0..1).map { item(products, it).findViewById<TextView>(R.id.tv_title).text.toString() })
        // The activity price is shown with the ¥ sign and two decimals.
        assertEquals("¥32.00", item(products, 0).findViewById<TextView>(R.id.tv_jp_activity_price).text.toString())

        list.findViewById<TabLayout>(R.id.tab).getTabAt(1)!!.select()
        AppRobot.idle()
        // Selecting the second tab asks for that classification, which is checked on the last
        // commodityList request.
        assertEquals("f1b", AppRobot.server.received("api/rest/1.0/commodityActivity/commodityList").last().get("activityClassifyId").asString)
        assertTrue(item(products, 0).findViewById<View>(R.id.iv_add_car).isShown)   // the cart icon shown is the one answered
        click(item(products, 0).findViewById(R.id.iv_add_car))
        assertEquals("p4", AppRobot.server.received("api/rest/1.0/shoppingCartNew/add").single().get("commodityId").asString)
        // After one add, the cart count on this screen reads 1.
        assertEquals("1", list.findViewById<TextView>(R.id.tv_shop_num).text.toString())
        click(item(products, 1))
        assertEquals(ProductDetailActivity::class.java.name to "p5", opened(list))
    }

    @Test
    fun aBannerOpensTheActiveZoneAndATopFunctionTheNewUserZoneAfterLogIn() {
        val main = toMain()
        // While logged out, the new-user function starts LoginActivity. Only after logIn does the
        // same tap open NewUserActivity further down.
        tap(main.findViewById(R.id.pagemenu), "新人专区")
        assertEquals(LoginActivity::class.java.name, opened(main).first)
        logIn(main)
        val pager = main.findViewById<Banner<*, *>>(R.id.banner).viewPager2
        // The jump is made without animation, so after idle the page at position 3 is laid out and
        // its view holder can be clicked.
        pager.setCurrentItem(3, false)
        AppRobot.idle()
        // Child 0 of the ViewPager2 is the RecyclerView that holds its pages.
        click((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(3)!!.itemView)
        val zone = next(main) as ActiveZoneActivity
        val zoneList = zone.findViewById<RecyclerView>(R.id.rc_new_person)
        // Only texts containing a space are kept, which leaves the product names; other labels on
        // the rows drop out.
        assertEquals(listOf("精酿啤酒 330ml×6", "干红葡萄酒 750ml", "每日坚果 750g"), texts(zoneList).filter { it.contains(" ") })
        pullUp(zone.findViewById(R.id.refresh))
        click(item(zoneList, 1).findViewById(R.id.iv_add_to_shopping_car))
        assertEquals("p3", AppRobot.server.received("api/rest/1.0/shoppingCartNew/add").single().get("commodityId").asString)
        click(item(zoneList, 2))
        assertEquals(ProductDetailActivity::class.java.name to "p4", opened(zone))

        tap(main.findViewById(R.id.pagemenu), "新人专区")
        val newUser = next(main) as NewUserActivity
        val offers = newUser.findViewById<RecyclerView>(R.id.rv_new_user_commodity)
        assertEquals(listOf("¥29.90", "¥9.90"), (0..1).map { item(offers, it).findViewById<TextView>(R.id.tv_price).text.toString() })
        click(item(offers, 1).findViewById(R.id.iv_add_to_shopping_car))
        assertEquals("p4", AppRobot.server.received("api/rest/1.0/shoppingCartNew/add").last().get("commodityId").asString)
        // The count reads 2: one add from the zone list (p3) and one here (p4).
        assertEquals("2", newUser.findViewById<TextView>(R.id.tv_shop_num).text.toString())
        pullUp(newUser.findViewById(R.id.refresh))            // one page each: no empty page 2 asked
        // Each new-user list fits on one page, so pulling up must send no request with a pageNo
        // above 1 on either path.
        assertEquals(0, listOf("newUser1", "newUser2").sumOf { p -> AppRobot.server.received("api/rest/1.0/commodity/$p").count { it.get("pageNo").asInt > 1 } })
    }

    @Test
    fun aProductsCouponIsAcquiredAndItsEvaluationsAreListed() {
        val main = toMain()
        logIn(main)
        click(item(main.findViewById(R.id.rv_recommend), 0))
        val detail = next(main) as ProductDetailActivity
        click(detail.findViewById(R.id.rl_get_coupon))
        val coupons = dialogView(R.id.rv_coupon_commodity) as RecyclerView
        // A local shorthand that keeps the state lambda below short.
        fun TextView.shown() = text.toString()
        // Reads each of the first two coupon rows as a pair of name and button text. It is called
        // again after acquiring, to see the second row change.
        val state = { (0..1).map { item(coupons, it).run { findViewById<TextView>(R.id.tv_coupon_name).shown() to findViewById<TextView>(R.id.tv_acquire).shown() } } }
        assertEquals(listOf("全场满50减5" to "已领取", "啤酒满99减10" to "点击领取"), state())
        click(item(coupons, 1).findViewById(R.id.tv_acquire))
        assertEquals("ca2", AppRobot.server.received("a/api/coupon/commodity/acquire").single().get("activityId").asString)
        assertEquals("已领取", state()[1].second)
        // The coupon is stored on the server account under this user and activity, with the field
        // keys that the server's records use.
        assertTrue(AppRobot.server.account.coupons.any { it.get("userId").asString == "u1001" && it.get("activity_id").asString == "ca2" })

        detail.findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.select()
        AppRobot.idle()
        // The evaluation list lives in a fragment of the second tab, found by type after that tab
        // is selected.
        val list = detail.supportFragmentManager.fragments.filterIsInstance<ProductEvaluationListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rv_evaluation)
        assertEquals(listOf("冰镇后很好喝", "稍微有点苦，整体不错"), (0..1).map { item(list, it).findViewById<TextView>(R.id.tv_evaluation_content).text.toString() })
        // Only the first evaluation shows its label row; the second has it gone.
        assertEquals(listOf(View.VISIBLE, View.GONE), (0..1).map { item(list, it).findViewById<View>(R.id.ll_evaluation_label).visibility })
    }

    @Test
    fun aProductsActivitiesShowInTheirDialogAndBuyNowKeepsTheCountWithinOneAndTheStock() {
        val main = toMain()
        logIn(main)
        click(item(main.findViewById(R.id.rv_recommend), 2))
        val detail = next(main) as ProductDetailActivity
        // The product at position 2 has two activities, and the count of them is shown on the
        // detail screen.
        assertEquals("2个优惠", detail.findViewById<TextView>(R.id.tv_active_count).text.toString())
        click(detail.findViewById(R.id.ll_active))
        assertTrue(texts(dialogView(R.id.rv_label)!!).contains("满199减20"))
        val give = dialogView(R.id.rv_give) as RecyclerView
        assertTrue(texts(give).containsAll(listOf("每日坚果 750g", "x1")))
        // Tapping the giveaway opens that product's own detail screen, p4.
        click(item(give, 0))
        assertEquals(ProductDetailActivity::class.java.name to "p4", opened(detail))

        click(detail.findViewById(R.id.tv_buy))
        // Minus at a count of 1 is refused with a toast.
        click(dialogView(R.id.tv_minus))
        assertEquals("至少购买一个", ShadowToast.getTextOfLatestToast())
        val count = dialogView(R.id.et_count) as EditText
        // Each pair is the typed count and the button pressed. 20 then plus, and 21 on confirm,
        // both get the stock refusal, while an empty count gets the ask-for-a-number toast. None
        // of them sends a buy-now request.
        listOf("20" to R.id.tv_plus, "21" to R.id.tv_confirm, "" to R.id.tv_confirm).forEach { (typed, button) ->
            count.setText(typed)
            click(dialogView(button))
            assertEquals(if (typed.isEmpty()) "请输入购买数量" else "库存不足", ShadowToast.getTextOfLatestToast())
        }
        assertTrue(AppRobot.server.received("api/rest/1.0/shoppingCartNew/addAtonce").isEmpty())
    }

    @Test
    fun cartCountEditKeepsWithinOneAndTheStockAGiveAwayFollowsTheCountAndALineIsDeleted() {
        val main = toMain()
        logIn(main)
        // p3 is added first, so its line is row 0 and shows the give-away hint. p1 becomes row 1,
        // the line deleted below.
        listOf("p3", "p1", "p6").forEach { CommonRequestManager.addToShoppingCar(main, it); AppRobot.idle() }
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_shopping_car
        AppRobot.idle()
        val lines = main.findViewById<RecyclerView>(R.id.rv_shopping_car)
        assertEquals("（当前商品购买2份即可参与买赠活动）", item(lines, 0).findViewById<TextView>(R.id.tv_give_hint).text.toString())
        click(item(lines, 0).findViewById(R.id.tv_et))
        val count = dialogView(R.id.et_count) as EditText
        // The same three kinds of bad input as in the buy dialog are refused here too, but an
        // empty count gets a different toast in this dialog. No edit request is sent for any of
        // them.
        listOf("0" to "至少购买一个", "21" to "库存不足", "" to "数量输入错误").forEach { (typed, refusal) ->
            count.setText(typed)
            click(dialogView(R.id.tv_confirm))
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
        }
        assertTrue(AppRobot.server.received("api/rest/1.0/shoppingCartNew/edit").isEmpty())
        // A count of 2 meets the hint's threshold, and the giveaway row then appears under the
        // line.
        count.setText("2")
        click(dialogView(R.id.tv_confirm))
        assertEquals("2", AppRobot.server.cart.first().get("number").asString)
        assertTrue(texts(item(lines, 0).findViewById(R.id.rec_give)).containsAll(listOf("[赠品] 每日坚果 750g", "x1")))

        // Deleting asks for confirmation. Afterwards the server cart holds p3 and p6 and this list
        // has one row left.
        click(item(lines, 1).findViewById(R.id.iv_delete))
        click(dialogView(R.id.tv_confirm))
        assertEquals(listOf("p3", "p6"), AppRobot.server.cart.map { it.get("commodityId").asString })
        assertEquals(1, lines.adapter!!.itemCount)

        // Row 0 of the top list is a group with a buy-two promotion. One plus on its line hides
        // the title and shows the free item instead.
        val group = item(main.findViewById(R.id.rc_shopping_car_top), 0)
        assertEquals("整箱满2箱赠干红葡萄酒", group.findViewById<TextView>(R.id.tv_top_title).text.toString())
        click(item(group.findViewById(R.id.rv_bottom), 0).findViewById(R.id.tv_plus))
        val given = item(main.findViewById(R.id.rc_shopping_car_top), 0)
        assertEquals(View.GONE, given.findViewById<View>(R.id.tv_top_title).visibility)
        assertTrue(texts(item(given.findViewById(R.id.rv_top), 0)).containsAll(listOf("赠品", "干红葡萄酒 750ml", "x1")))
        // The pay button shows the item count in brackets.
        assertEquals("结算(5)", main.findViewById<TextView>(R.id.tv_pay).text.toString())
    }

    @Test
    fun aScannedInviteCodeIsTakenAndAnInvalidCodeRefused() {
        // The camera permission is granted only here, before the scan icon is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = toMain()
        logIn(main)
        // The scan result comes from this property, so the test can feed in first a value that is
        // not a code and then a JSON one.
        System.setProperty("hms.scan.value", "不是码")
        click(main.findViewById(R.id.iv_scan))
        click(dialogView(R.id.tv_confirm))
        // An invalid code shows a dialog rather than a toast, so its text is read from the
        // dialog's root view and the dialog is closed before the next scan.
        assertTrue(texts(dialogView(R.id.tv_confirm)!!.rootView).contains("当前码无效"))
        click(dialogView(R.id.tv_confirm))

        System.setProperty("hms.scan.value", """{"data":{"type":"1","code19":"SU5WMTIz","code91":"czE="}}""")
        click(main.findViewById(R.id.iv_scan))
        click(dialogView(R.id.tv_confirm))
        assertEquals("扫描邀请码成功", ShadowToast.getTextOfLatestToast())
        assertEquals("INV123", App.inviteCode)
    }

    /** HomeFragment, WineHouseFragment's only host, is not one of MainActivity's tabs: the fragment is placed as it places it. */
    @Test
    fun wineHouseListsAPubsActivitiesAndRecommendationsAndOpensAnActivitysProducts() {
        val main = toMain()
        val wine = WineHouseFragment()
        // commitNow adds the fragment at once, so its view exists when refresh is called on the
        // next line.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, wine).commitNow()
        // refresh takes the pub id and loads that pub's activities and recommendations, which idle
        // then lets arrive.
        wine.refresh("pub1")
        AppRobot.idle()
        val activities = wine.requireView().findViewById<RecyclerView>(R.id.rc_wine_house)
        assertEquals(2, activities.adapter!!.itemCount)
        assertTrue(texts(item(activities, 0)).containsAll(listOf("东北高粱酒 500ml", "干红葡萄酒 750ml")))
        val recommended = wine.requireView().findViewById<RecyclerView>(R.id.rc_recommend)
        assertEquals(3, recommended.adapter!!.itemCount)
        // Position 1 of the recommendations is p6, which the detail intent must carry.
        click(item(recommended, 1))
        assertEquals(ProductDetailActivity::class.java.name to "p6", opened(main))

        // The second activity's image opens that activity's detail screen, and its products are
        // then listed in the order asserted.
        click(item(activities, 1).findViewById(R.id.imageView))
        val detail = next(main) as WineHouseDetailActivity
        val products = detail.findViewById<RecyclerView>(R.id.rcv_commodity)
        assertEquals(listOf("每日坚果 750g", "苏打饼干 400g"), (0..1).map { item(products, it).findViewById<TextView>(R.id.tv_title).text.toString() })
        click(item(products, 0))
        assertEquals(ProductDetailActivity::class.java.name to "p4", opened(detail))
    }
}
