/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: classes, labels, the product list (filters, order, pages, search history), product detail,
 * evaluations (seeded and posted), collecting products, a product's coupons (acquired into the user's coupons).
 */
package shopserver

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

internal fun ShopServer.productRoutes() {
    on("api/rest/1.0/home/firstClassifyList") { ok(obj("firstClassifyList" to catalog["firstClassifyList"])) }

    // FirstIdBean(firstClassifyId)
    on("api/rest/1.0/home/secondClassifyList") { r ->
        ok(obj("secondClassifyList" to arr(catalog.list("secondClassifyList").filter { it.str("firstClassifyId") == r.s("firstClassifyId") })))
    }

    on("api/rest/1.0/commodity/commodityLabel") { ok(obj("commodityLabelList" to catalog["commodityLabelList"])) }

    // ProductBean(firstClassifyId, secondClassifyId, isHaveGoods, priceRank, discountRank, labelingId, pageNo, pageSize,
    // content, storeId, userId, isProPrice): "priceRank" 1 cheapest first, 2 dearest first; a keyword joins the user's history
    on("api/rest/1.0/commodity/commodityListsolr") { r ->
        val word = r.s("content").trim()
        if (word.isNotEmpty() && user(r.s("userId")) != null) searches.getOrPut(r.s("userId")) { mutableListOf() }.apply { remove(word); add(0, word) }
        var all = products().filter { p ->
            listOf("firstClassifyId", "secondClassifyId", "labelingId").all { k -> r.s(k).isEmpty() || p.str(k) == r.s(k) || p.str(k) == labelValue(r.s(k)) } &&
                (word.isEmpty() || listOf("commodityName", "summary", "keywords").any { p.str(it).contains(word, ignoreCase = true) }) &&
                (r.s("isHaveGoods") != "1" || p.int("qty") > 0) && (r.s("isProPrice") != "1" || p.num("proPrice") > 0)
        }.map { priced(it, r.s("userId")) }
        when (r.s("priceRank")) { "1" -> all = all.sortedBy { it.num("price") }; "2" -> all = all.sortedByDescending { it.num("price") } }
        if (r.s("discountRank").isNotEmpty()) all = all.sortedBy { it.num("proPrice") / maxOf(it.num("originalPrice1"), 0.01) }
        val size = r.i("pageSize", 10)
        ok(obj("commodityList" to arr(page(all, r.i("pageNo", 1), size)), "count" to all.size, "pageNo" to r.i("pageNo", 1),
            "pageSize" to size, "totalPage" to pageCount(all.size, size)))
    }

    // UserIdBean: hot words (seed) and the user's own searches
    on("api/rest/1.0/seektable/hot") { r -> ok(searchAnswer(r.s("userId"))) }
    on("api/rest/1.0/seektable/clearHistory") { r -> searches.remove(r.s("userId")); ok(searchAnswer(r.s("userId"))) }

    // ProductDetailBean(commodityId, shopId, userId)
    on("api/rest/1.0/commodity/details") { r ->
        val product = product(r.s("commodityId")) ?: return@on fail("商品不存在")
        val userId = r.s("userId")
        val group = product.str("sizeGroup")
        val sizes = if (group.isEmpty()) listOf(product) else products().filter { it.str("sizeGroup") == group }
        val inCart = lines(userId, r.s("shopId")).find { it.str("commodityId") == product.str("commodityId") }?.int("number") ?: 0
        val info = priced(product, userId).with("isCollect" to if ((userId to product.str("commodityId")) in collected) "1" else "2",
            "commodityNumber" to inCart.toString(), "averageScore" to averageScore(product.str("commodityId")))
        val addShop = account.openShop(userId)?.strs("commodityIds")?.contains(product.str("commodityId")) == false   // not yet in the user's shop
        ok(obj("commodityInfo1" to info, "isAddShop" to if (addShop) "1" else "2", "rebateSwitch" to "close", "sizeList" to arr(sizes.map {
            obj("commodityId" to it["commodityId"], "commodityLabel" to it["commodityLabel"], "commoditySize" to it["commoditySize"],
                "end" to 0, "isNewRecord" to false, "sort" to it["sort"], "str" to 0)
        })))
    }

    // evaluateList(commodityId, pageNo, pageSize): newest first
    on("api/rest/1.0/evaluate/evaluateList") { r ->
        val all = evaluations.filter { it.str("commodityId") == r.s("commodityId") }.sortedByDescending { it.str("createTime") }
        val size = r.i("pageSize", 10)
        ok(obj("count" to all.size, "countNum" to all.size, "evaluateList" to arr(page(all, r.i("pageNo", 1), size)),
            "pageNo" to r.i("pageNo", 1), "pageSize" to size))
    }

    // addCommentInfo: the form fields of AddCommentBean; the comment shows in the product's evaluations
    on("api/rest/1.0/evaluate/addall") { r ->
        if (user(r.s("userId")) == null) return@on fail("请先登录")
        if (r.s("evaluationContent").isBlank()) return@on fail("请填写评价内容")
        if (evaluations.any { it.str("orderId").isNotEmpty() && it.str("orderId") == r.s("orderId") && it.str("commodityId") == r.s("commodityId") })
            return@on fail("该商品已评价")
        val grades = listOf("communityGrade", "merchantGrade", "logisticsGrade").map { r.d(it) }
        evaluations += catalog.getAsJsonObject("evaluationDefaults").merged(r.p).with("id" to newId("e"),
            "createTime" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()), "evaluatePhoto1" to r.s("Photos"),
            "communityName" to r.s("userName"), "synthesizeGrade" to money(grades.average()))
        ok(obj(), "评价成功")
    }

    // ProductCollectBean(userId, commodity, collectType): 1 collects, 2 lets go
    on("api/rest/1.0/collectCommodity/collect") { r ->
        if (user(r.s("userId")) == null) return@on fail("请先登录")
        if (product(r.s("commodity")) == null) return@on fail("商品不存在")
        val key = r.s("userId") to r.s("commodity")
        collected.remove(key)
        if (r.s("collectType") == "1") collected += key
        ok(obj("all" to "0", "evaluate" to "0", "unconfirmed" to "0", "unpaid" to "0", "waitshipments" to "0"),
            if (r.s("collectType") == "1") "收藏成功" else "已取消收藏")
    }

    // MyCollectListBean(userId, merchantId, typeStr): the user's collected products, latest first
    on("api/rest/1.0/collectCommodity/collectList") { r ->
        val items = collected.filter { it.first == r.s("userId") }.reversed().mapNotNull { (_, id) -> product(id) }.map {
            obj("commodityId" to it["commodityId"], "commodityLabel" to it["commodityLabel"], "commodityThumb" to it["commodityThumb"],
                "end" to 0, "id" to "c" + it.str("commodityId"), "isNewRecord" to false, "originalPrice1" to it["originalPrice1"],
                "sort" to it["sort"], "str" to 0, "commodityJoin" to obj("commodityName" to it["commodityName"],
                    "commoditySize" to it["commoditySize"], "isNewRecord" to false, "qty" to it["qty"], "retailPrice" to it["price"]))
        }
        ok(obj("items" to arr(items)))
    }

    // ProductCouponListBean(userId, commodityId): the product's coupons, enable_fetch while the user holds none unused
    on("a/api/coupon/commodity/list") { r ->
        okE(arr(productCoupons(r.s("commodityId")).map {
            obj("activityId" to it["activity_id"], "enable_fetch" to !holds(r.s("userId"), it.str("activity_id")),
                "activityFaceValue" to it.str("face_value"), "activityUseRule" to it["use_rule"], "activityName" to it["coupon_name"],
                "activityImage" to it["coupon_image"], "commodityId" to r.s("commodityId"), "activityType" to it["coupon_type"])
        }))
    }

    // CouponCommodityAcquireBean(userId, commodityId, activityId): the coupon joins the user's coupons
    on("a/api/coupon/commodity/acquire") { r ->
        user(r.s("userId")) ?: return@on failE("请先登录")
        val coupon = productCoupons(r.s("commodityId")).find { it.str("activity_id") == r.s("activityId") } ?: return@on failE("没有这个活动")
        if (holds(r.s("userId"), coupon.str("activity_id"))) return@on failE("您已领取过该券")
        account.coupons += obj("userId" to r.s("userId"), "activity_id" to coupon.str("activity_id"), "code" to newId("C"), "status" to "未使用")
        okE(obj("activities" to arr(emptyList())), "领取成功")
    }
}

