/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: the discovery screens (seed discovery.json): the find page's activities, one activity's classes and
 * products, the active zones.
 */
package shopserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader

private val discovery: JsonObject by lazy {
    InputStreamReader(ShopServer::class.java.classLoader.getResourceAsStream("seed/discovery.json")!!, Charsets.UTF_8)
        .use { JsonParser.parseReader(it).asJsonObject }
}

internal fun ShopServer.discoveryRoutes() {
    // FindBean(shopId): each activity with the products of all its classes
    on("api/rest/1.0/commodityActivity/activityListTab") {
        ok(obj("activityList" to arr(discovery.list("findActivities").map { a ->
            obj("id" to a["id"], "activityName" to a["activityName"], "activityPhoto" to a["activityPhoto"], "isNewRecord" to false,
                "commodityList" to arr(a.list("classes").flatMap { findItems(it) }))
        })))
    }

    // HomeLifeBean(shopId, activityId, activityClassifyId): the activity's classes and one class's products (the first by default)
    on("api/rest/1.0/commodityActivity/commodityList") { r ->
        val a = discovery.list("findActivities").find { it.str("id") == r.s("activityId") } ?: return@on fail("活动不存在")
        val classes = a.list("classes")
        val chosen = classes.find { it.str("id") == r.s("activityClassifyId") } ?: classes.first()
        ok(obj("activity" to obj("activityList" to arr(classes.map { obj("id" to it["id"], "isNewRecord" to false, "name" to it["name"]) }),
            "activityName" to a["activityName"], "activityPhoto" to a["activityPhoto"], "isNewRecord" to false,
            "commodityList" to arr(findItems(chosen)))))
    }

    // ActiveZoneBean(userId, storeId, activityId, pageNo, pageSize, fromType): the zone's products, a page
    on("api/rest/1.0/commodity/newUser1") { r ->
        val zone = discovery.list("activeZones").find { it.str("id") == r.s("activityId") } ?: return@on fail("活动不存在")
        val all = zone.strs("commodityIds").mapNotNull { product(it) }.map { priced(it, r.s("userId")) }
        val size = r.i("pageSize", 10)
        ok(obj("activityPhoto" to zone["activityPhoto"], "column2" to zone["column2"], "commodityList" to arr(page(all, r.i("pageNo", 1), size)),
            "count" to all.size, "pageNo" to r.i("pageNo", 1), "pageSize" to size))
    }
}

/** A class's products as the find screens show them (HomeJpEntity.Activity.Commodity, FindListEntity's Commodity). */
private fun ShopServer.findItems(c: JsonObject): List<JsonObject> = c.strs("commodityIds").mapNotNull { product(it) }.map {
    obj("commodityId" to it["commodityId"], "commodityLabel" to it["commodityLabel"], "commodityLabels" to it["commodityLabels"],
        "commodityName" to it["commodityName"], "commoditySize" to it["commoditySize"], "commodityUrl" to it["commodityThumb"],
        "inventory" to it.int("qty"), "isNewRecord" to false, "originalPrice" to it["originalPrice1"], "retailPrice" to it["price"],
        "synopsis" to it["summary"], "proPrice" to it["proPrice"])
}
