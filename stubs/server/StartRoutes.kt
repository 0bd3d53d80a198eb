/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: what the start and the main shell ask: cities and shops, delivery rules, the home page, banners,
 * keywords, flash sale, new-user products, VIP cards and rights, the user's states, the app version.
 */
package shopserver

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal fun ShopServer.startRoutes() {
    on("api/rest/1.0/shop/city") { ok(obj("cityList" to shops["cities"])) }

    // IsCityOpenBean(cityName): the city's id, or "" when the shop has no branch there
    on("api/rest/1.0/shop/isopnecity") { r ->
        val name = r.s("cityName").removeSuffix("市")
        val city = shops.list("cities").find { name.isNotEmpty() && it.str("cityName").removeSuffix("市") == name }
        ok(obj("cityId" to (city?.str("cityId") ?: "")))
    }

    // ShopListBean(shopCityId, longitude, latitude, merchantName, type): the city's shops, nearest first
    on("api/rest/1.0/shop/list") { r -> ok(obj("shopList" to arr(shopsNear(r)))) }
    on("api/rest/1.0/shop/getMerchantListByCommId") { r -> ok(obj("shopList" to arr(shopsNear(r)))) }
    on("api/rest/1.0/shop/getMerchantListByTinyShop") { r -> ok(obj("shopList" to arr(shopsNear(r)))) }

    // SendInfoBean(userId, shopId, distance): the shop's delivery rule for that distance, and all its rules
    on("api/rest/1.0/shop/getRule") { r ->
        val rules = shops.list("deliveryRules").map { it.with("merchantId" to r.s("shopId")) }
        val km = r.d("distance")
        val rule = rules.find { km >= it.num("startDistance") && km < it.num("endDistance") } ?: rules.first()
        ok(obj("merchantRules" to rule, "merchantRulesList" to arr(rules)))
    }

    on("api/rest/1.0/homePage/getHomePageInfoList") { okE(home["homePage"]) }

    on("api/rest/1.0/homePage/listHomeKeyword") { okE(home["keywords"]) }

    // BannerBean(type, cityId)
    on("api/rest/1.0/banner/list") { r ->
        ok(obj("bannerList" to (home.getAsJsonObject("banners")[r.s("type")] ?: arr(emptyList()))))
    }

    // HomeCommodityListBean(userId, shopId, pageSize, precinctInfoId, pageNo): a home tab's products
    on("api/rest/1.0/homePage/apiPageCommodity") { r ->
        val all = products().filter { r.s("precinctInfoId") in it.strs("precinctInfoIds") }
        val size = r.i("pageSize", 10)
        okE(obj("data" to arr(page(all, r.i("pageNo", 1), size).map { priced(it, r.s("userId")) }), "count" to all.size, "pageNo" to r.i("pageNo", 1),
            "pageSize" to size, "totalPage" to pageCount(all.size, size)))
    }

    // NewUserCommodityListBean(userId, storeId, activityId, pageNo, pageSize, fromType) ("count" is the number of pages, as the app pages by it)
    on("api/rest/1.0/commodity/newUser2") { r ->
        val all = products().filter { it.str("newUser") == "1" }
        val size = r.i("pageSize", 10)
        val activity = home.getAsJsonObject("newUserActivity")
        ok(obj("activityPhoto" to activity["activityPhoto"], "column2" to activity["column2"], "commodityList" to arr(page(all, r.i("pageNo", 1), size)),
            "count" to pageCount(all.size, size), "pageNo" to r.i("pageNo", 1), "pageSize" to size))
    }

    // FlashSaleActivityHotListBean(storeId): today's phase, its times of day and its products
    on("a/api/flash/sale/activity/hot/list") {
        okE(home.getAsJsonObject("flashSale").with("nowTime" to SimpleDateFormat("HH:mm:ss").format(Date())))
    }

    // VipRightBean(vipType): the rights of that card type
    on("a/api/vip/right") { r -> okE(arr(home.list("vipRights").filter { r.s("vipType") in it.strs("vipTypes") })) }

    // VipInfoBean(userId, vipType): the card of that type and the user's state on it ("0" none unless a test set it)
    on("a/api/vip/user") { r ->
        val user = user(r.s("userId")) ?: return@on failE("请先登录")
        val type = r.s("vipType").ifEmpty { "0" }
        val card = home.list("vipCards").find { it.str("vipType") == type } ?: return@on failE("没有这种会员卡")
        val state = user.getAsJsonObject("vipStates").str(type).ifEmpty { "0" }
        okE(card.with("vipState" to state, "userImage" to user["avatarUrl"], "userNickname" to user["nickname"],
            "vipEndDate" to if (state == "0") "" else user.str("vipEndDate")))
    }

    // UserIdBean: a new user is one with no paid order
    on("api/rest/1.0/order/queryUserPayOrderCount") { r -> ok(obj("data" to hasPaidOrder(r.s("userId")))) }
    on("api/rest/1.0/order/queryUserActivityState") { r -> ok(obj("userType" to if (hasPaidOrder(r.s("userId"))) "2" else "1")) }

    on("mallserver/api/user/real/name/state") { r ->
        val user = user(r.s("userId")) ?: return@on fail("请先登录")
        ok(obj("realNameAuthentic" to (user.str("authState") == "1")))
    }

    // the update check (ServiceApi names a full address for it; this is its path)
    on("gateway/pda/control/app/queryByAppCode/{appCode}") { r ->
        val v = home.getAsJsonObject("appVersion")   // the package's address on this server, which serves it (ShopServer.answer)
        if (r.vars["appCode"] == v.str("appCode")) ok(v.with("url" to (System.getProperty("ralrotec.server") ?: "") + v.str("url"))) else fail("没有这个应用")
    }
}

internal fun ShopServer.hasPaidOrder(userId: String) = orders.any { it.str("userId") == userId && it.str("paid") == "true" }

/** The products, each with the seed's common fields filled in. */
internal fun ShopServer.products(): List<JsonObject> {
    val defaults = catalog.getAsJsonObject("productDefaults")
    return catalog.list("products").map { defaults.merged(it) }
}

internal fun ShopServer.product(id: String): JsonObject? = products().find { it.str("commodityId") == id }

/** The shops of the request's city (all when none), named like merchantName, with their distance, nearest first. */
private fun ShopServer.shopsNear(r: Req): List<JsonObject> {
    val city = r.s("shopCityId")
    val name = r.s("merchantName")
    val lat = r.d("latitude")
    val lng = r.d("longitude")
    return shops.list("shops")
        .filter { (city.isEmpty() || it.str("shopCityId") == city) && (name.isEmpty() || it.str("shopName").contains(name)) }
        .map { if (lat == 0.0 && lng == 0.0) it else it.with("kilometer" to money(km(lat, lng, it.num("latitude"), it.num("longitude")))) }
        .sortedBy { it.str("kilometer").toDoubleOrNull() ?: 0.0 }
}

/** Great-circle distance in km. */
private fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val rad = Math.PI / 180
    val a = sin((lat2 - lat1) * rad / 2).pow(2) + cos(lat1 * rad) * cos(lat2 * rad) * sin((lng2 - lng1) * rad / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(a))
}