/** The coupon centre's activities (account.json) a product names in its "couponActivityIds". */
private fun ShopServer.productCoupons(commodityId: String): List<JsonObject> = product(commodityId)?.strs("couponActivityIds").orEmpty()
    .mapNotNull { id -> account.seed.list("couponActivities").find { it.str("activity_id") == id } }
    .map { account.seed.getAsJsonObject("couponDefaults").merged(it) }

/** Whether the user holds an unused coupon of this activity. */
private fun ShopServer.holds(userId: String, activityId: String) =
    account.coupons.any { it.str("userId") == userId && it.str("activity_id") == activityId && it.str("status") == "未使用" }

private fun ShopServer.searchAnswer(userId: String): JsonObject = obj(
    "hotList" to arr(home.list("keywords").map { obj("isNewRecord" to false, "seekContent" to it["keyword"]) }),
    "historyList" to arr((searches[userId] ?: emptyList<String>()).map { obj("isNewRecord" to false, "seekContent" to it) }))

private fun ShopServer.averageScore(commodityId: String): String =
    evaluations.filter { it.str("commodityId") == commodityId }.map { it.num("synthesizeGrade") }.takeIf { it.isNotEmpty() }?.average()
        ?.let { String.format(java.util.Locale.ROOT, "%.1f", it) } ?: "5.0"

/** The app names a label filter by the label's name ("新品"); the products keep its value ("1"). */
private fun ShopServer.labelValue(name: String) = catalog.list("commodityLabelList").find { it.str("label") == name }?.str("value")
