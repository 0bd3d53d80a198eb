/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: the cart (per user and shop): add, buy now, read (with full-present groups), count, change a count, remove,
 * select, and the purchase-limit check before submitting.
 */
package shopserver

import com.google.gson.JsonObject

internal fun ShopServer.cartRoutes() {
    // AddShoppingCarBean(userId, shopId, commodityId, returnMoneyUserId, amount, frozenCount): adds amount (at least 1)
    on("api/rest/1.0/shoppingCartNew/add") { r ->
        if (user(r.s("userId")) == null) return@on fail("请先登录")
        val product = product(r.s("commodityId")) ?: return@on fail("商品不存在")
        val line = lines(r.s("userId"), r.s("shopId")).find { it.str("commodityId") == product.str("commodityId") }
        val number = (line?.int("number") ?: 0) + maxOf(r.i("amount", 1), 1)
        if (number > product.int("qty")) return@on fail("库存不足")
        if (line == null) cart += obj("shoppingCartId" to newId("sc"), "userId" to r.s("userId"), "shopId" to r.s("shopId"),
            "commodityId" to product.str("commodityId"), "number" to number, "frozenCount" to r.i("frozenCount", 0),
            "isSelect" to "1", "returnMoneyUserId" to r.s("returnMoneyUserId"))
        else line.apply { addProperty("number", number); addProperty("frozenCount", r.i("frozenCount", 0)) }
        ok(obj(), "加入购物车成功")
    }

    // AddAtonceBean(userId, shopId, number, returnMoneyUserId, commodityId, frozenCount): the one line "buy now" settles
    on("api/rest/1.0/shoppingCartNew/addAtonce") { r ->
        if (user(r.s("userId")) == null) return@on fail("请先登录")
        val product = product(r.s("commodityId")) ?: return@on fail("商品不存在")
        val number = maxOf(r.i("number", 1), 1)
        if (number > product.int("qty")) return@on fail("库存不足")
        buyNow[r.s("userId")] = obj("shoppingCartId" to newId("sc"), "userId" to r.s("userId"), "shopId" to r.s("shopId"),
            "commodityId" to product.str("commodityId"), "number" to number, "frozenCount" to r.i("frozenCount", 0), "isSelect" to "1",
            "returnMoneyUserId" to r.s("returnMoneyUserId"))
        ok(obj())
    }

    // ShoppingCarCountBean(userId, shopId, fromType)
    on("api/rest/1.0/shoppingCartNew/number") { r ->
        ok(obj("number" to lines(r.s("userId"), r.s("shopId")).sumOf { it.int("number") }.toString()))
    }
    on("api/rest/1.0/shoppingCartNew/newFind5") { r ->
        if (user(r.s("userId")) == null) return@on fail("请先登录")
        ok(withFullPresents(cartAnswer(r.s("userId"), lines(r.s("userId"), r.s("shopId")))))
    }

    // ShoppingCarAddRemoveDeleteBean(shoppingCartId, commoditySize, number, type, returnMoneyUserId):
    // number "" with type "1"/"2" adds or takes one; number "0" (or type "3") removes the line; another number sets it
    on("api/rest/1.0/shoppingCartNew/edit") { r ->
        val line = cart.find { it.str("shoppingCartId") == r.s("shoppingCartId") } ?: return@on fail("购物车中没有这件商品")
        val stock = product(line.str("commodityId"))?.int("qty") ?: 0
        val now = line.int("number")
        val remove = r.s("number") == "0" || r.s("type") == "3"
        val number = when {
            remove -> 0
            r.s("number").isNotEmpty() -> r.i("number", now)
            r.s("type") == "1" -> now + 1
            r.s("type") == "2" -> now - 1
            else -> return@on fail("操作类型错误")
        }
        if (remove) cart.remove(line)
        else if (number < 1) return@on fail("购买数量最小为1")
        else if (number > stock) return@on fail("库存不足")
        else line.addProperty("number", number)
        ok(obj())
    }

    // isSelect(shoppingCartId: one id or several joined by ",", type "1" select / "2" unselect)
    on("api/rest/1.0/shoppingCartNew/isSelect") { r ->
        val ids = r.s("shoppingCartId").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val found = cart.filter { it.str("shoppingCartId") in ids }
        if (found.isEmpty()) return@on fail("购物车中没有这件商品")
        found.forEach { it.addProperty("isSelect", if (r.s("type") == "1") "1" else "0") }
        ok(obj())
    }

    // LimitCommNumBean(userId, stationId, items: [Item(skuId, itemTitle, spec, quantity)]): stock and per-user limits
    on("api/rest/1.0/commodityActivity/limitCommNumNew") { r ->
        val items = r.p.list("items").ifEmpty { r.p.list("commNumList") }
        if (items.isEmpty()) return@on fail("您还没有选择产品")
        for (item in items) {
            val product = product(item.str("skuId")) ?: return@on fail("商品不存在：${item.str("itemTitle")}")
            val name = product.str("commodityName")
            if (item.int("quantity") > product.int("qty")) return@on fail("${name}库存不足")
            val limit = product.int("commLimit")
            if (limit > 0 && item.int("quantity") + product.int("yetCommLimit") > limit) return@on fail("${name}每人限购${limit}件")
        }
        ok(obj())
    }
}

