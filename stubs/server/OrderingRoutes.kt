/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: what the order screens read around submitting (settlement, distance to the shop, pick-up discount,
 * coupons that fit the total, delivery times, system settings), from seed/ordering.json; the shops an order can be
 * picked up at.
 */
package shopserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader

internal val ordering: JsonObject by lazy {
    InputStreamReader(ShopServer::class.java.classLoader.getResourceAsStream("seed/ordering.json")!!, Charsets.UTF_8)
        .use { JsonParser.parseReader(it).asJsonObject }
}

/** Kilometres between two points (haversine). */
private fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = Math.PI / 180
    val a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2.0) + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2.0)
    return 6371 * 2 * Math.asin(Math.sqrt(a))
}

internal fun ShopServer.orderingRoutes() {
    // SettlementInfoBean(userId, shopId, type, fromType, addressId, appointmentTime): the lines an order would take
    on("api/rest/1.0/shoppingCartNew/apiCartSettlement4") { r ->
        if (user(r.s("userId")) == null) return@on fail("请先登录")
        val lines = buyNow[r.s("userId")]?.let { listOf(it) } ?: lines(r.s("userId"), r.s("shopId")).filter { it.str("isSelect") == "1" }
        if (lines.isEmpty()) return@on fail("您还没有选择产品")
        ok(cartAnswer(r.s("userId"), lines))
    }

    // ShopDistanceBean(userLongitude, userLatitude, shopLongitude, shopLatitude, shopId): beyond the last delivery rule
    // the nearest other shops come with it
    on("api/rest/1.0/shop/newNearbyList") { r ->
        val lat = r.d("userLatitude"); val lng = r.d("userLongitude")
        val shop = shops.list("shops").find { it.str("shopId") == r.s("shopId") } ?: return@on fail("门店不存在")
        val d = km(lat, lng, shop.num("latitude"), shop.num("longitude"))
        val beyond = d >= shops.list("deliveryRules").maxOf { it.num("endDistance") }
        val others = shops.list("shops").filter { it !== shop }.sortedBy { km(lat, lng, it.num("latitude"), it.num("longitude")) }
        ok(obj("isBeyond" to if (beyond) "1" else "0", "distance" to String.format(java.util.Locale.ROOT, "%.1f", d),
            "shopList" to arr(if (beyond) others else emptyList())))
    }

    // DiscountsSelfGetBean: what picking up at the shop takes off
    on("api/rest/1.0/pickUp/query") { okE(obj("derateAmt" to ordering.str("selfGetDerateAmt"))) }

    // IfHasCouponBean(userId, store_id, page_size, tran{total, goods_details}, page from 0): the user's coupons the total reaches
    on("a/api/coupon/suggest") { r ->
        val total = r.p.getAsJsonObject("tran")?.num("total") ?: 0.0
        val fit = ordering.list("coupons").filter { it.str("userId") == r.s("userId") && total >= it.num("minTotal") }
            .map { ordering.getAsJsonObject("couponDefaults").merged(it) }
        val size = r.i("page_size", 10)
        okE(obj("page" to r.i("page", 0), "page_size" to size, "total" to fit.size, "total_page" to pageCount(fit.size, size),
            "coupons" to arr(page(fit, r.i("page", 0), size, first = 0))))
    }

    // merchantId: the days and times a delivery can be booked for
    on("api/rest/1.0/shoppingCartNew/getAppointmentTime") { ok(obj("appointmentTime" to ordering["appointmentTime"])) }

    // setupKey: one system setting
    on("api/rest/1.0/system/getSetValue") { r ->
        ok(obj("setupValue" to ordering.getAsJsonObject("setValues").get(r.s("setupKey"))?.asString))
    }

    // MyGiftCardCodeBean(longitude, latitude, orderId, shopCityId): the shops of the city an order can be picked up at, nearest first
    on("api/rest/1.0/shop/giftCardList") { r ->
        if (orders.none { it.str("orderId") == r.s("orderId") }) return@on fail("订单不存在")
        val lat = r.d("latitude"); val lng = r.d("longitude")
        ok(obj("shopList" to arr(shops.list("shops").filter { r.s("shopCityId").isEmpty() || it.str("shopCityId") == r.s("shopCityId") }
            .map { it.with("kilometer" to String.format(java.util.Locale.ROOT, "%.1f", km(lat, lng, it.num("latitude"), it.num("longitude")))) }
            .sortedBy { it.num("kilometer") })))
    }
}
