package com.company.ralrotec

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.company.ralrotec.AppRobot.click
import com.company.ralrotec.AppRobot.dialogView
import com.company.ralrotec.AppRobot.launch
import com.company.ralrotec.AppRobot.next
import com.company.ralrotec.AppRobot.result
import com.company.ralrotec.AppRobot.texts
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.topay.view.activity.PayActivity
import com.company.ralrotec.ui.topay.view.activity.SubmitOrderActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import shopserver.obj
import com.company.ralrotec.ui.address.view.activity.AddressEditActivity
import com.company.ralrotec.ui.address.view.activity.AddressListActivity
import com.company.ralrotec.ui.login.entity.response.UserEntity
import com.company.ralrotec.ui.mine.view.activity.SettingActivity
import com.ralrotec.base.view.activity.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Issue 11's ordering jobs, driven through the screens against the server stand-in, as user u1001. */
@RunWith(RobolectricTestRunner::class)
class OrderingJobsTest {

    @Before
    fun server() {
        AppRobot.server.reset()
        System.setProperty("amap.location", "45.7606,126.6265,黑龙江省,哈尔滨市,南岗区")
    }

    @After
    fun close() = AppRobot.closeAll()

    private fun login(screen: Activity) {
        UserInfoManager.loginComplete(screen as BaseActivity, UserEntity("/img/a.png", "0", "13800000001", "小王", "s1", "u1001", "RT1001", "0"))
        ShopInfoManager.selectShop(screen)
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /** The cart holds these selected lines (product id to count); its settle button opens the order form. */
    private fun submitOrder(vararg lines: Pair<String, Int>): SubmitOrderActivity {
        val setting = launch(SettingActivity::class.java)
        login(setting)
        lines.forEach { (id, n) ->
            AppRobot.server.cart += obj("shoppingCartId" to "sc$id", "userId" to "u1001", "shopId" to ShopInfoManager.getShopId(),
                "commodityId" to id, "number" to n, "frozenCount" to 0, "isSelect" to "1", "returnMoneyUserId" to "")
        }
        RouterManager.routerToSubmitOrderActivity(setting, 2)
        return next(setting) as SubmitOrderActivity
    }

    /** Clicks a row of a list in the dialog on screen; a negative position counts from the end. */
    private fun pickIn(listId: Int, position: Int) =
        (dialogView(listId) as RecyclerView).let { click(it.getChildAt(if (position < 0) it.childCount + position else position)) }

    @Test
    fun submitAnOrderWithADeliveryTimeACouponAndANote() {
        val form = submitOrder("p3" to 1)
        assertEquals("王先生|13800000001|¥88.00|-¥10.00", listOf(R.id.tv_name, R.id.tv_phone, R.id.tv_total_amount, R.id.tv_coupon).joinToString("|") { text(form, it) })
        click(form.findViewById(R.id.rl_send_time))
        pickIn(R.id.rv_time, -1)                     // 2026-12-12 14:00
        click(form.findViewById(R.id.rl_coupon))
        pickIn(R.id.rcv_coupon, 1)
        click(dialogView(R.id.tv_confirm))
        assertEquals("-¥5.00", text(form, R.id.tv_coupon))
        type(form, R.id.et_remark, "放门口")
        click(form.findViewById(R.id.tv_to_pay))
        val sent = AppRobot.server.received("api/rest/1.0/order/commitOrder").single()
        assertEquals("a1|c5|2|2026-12-12 14:00:00|放门口", listOf("addressId", "coupon", "orderDeliveryType", "orderDeliveryTime", "remake")
            .joinToString("|") { if (it == "coupon") sent.getAsJsonArray(it)[0].asJsonObject.get("code").asString else sent.get(it).asString })
        assertTrue(next(form) is PayActivity)
    }

    private fun type(screen: Activity, id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)

    private fun shown(screen: Activity, id: Int) = texts(screen.findViewById<View>(id)).joinToString("|")

    /** Settings > addresses: the list from the server. */
    private fun addressList(): AddressListActivity {
        val setting = launch(SettingActivity::class.java)
        login(setting)
        click(setting.findViewById(R.id.rl_address))
        return next(setting) as AddressListActivity
    }

    @Test
    fun addAddressPickedOnTheMapShowsInTheList() {
        val list = addressList()
        click(list.findViewById(R.id.tv_add_address))
        val edit = next(list) as AddressEditActivity
        click(edit.findViewById(R.id.ll_address))
        val map = next(edit)!!
        click(map.findViewById(R.id.tv_confirm))   // the nearest place, first in the list, is chosen
        result(map, edit)
        type(edit, R.id.et_detail_address, "3单元501")
        type(edit, R.id.et_name, "赵女士")
        type(edit, R.id.et_phone, "13900000009")
        click(edit.findViewById(R.id.tv_confirm))
        assertEquals("13900000009", AppRobot.server.received("a/api/address/edit").last().get("phoneNum").asString)
        assertTrue(edit.isFinishing)
        AppRobot.back(list)
        assertTrue(shown(list, R.id.rc_address_list), shown(list, R.id.rc_address_list).contains("赵女士|13900000009|哈尔滨站3单元501"))
    }

    private fun row(list: Activity, position: Int, id: Int) =
        list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rc_address_list).getChildAt(position).findViewById<View>(id)

    @Test
    fun editSetDefaultAndDeleteAnAddress() {
        val list = addressList()
        click(row(list, 1, R.id.ll_edit))
        val edit = next(list) as AddressEditActivity
        assertEquals("中央大街100号", edit.findViewById<EditText>(R.id.et_detail_address).text.toString())
        type(edit, R.id.et_name, "王小姐")
        click(edit.findViewById(R.id.tv_confirm))
        AppRobot.back(list)
        assertTrue(shown(list, R.id.rc_address_list).contains("公司|王小姐|13800000011"))

        click(row(list, 1, R.id.ll_default))
        click(row(list, 0, R.id.ll_delete))
        click(dialogView(R.id.tv_confirm))
        assertEquals(listOf("a2" to "1", "a1" to "2"),
            AppRobot.server.received("a/api/address/define").map { it.get("addressId").asString to it.get("defaultType").asString })
        AppRobot.back(list)
        assertEquals("公司|王小姐|13800000011|黑龙江省哈尔滨市道里区中央大街100号|默认地址|编辑|删除", shown(list, R.id.rc_address_list))
    }

    @Test
    fun addressFormRefusesAnEmptyNameOrPhoneAndShowsTheServersRefusal() {
        val list = addressList()
        click(row(list, 0, R.id.ll_edit))
        val edit = next(list) as AddressEditActivity
        type(edit, R.id.et_name, "")
        click(edit.findViewById(R.id.tv_confirm))
        assertEquals("请填写收货人的姓名", ShadowToast.getTextOfLatestToast())
        type(edit, R.id.et_name, "王先生")
        type(edit, R.id.et_phone, " ")
        click(edit.findViewById(R.id.tv_confirm))
        assertEquals("请填写收货人手机号码", ShadowToast.getTextOfLatestToast())
        assertEquals(0, AppRobot.server.received("a/api/address/edit").size)
        type(edit, R.id.et_phone, "12345")
        click(edit.findViewById(R.id.tv_confirm))
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast())
        assertTrue(!edit.isFinishing)
    }
}