/**
 * The cart tab's full-present groups (catalog.json "fullPresents"): an activity's lines leave the plain list for its group;
 * the group's gifts are given ("赠品", no title) once its lines reach minCount, before that the title names the rule.
 */
private fun ShopServer.withFullPresents(answer: JsonObject): JsonObject {
    val commodity = answer.getAsJsonObject("commodity")
    val plain = commodity.list("commodityList").toMutableList()
    val groups = catalog.list("fullPresents").mapNotNull { fp ->
        val group = plain.filter { it.str("commodityId") in fp.strs("commodityIds") }.ifEmpty { return@mapNotNull null }
        plain.removeAll(group)
        val reached = group.sumOf { it.int("commodityNumber") } >= fp.int("minCount")
        obj("activityTitle" to if (reached) "" else fp.str("activityTitle"), "fulllist" to arr(group), "giftId" to fp["giftId"],
            "giftList" to fp["giftList"], "giftName" to fp["giftName"])
    }
    commodity.add("commodityList", arr(plain))
    commodity.add("fullPresentList", arr(groups))
    return answer
}

/** The user's cart lines in one shop (all shops when [shopId] is empty). */
internal fun ShopServer.lines(userId: String, shopId: String): List<JsonObject> =
    cart.filter { it.str("userId") == userId && (shopId.isEmpty() || it.str("shopId") == shopId) }

/** Whether the user is VIP on any card (only a test's setVip makes one) and so pays VIP prices where the shop offers them. */
internal fun ShopServer.isVip(userId: String): Boolean =
    user(userId)?.getAsJsonObject("vipStates")?.entrySet()?.any { it.value.asString == "1" } ?: false

/** A product as a user sees it: the new-user price only for a user with no paid order. */
internal fun ShopServer.priced(product: JsonObject, userId: String): JsonObject =
    if (product.str("newUser") == "1" && !hasPaidOrder(userId)) product else product.with("astrictPriceApp" to "")

/** The cart answer (NewShopCarListEntity) for [lines]: each line a CommodityX, totals over the selected ones. */
internal fun ShopServer.cartAnswer(userId: String, lines: List<JsonObject>): JsonObject {
    val shopId = lines.firstOrNull()?.str("shopId")
    val vip = isVip(userId) && shops.list("shops").any { it.str("shopId") == shopId && it.str("openVipBiz") == "1" }
    var payTotal = 0.0; var newUserOff = 0.0; var vipOff = 0.0; var vipCouldSave = 0.0
    val commodities = lines.mapNotNull { line ->
        val p = priced(product(line.str("commodityId")) ?: return@mapNotNull null, userId)
        val n = line.int("number")
        val price = p.num("price")
        val unit = when {
            p.str("astrictPriceApp").isNotEmpty() -> p.num("astrictPriceApp")
            vip && p.num("proPrice") > 0 -> p.num("proPrice")
            else -> price
        }
        if (line.str("isSelect") == "1") {
            payTotal += unit * n
            if (p.str("astrictPriceApp").isNotEmpty()) newUserOff += (price - unit) * n
            else if (vip) vipOff += (price - unit) * n
            else if (p.num("proPrice") > 0) vipCouldSave += (price - p.num("proPrice")) * n
        }
        p.merged(obj("shoppingCartId" to line["shoppingCartId"], "commodityNumber" to n.toString(),
            "commodityTotal" to money(unit * n), "isSelect" to line["isSelect"], "returnMoneyUserId" to line["returnMoneyUserId"],
            "frozenCount" to line.str("frozenCount"), "isFrozen" to if (line.int("frozenCount") > 0) "1" else "0"))
    }
    return obj("ALLLPrice" to money(newUserOff + vipOff),  // what the member prices took off: the form adds it back for the goods total
        "NULPrice" to money(newUserOff), "PULPrice" to money(vipOff),
        "vipUserNumber" to "0", "freightCost" to "0.00", "specialCommodityId" to "", "specialRemarks" to "", "timeRemark" to "",
        "dateRemark" to "", "Prental" to 0.0, "commodity" to obj("commodityList" to arr(commodities), "fullPresentList" to arr(emptyList())),
        "commodityTotal" to money(payTotal), "ifProLosePrice" to money(vipCouldSave), "promotionInfo" to null, "integral" to "0",
        "creditCommodity" to "", "packingMoney" to "0.00", "rechargeUserNumber" to "0", "isZero" to arr(emptyList()),
        "vipUserNumberAvailable" to "0")
}
