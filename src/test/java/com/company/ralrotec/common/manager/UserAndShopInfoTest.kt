/*
 * Uses a launched SplashActivity as the context and checks UserInfoManager through a login, a year
 * VIP status and a logout, then checks ShopInfoManager after a shop is chosen. closeAll runs after
 * the test.
 */
package com.company.ralrotec.common.manager

import com.company.ralrotec.AppRobot
import com.company.ralrotec.ui.login.entity.response.UserEntity
import com.company.ralrotec.ui.splash.view.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserAndShopInfoTest {

    @After
    fun close() = AppRobot.closeAll()

    @Test
    fun keepsALogInUntilLogOutAndTheChosenShop() {
        val activity = AppRobot.launch(SplashActivity::class.java)
        assertFalse(UserInfoManager.isLogin())
        assertFalse(ShopInfoManager.isSelectShop())

        // The null argument leaves the user with no nickname, so the nickname read below falls
        // back to the phone number; u1001 is read back as userId.
        UserInfoManager.loginComplete(activity, UserEntity("/a.png", "0", "13800000001", null, "s1", "u1001", "c1", "1"))
        assertTrue(UserInfoManager.isLogin)
        assertEquals("u1001", UserInfoManager.userId)
        assertEquals("13800000001", UserInfoManager.nickname)   // no nickname: the phone stands for it
        assertTrue(UserInfoManager.isRealName())
        UserInfoManager.saveYearVipStatus("2")
        assertFalse(UserInfoManager.isVip)
        assertTrue(UserInfoManager.isYearVipOutDate())

        // logout resets the phone and the year VIP status to empty strings, not to null.
        UserInfoManager.logout()
        assertFalse(UserInfoManager.isLogin())
        assertEquals("", UserInfoManager.phone)
        assertEquals("", UserInfoManager.getYearVipStatus())

        // With only the activity given, selectShop picks getDefaultShop; the asserts below fix
        // that shop's name, its direct-sale flag and its open-VIP flag.
        ShopInfoManager.selectShop(activity)
        assertEquals(ShopInfoManager.getDefaultShop().shopId, ShopInfoManager.shopId)
        assertEquals("示例店", ShopInfoManager.shopName)
        assertTrue(ShopInfoManager.isDirectSaleShop())
        assertTrue(ShopInfoManager.isOpenVip)
    }
}
