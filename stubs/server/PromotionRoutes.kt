/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: the promotion jobs (issue 12) from seed/promotion.json: which shops join each kind of activity, and
 * group buys (activities, open groups, opening or joining one). Opening or joining makes an unpaid order in the
 * server's orders (orderType "10" open, "11" join); a group counts a member only once that order is paid, which
 * nothing here does (only a test's markPaid). Paying itself answers unpaid (AccountRoutes.kt).
 */
package shopserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date

private val promotion: JsonObject by lazy {
    InputStreamReader(ShopServer::class.java.classLoader.getResourceAsStream("seed/promotion.json")!!, Charsets.UTF_8)
        .use { JsonParser.parseReader(it).asJsonObject }
}

private fun time(millis: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(millis))

/** An image path of the seed as a full address on this server (for fields the app loads as they are). */
private fun image(path: String) = (System.getProperty("ralrotec.server") ?: "") + path

/** A group buy activity with its product's name, size, pictures and price. */
private fun ShopServer.groupBuy(id: String): JsonObject? = promotion.list("groupBuys").find { it.str("activityId") == id }?.let { a ->
    val p = product(a.str("commodityId")) ?: return null
    a.with("commodityName" to p["commodityName"], "commoditySize" to p["commoditySize"], "thumbPhoto" to p["commodityThumb"],
        "activityImage" to p["commodityThumb"], "carouselPhoto1" to p["carouselPhoto1"], "carouselPhoto2" to "", "carouselPhoto3" to "",
        "commodityPrice" to p.num("price"), "detailPhoto1" to "", "detailPhoto2" to "", "detailPhoto3" to "", "detailPhoto4" to "", "detailPhoto5" to "")
}

/**
 * The groups: the seed's and those whose opener has paid, each with its members (the seed's and the users whose
 * order on it is paid), its surplus and its 24 hours.
 */
private fun ShopServer.groups(): List<JsonObject> {
    val paid = orders.filter { it.str("orderType") in listOf("10", "11") && it.str("paid") == "true" }
    fun member(o: JsonObject) = user(o.str("userId"))!!.let { obj("userId" to it["userId"], "nickName" to it["nickname"], "avatarUrl" to it["avatarUrl"]) }
    val seeded = promotion.list("groupInstances").map { it.with("begin" to System.currentTimeMillis() - it.int("beginMinutesAgo") * 60_000L) }
    val opened = paid.filter { it.str("orderType") == "10" }.map {
        obj("instanceId" to it["instanceId"], "activityId" to it["activityId"], "begin" to it["begin"], "members" to arr(emptyList<Any>()))
    }
    return (seeded + opened).mapNotNull { g ->
        val a = groupBuy(g.str("activityId")) ?: return@mapNotNull null
        val members = g.list("members") + paid.filter { it.str("instanceId") == g.str("instanceId") }.map(::member)
        val begin = g.str("begin").toLong()
        a.merged(g).with("members" to arr(members), "surplus" to maxOf(0, a.int("personnelLimit") - members.size),
            "instanceBeginDate" to time(begin), "instanceEndDate" to time(begin + 24 * 3600_000L))
    }
}

private fun users(g: JsonObject) = arr(g.list("members").mapIndexed { i, m ->
    obj("instanceId" to g["instanceId"], "avatarUrl" to image(m.str("avatarUrl")), "creater" to if (i == 0) 1 else 0, "default" to 0)
})

/** A paged answer (GroupBuyEntity/GroupBuyInstanceEntity), pages counted from 0. */
private fun paged(all: List<JsonObject>, r: Req): JsonObject {
    val size = r.i("pageSize", 10)
    return okE(obj("total" to all.size, "totalPage" to pageCount(all.size, size), "pageNo" to r.i("pageNo", 0),
        "pageSize" to size, "list" to arr(page(all, r.i("pageNo", 0), size, first = 0))))
}

internal fun ShopServer.promotionRoutes() {
    // stationId: the kinds of activity the shop joins ("1" bargain, "2" flash sale, "3" group buy)
    on("api/rest/1.0/commodityActivity/canUsedActivity") { r ->
        val shops = promotion.getAsJsonObject("activityShops")
        ok(obj(*listOf("1", "2", "3").map { it to (r.s("stationId") in shops.strs(it)) }.toTypedArray()))
    }

    // GroupBuyBean(storeId, activityType, pageNo from 0, pageSize)
    on("a/api/group/buying/activity/list") { r ->
        paged(promotion.list("groupBuys").filter { it.str("activityType") == r.s("activityType") }.mapNotNull { groupBuy(it.str("activityId")) }, r)
    }

    // GroupBuyInstanceBean(storeId, activityId or "" for all, pageNo, pageSize): the groups still open
    on("a/api/group/buying/instance/list") { r ->
        paged(groups().filter { it.int("surplus") > 0 && (r.s("activityId").isEmpty() || it.str("activityId") == r.s("activityId")) }
            .map { g -> g.with("avatarUrl" to arr(g.list("members").map { image(it.str("avatarUrl")) })) }, r)
    }

    // GroupBuyActivityDetailBean(storeId, activityId)
    on("a/api/group/buying/activity/detail") { r -> groupBuy(r.s("activityId"))?.let { okE(it) } ?: failE("活动不存在") }

    // GroupBuyingActivityInstanceBean(activityId): its open groups, each shown by its opener
    on("a/api/group/buying/activity/instance/list") { r ->
        okE(arr(groups().filter { it.str("activityId") == r.s("activityId") && it.int("surplus") > 0 }.map { g ->
            val opener = g.list("members").first()
            obj("instanceId" to g["instanceId"], "surplus" to g["surplus"], "instanceBeginDate" to g["instanceBeginDate"],
                "instanceEndDate" to g["instanceEndDate"], "avatarUrl" to image(opener.str("avatarUrl")), "nickName" to opener["nickName"])
        }))
    }

    // GroupBuyInstanceDetailBean(storeId, instanceId)
    on("a/api/group/buying/instance/detail") { r ->
        val g = groups().find { it.str("instanceId") == r.s("instanceId") } ?: return@on failE("该团不存在")
        okE(g.with("user" to users(g)))
    }

    // GroupBuyCreateInstanceBean(activityId, userId, storeId, ...): an unpaid order opening a new group
    on("a/api/sdk/android/group/buying/create/instance") { r ->
        if (user(r.s("userId")) == null) return@on failE("请先登录")
        val a = groupBuy(r.s("activityId")) ?: return@on failE("活动不存在")
        okE(obj("orderId" to groupOrder(r, "10", a, newId("gi"))))
    }

    // GroupBuyJoinInstanceBean(userId, storeId, instanceId, ...): an unpaid order joining an open group
    on("a/api/sdk/android/group/buying/join/instance") { r ->
        if (user(r.s("userId")) == null) return@on failE("请先登录")
        val g = groups().find { it.str("instanceId") == r.s("instanceId") } ?: return@on failE("该团不存在")
        if (g.list("members").any { it.str("userId") == r.s("userId") }) return@on failE("您已在该团中")
        if (g.int("surplus") == 0) return@on failE("该团人数已满")
        okE(obj("orderId" to groupOrder(r, "11", g, g.str("instanceId"))))
    }

    // GroupOrderDetailBean(storeId, orderId): a group order with its group as it stands
    on("a/api/group/buying/order/detail") { r ->
        val o = orders.find { it.str("orderId") == r.s("orderId") && it.str("orderType") in listOf("10", "11") } ?: return@on failE("订单不存在")
        val g = groups().find { it.str("instanceId") == o.str("instanceId") } ?: return@on failE("该团不存在")
        okE(g.with("orderId" to o["orderId"], "orderCode" to o["orderId"], "orderState" to o["state"], "orderDate" to time(o.str("begin").toLong()),
            "orderAmount" to o.num("total"), "surplus" to g.str("surplus"), "user" to users(g), "unifiedOrder" to 0, "shareInstance" to 0,
            "deliveryCode" to 0, "orderRemark" to "", "returnType" to "", "column11" to ""))
    }
}

/** Keeps an unpaid group order of [type] ("10" open, "11" join) for [activity] on group [instanceId]; returns its id. */
private fun ShopServer.groupOrder(r: Req, type: String, activity: JsonObject, instanceId: String): String {
    val item = obj("commodityId" to activity["commodityId"], "commodityName" to activity["commodityName"], "commodityThumb" to activity["thumbPhoto"],
        "number" to 1, "price" to money(activity.num("activityPrice")), "total" to money(activity.num("activityPrice")))
    val order = obj("orderId" to newId("o"), "orderType" to type, "userId" to r.s("userId"), "shopId" to r.s("storeId"), "state" to "1",
        "paid" to false, "activityId" to activity["activityId"], "instanceId" to instanceId, "begin" to System.currentTimeMillis(),
        "items" to arr(listOf(item)), "total" to money(activity.num("activityPrice")))
    orders += order
    return order.str("orderId")
}
