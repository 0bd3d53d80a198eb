/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: the order tab's group-buy and bargain lists, read from the state PromotionRoutes.kt keeps
 * (group orders "10"/"11" and bargains "20" in the server's orders, promotion.json's groups and bargains), with
 * u1002's further orders of seed/promotionorders.json. The group order detail is PromotionRoutes.kt's.
 */
package shopserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date

private fun seedFile(name: String): JsonObject =
    InputStreamReader(ShopServer::class.java.classLoader.getResourceAsStream("seed/$name")!!, Charsets.UTF_8)
        .use { JsonParser.parseReader(it).asJsonObject }

private val promotionSeed: JsonObject by lazy { seedFile("promotion.json") }
private val promotionOrders: JsonObject by lazy { seedFile("promotionorders.json") }

private fun date(millis: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(millis))
private fun ago(o: JsonObject) = System.currentTimeMillis() - o.int("minutesAgo") * 60_000L

/** Adds u1002's group and bargain orders of promotionorders.json to the server's orders (called at reset). */
internal fun ShopServer.seedPromotionOrders() {
    orders += promotionOrders.list("groupOrders").map { o ->
        val a = promotionSeed.list("groupBuys").first { it.str("activityId") == o.str("activityId") }
        val p = product(a.str("commodityId"))!!
        val price = money(a.num("activityPrice"))
        obj("userId" to "u1002", "shopId" to "2d7e2407a14642ba9a94d83d599384f1", "state" to "1", "paid" to false, "begin" to ago(o),
            "items" to arr(listOf(obj("commodityId" to p["commodityId"], "commodityName" to p["commodityName"], "commodityThumb" to p["commodityThumb"],
                "number" to 1, "price" to price, "total" to price))), "total" to price).merged(o)
    }
    orders += promotionOrders.list("cutOrders").map { o ->
        val a = promotionSeed.list("cutActives").first { it.str("activityId") == o.str("activityId") }
        obj("orderType" to "20", "userId" to "u1002", "shopId" to "2d7e2407a14642ba9a94d83d599384f1", "state" to "1", "paid" to false,
            "begin" to ago(o), "total" to product(a.str("commId"))!!["price"]).merged(o)
    }
}

/** A group order's state as the list names it: to pay, grouping, to pick up (group full), timed out (24 hours past), cancelled. */
internal fun ShopServer.groupState(o: JsonObject): String {
    if (o.str("state") == "7") return "已取消"
    if (o.str("paid") != "true") return "待付款"
    val paid = orders.filter { it.str("orderType") in listOf("10", "11") && it.str("paid") == "true" && it.str("instanceId") == o.str("instanceId") }
    val seeded = promotionSeed.list("groupInstances").find { it.str("instanceId") == o.str("instanceId") }
    val begin = seeded?.let { System.currentTimeMillis() - it.int("beginMinutesAgo") * 60_000L }
        ?: paid.find { it.str("orderType") == "10" }?.str("begin")?.toLong() ?: o.str("begin").toLong()
    val limit = promotionSeed.list("groupBuys").find { it.str("activityId") == o.str("activityId") }?.int("personnelLimit") ?: 0
    return when {
        (seeded?.list("members")?.size ?: 0) + paid.size >= limit -> "待取货"
        System.currentTimeMillis() > begin + 24 * 3600_000L -> "拼团超时"
        else -> "拼团中"
    }
}

/** The buttons a group order in [state] offers, as its list row and its detail show them: pay, invite, pick-up code. */
internal fun groupButtons(state: String) = arrayOf("unifiedOrder" to if (state == "待付款") 1 else 0,
    "shareInstance" to if (state == "拼团中") 1 else 0, "deliveryCode" to if (state == "待取货") 1 else 0)

internal fun ShopServer.promotionOrderRoutes() {
    // GroupOrderListBean(userId, orderType: "0" all, "1" grouping, "2" to pick up, "3" timed out, pageNo from 0, pageSize)
    on("a/api/group/buying/order/list") { r ->
        val tab = listOf("", "拼团中", "待取货", "拼团超时").getOrElse(r.i("orderType", 0)) { "" }
        val all = orders.filter { it.str("userId") == r.s("userId") && it.str("orderType") in listOf("10", "11") }
            .map { it to groupState(it) }.filter { tab.isEmpty() || it.second == tab }.sortedByDescending { it.first.str("begin") }
            .map { (o, state) ->
                val item = o.list("items").first()
                obj("orderId" to o["orderId"], "orderCode" to o["orderId"], "instanceId" to o["instanceId"], "orderState" to state,
                    "orderDate" to date(o.str("begin").toLong()), "orderAmount" to o.num("total"), "commodityName" to item["commodityName"],
                    "commoditySize" to product(item.str("commodityId"))?.get("commoditySize"), "thumbPhoto" to item["commodityThumb"],
                    "activityImage" to item["commodityThumb"], "orderRemark" to "", *groupButtons(state), "returnType" to "", "column11" to "")
            }
        val size = r.i("pageSize", 10)
        okE(obj("total" to all.size, "totalPage" to pageCount(all.size, size), "pageNo" to r.i("pageNo", 0), "pageSize" to size,
            "list" to arr(page(all, r.i("pageNo", 0), size, first = 0))))
    }

    // CutPriceBean(userId, state: "1" cutting, "2" to pay, "3" to use, "4" used, pageNo from 1, pageSize): the user's bargains
    on("api/rest/1.0/activityHelp/activityList") { r ->
        val bargains = promotionSeed.list("cutOrders").map { it.with("begin" to ago(it), "cutState" to "1") } + orders.filter { it.str("orderType") == "20" }
        val all = bargains.filter { it.str("userId") == r.s("userId") }.map { o ->
            val a = promotionSeed.list("cutActives").first { it.str("activityId") == o.str("activityId") }
            val p = product(a.str("commId"))!!
            val begin = o.str("begin").toLong()
            obj("orderId" to o["orderId"], "id" to o["orderId"], "activityId" to a["activityId"], "itemTitle" to p["commodityName"],
                "imageUrl" to p["commodityThumb"], "column1" to "1", "column2" to a["commActivityName"], "column3" to "", "quantity" to "1",
                "realTimePrice" to money(maxOf(a.num("floorPrice"), p.num("price") - o.list("helps").sumOf { it.num("helpPrice") })),
                "unitPrice" to p["price"], "floorPrice" to a["floorPrice"], "helpTimes" to o.list("helps").size.toString(),
                "createTime" to begin, "create_time" to date(begin), "expirationTime" to begin + 24 * 3600_000L,
                "state" to if (o.str("paid") == "true") "3" else o.str("cutState"), "userId" to o["userId"], "returnType" to "", "column11" to "")
        }.filter { it.str("state") == r.s("state") }.sortedByDescending { it.str("create_time") }
        val size = r.i("pageSize", 10)
        ok(obj("count" to all.size, "pageNo" to r.i("pageNo", 1), "pageSize" to size, "totalPage" to pageCount(all.size, size),
            "orders" to arr(page(all, r.i("pageNo", 1), size))))
    }
}
