/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: the discovery screens (seed discovery.json): the find page's activities, one activity's classes and
 * products, the pubs (wine house) with their activities and recommended products, the active zones.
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
                "commodityList" to arr(a.list("classes").flatMap { findItems(it.strs("commodityIds")) }))
        })))
    }

    // HomeLifeBean(shopId, activityId, activityClassifyId): the activity's classes and one class's products (the first by default)
    on("api/rest/1.0/commodityActivity/commodityList") { r ->
        val a = discovery.list("findActivities").find { it.str("id") == r.s("activityId") } ?: return@on fail("活动不存在")
        val classes = a.list("classes")
        val chosen = classes.find { it.str("id") == r.s("activityClassifyId") } ?: classes.first()
        ok(obj("activity" to obj("activityList" to arr(classes.map { obj("id" to it["id"], "isNewRecord" to false, "name" to it["name"]) }),
            "activityName" to a["activityName"], "activityPhoto" to a["activityPhoto"], "isNewRecord" to false,
            "commodityList" to arr(findItems(chosen.strs("commodityIds"))))))
    }

    // the pubs, as the home page's tabs
    on("api/rest/1.0/pubs/findPubsNameList") {
        ok(obj("pubsNameList" to arr(discovery.list("pubs").map { obj("pubsId" to it["pubsId"], "activityName" to it["activityName"]) })))
    }
    // PubsBean(shopId, pubsId): the pub's carousels and activities, each with its products
    on("api/rest/1.0/pubs/findPubsActivityList") { r ->
        val pub = discovery.list("pubs").find { it.str("pubsId") == r.s("pubsId") } ?: return@on fail("酒馆不存在")
        ok(obj("carouselList" to arr(pub.list("carousels").map { it.with("isNewRecord" to false, "linkUrl" to "", "linkUrlH5" to "") }),
            "activityList" to arr(pub.list("activities").map {
                obj("activityName" to it["activityName"], "id" to it["id"], "isNewRecord" to false, "photo1" to it["photo1"],
                    "commodityList" to arr(findItems(it.strs("commodityIds"))))
            })))
    }
    // PubsRecommendBean(userId, pubsActivityId: the pub's id, shopId, pageNo, pageSize): its recommended products, a page
    on("api/rest/1.0/pubs/findPubsRecommendCommList") { r ->
        val pub = discovery.list("pubs").find { it.str("pubsId") == r.s("pubsActivityId") } ?: return@on fail("酒馆不存在")
        val all = pub.strs("recommendIds").mapNotNull { product(it) }.map { priced(it, r.s("userId")) }
        val size = r.i("pageSize", 10)
        ok(obj("commodityList" to arr(page(all, r.i("pageNo", 1), size)), "count" to all.size, "pageNo" to r.i("pageNo", 1),
            "pageSize" to size, "totalPage" to pageCount(all.size, size)))
    }
    // FindPubsActivityCommListBean(shopId, pubsActivityId): one pub activity with its products
    on("api/rest/1.0/pubs/findPubsActivityCommList") { r ->
        val a = discovery.list("pubs").flatMap { p -> p.list("activities").map { it to p } }.find { it.first.str("id") == r.s("pubsActivityId") }
            ?: return@on fail("活动不存在")
        ok(obj("commList" to obj("id" to a.first["id"], "isNewRecord" to false, "pubsInfoId" to a.second["pubsId"],
            "activityName" to a.first["activityName"], "photo1" to a.first["photo1"], "photo2" to a.first["photo2"], "createTime" to "",
            "modifyTime" to "", "sort" to "1", "activityValid" to "1", "isValid" to "1", "commodityList" to arr(findItems(a.first.strs("commodityIds"))))))
    }

    // ActiveZoneBean(userId, storeId, activityId, pageNo, pageSize, fromType): the zone's products, a page ("count" is the
    // number of pages, as the app pages by it)
    on("api/rest/1.0/commodity/newUser1") { r ->
        val zone = discovery.list("activeZones").find { it.str("id") == r.s("activityId") } ?: return@on fail("活动不存在")
        val all = zone.strs("commodityIds").mapNotNull { product(it) }.map { priced(it, r.s("userId")) }
        val size = r.i("pageSize", 10)
        ok(obj("activityPhoto" to zone["activityPhoto"], "column2" to zone["column2"], "commodityList" to arr(page(all, r.i("pageNo", 1), size)),
            "count" to pageCount(all.size, size), "pageNo" to r.i("pageNo", 1), "pageSize" to size))
    }
}

/** Products as the find and wine-house screens show them (HomeJpEntity.Activity.Commodity, FindListEntity's, winehouse's Commodity). */
private fun ShopServer.findItems(ids: List<String>): List<JsonObject> = ids.mapNotNull { product(it) }.map {
    obj("commodityId" to it["commodityId"], "commodityLabel" to it["commodityLabel"], "commodityLabels" to it["commodityLabels"],
        "commodityName" to it["commodityName"], "commoditySize" to it["commoditySize"], "commodityUrl" to it["commodityThumb"],
        "inventory" to it.int("qty"), "isNewRecord" to false, "originalPrice" to it["originalPrice1"], "retailPrice" to it["price"],
        "synopsis" to it["summary"], "proPrice" to it["proPrice"], "sort" to it.str("sort"))
}
