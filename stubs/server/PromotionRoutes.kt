/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: the promotion jobs from seed/promotion.json: which shops join each kind of activity, group
 * buys, bargains, the flash sale's phases, the promoted products and the discount cards. Opening or joining a group
 * makes an unpaid order in the server's orders (orderType "10" open, "11" join); a group counts a member only once
 * that order is paid, which nothing here does (only a test's markPaid). A bargain is an order ("20") that friends'
 * cuts bring down to the floor price; "purchaseNow" ends the cutting and leaves it to be paid. A discount card is
 * bought through an unpaid order ("60"). VIP coupons and opening gifts go to a VIP only (a test's setVip) and join
 * the user's coupons (account.coupons), as do the red packet rain's prizes. Paying answers unpaid (AccountRoutes.kt; a group
 * order's pay is answered as an order's, OrderRoutes.kt).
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

/** A bargain activity with its product's name, pictures and price. */
private fun ShopServer.cutActive(id: String): JsonObject? = promotion.list("cutActives").find { it.str("activityId") == id }?.let { a ->
    val p = product(a.str("commId")) ?: return null
    a.with("id" to a["activityId"], "commFloorPrice" to a["floorPrice"], "commName" to p["commodityName"], "commActivityPhoto" to p["commodityThumb"], "activityPhoto" to p["commodityThumb"],
        "commOriginalPrice" to p["price"], "unitPrice" to p["price"], "commClass" to p["firstClassifyId"], "skuId" to a["commId"], "itemTitle" to p["commodityName"],
        "detailsPhoto1" to p["detailsPhoto1"], "detailsPhoto2" to "", "detailsPhoto3" to "", "detailsPhoto4" to "", "detailsPhoto5" to "", "orderId" to "")
}

/** The promoted product's sale that [id] names (PromoteSalesCommitOrderBean.activityId), or null. */
internal fun promoteSale(id: String) = promotion.list("promoteSales").find { it.str("commodityJoinActivityId") == id }

private fun discountCard(id: String): JsonObject? = promotion.getAsJsonObject("discountCards").let { it.list("mouthCard") + it.list("privilegeCard") }
    .find { it.str("id") == id }

/** The bargains: the seed's and the users' (orders "20"). */
private fun ShopServer.cutOrders(): List<JsonObject> =
    promotion.list("cutOrders").map { it.with("begin" to System.currentTimeMillis() - it.int("minutesAgo") * 60_000L, "cutState" to "1") } +
        orders.filter { it.str("orderType") == "20" }

/** A bargain as CommModel: its price after the friends' cuts, its state ("3" once paid) and its 24 hours. */
private fun ShopServer.commModel(o: JsonObject): JsonObject {
    val a = cutActive(o.str("activityId"))!!
    val owner = user(o.str("userId"))!!
    val helps = o.list("helps")
    val price = maxOf(a.num("floorPrice"), a.num("unitPrice") - helps.sumOf { it.num("helpPrice") })
    val begin = o.str("begin").toLong()
    return a.with("activityHelpRecordList" to arr(helps.mapIndexed { i, h -> h.with("id" to "${o.str("orderId")}-$i", "orderId" to o["orderId"],
            "createTime" to begin, "create_time" to time(begin), "column1" to "", "isNewRecord" to false, "isValid" to "1", "wxAvatarUrl" to "") }),
        "changeTime" to o.str("changeTime").toLongOrNull(), "column1" to "1", "column2" to a["commActivityName"], "column3" to "",
        "createTime" to begin, "create_time" to time(begin), "expirationTime" to begin + 24 * 3600_000L, "expiration_time" to time(begin + 24 * 3600_000L),
        "helpTimes" to helps.size.toString(), "imageUrl" to a["commActivityPhoto"], "isNewRecord" to false, "isValid" to "1", "orderId" to o["orderId"],
        "quantity" to "1", "realTimePrice" to money(price), "spec" to "", "state" to if (o.str("paid") == "true") "3" else o.str("cutState"),
        "stationId" to o["shopId"], "stationName" to "", "userId" to owner["userId"], "userMobile" to owner["mobile"], "userName" to owner["nickname"],
        "wxAvatarUrl" to image(owner.str("avatarUrl")))
}

/**
 * The day's flash sale phases: the home tab's (all day) with the seed's further products, and a later one that
 * starts within the hour, or at the day's last seconds (times of day, as the app compares them). Each product with its size and sold share.
 */
private fun ShopServer.flashPhases(): List<JsonObject> {
    val later = SimpleDateFormat("HH:mm:ss").format(Date(minOf(System.currentTimeMillis() + 3600_000L,
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time(System.currentTimeMillis()).take(10) + " 23:59:58").time)))
    val seed = promotion.getAsJsonObject("flashSale")
    val home = this.home.getAsJsonObject("flashSale")
    return listOf(home.with("list" to arr(home.list("list") + seed.list("more"))), seed.getAsJsonObject("later").with("beginTime" to later))
        .map { p -> p.with("list" to arr(p.list("list").map { a -> a.with("phaseId" to p["phaseId"], "commoditySize" to product(a.str("commodityId"))?.get("commoditySize"),
            "saleRate" to a.num("saleVolume") * 100 / a.num("totalVolume")) })) }
}

/** Whether the user holds a coupon taken from [source] ("vipCoupon", "vipGift"), of [key] or of any. */
private fun ShopServer.acquired(userId: String, source: String, key: String?) =
    account.coupons.any { it.str("userId") == userId && it.has(source) && (key == null || it.str(source) == key) }

/** A VIP takes a coupon (of [activityId]) from [source] once; the refusal, or null when taken. */
private fun ShopServer.vipTake(userId: String, source: String, key: String, activityId: String): String? {
    user(userId) ?: return "请先登录"
    if (!isVip(userId)) return "开通PLUS会员后可领取"
    if (acquired(userId, source, key)) return "您已领取过该券"
    account.coupons += obj("userId" to userId, "activity_id" to activityId, "code" to newId("C"), "status" to "未使用", source to key)
    return null
}

/** The red packet rain prizes the user has won (each rain played gives one). */
private fun ShopServer.stormPrizes(userId: String) = account.coupons.count { it.str("userId") == userId && it.has("storm") }

internal fun ShopServer.promotionRoutes() {
    // VipActivityBean(vipType): the VIP page's activities
    on("a/api/vip/right/url") { okE(promotion.getAsJsonObject("vip")["activities"]) }

    // UserIdBean: the VIP coupons the user has not acquired yet (the page's banner)
    on("a/api/vip/valid/coupon/check") { r ->
        user(r.s("userId")) ?: return@on failE("请先登录")
        okE(arr(promotion.getAsJsonObject("vip").list("coupons").filter { !acquired(r.s("userId"), "vipCoupon", it.str("couponType")) }
            .map { obj("couponType" to it["couponType"], "couponImage" to it["couponImage"]) }))
    }

    // VipCouponAcquireBean(userId, couponType): a VIP takes the coupon once; it joins the user's coupons
    on("a/api/vip/valid/coupon/acquire") { r ->
        val c = promotion.getAsJsonObject("vip").list("coupons").find { it.str("couponType") == r.s("couponType") } ?: return@on failE("没有这种券")
        vipTake(r.s("userId"), "vipCoupon", c.str("couponType"), c.str("activity_id"))?.let { return@on failE(it) }
        okE(null, "领取成功")
    }

    // VipBirthdayCouponCheckBean(userId, vipType): a VIP whose birthday month it is, not yet acquired
    on("a/api/vip/birthday/coupon/check") { r ->
        val u = user(r.s("userId")) ?: return@on failE("请先登录")
        val month = SimpleDateFormat("MM").format(Date())
        okE(obj("birthdayCoupon" to (isVip(r.s("userId")) && u.str("birthday").drop(5).take(2) == month && !acquired(r.s("userId"), "vipBirthday", month))))
    }

    // UserIdBean: how many opening gifts a VIP may still pick (one), and the gifts
    on("mallserver/api/vip/coupon/pay/success/summary") { r ->
        user(r.s("userId")) ?: return@on fail("请先登录")
        ok(obj("availableQuantity" to if (isVip(r.s("userId")) && !acquired(r.s("userId"), "vipGift", null)) "1" else "0"))
    }
    on("mallserver/api/vip/coupon/pay/success/activity") {
        ok(arr(promotion.getAsJsonObject("vip").list("gifts").map { it.with("selected" to false) }))
    }

    // PaySuccessAcquireBean(userId, activityId): the picked gift joins the user's coupons
    on("mallserver/api/vip/coupon/pay/success/acquire") { r ->
        val g = promotion.getAsJsonObject("vip").list("gifts").find { it.str("activityId") == r.s("activityId") } ?: return@on fail("没有这个礼包")
        if (acquired(r.s("userId"), "vipGift", null)) return@on fail("您已领取过会员礼包")
        vipTake(r.s("userId"), "vipGift", g.str("activityId"), g.str("activity_id"))?.let { return@on fail(it) }
        ok(null, "领取成功")
    }

    // StormListBean(userId, userMobile, cityId): the red packet rain and how many times the user may still play
    on("a/api/coupon/storm/list") { r ->
        user(r.s("userId")) ?: return@on failE("请先登录")
        val rain = promotion.getAsJsonObject("redPacketRain")
        okE(obj("activityId" to rain["activityId"], "frequency" to (rain.int("times") - stormPrizes(r.s("userId"))).toString()))
    }

    // StormResultBean(userId, userMobile, activityId): a played rain gives the next prize; it joins the user's coupons
    on("a/api/coupon/storm/result") { r ->
        user(r.s("userId")) ?: return@on failE("请先登录")
        val rain = promotion.getAsJsonObject("redPacketRain")
        if (r.s("activityId") != rain.str("activityId")) return@on failE("活动不存在")
        val taken = stormPrizes(r.s("userId"))
        if (taken >= rain.int("times")) return@on failE("剩余次数不足")
        val prize = rain.list("prizes")[taken % rain.list("prizes").size]
        account.coupons += obj("userId" to r.s("userId"), "activity_id" to prize["activity_id"], "code" to newId("C"), "status" to "未使用", "storm" to prize["name"])
        okE(arr(listOf(obj("couponType" to prize["couponType"], "name" to prize["name"], "rule" to prize["rule"]))))
    }

    // the discount cards: month cards with their coupons, privilege cards with their products by week day
    on("api/rest/1.0/activityInfo/queryCommList") {
        val cards = promotion.getAsJsonObject("discountCards")
        val common = obj("activityId" to "", "createDate" to "", "updateDate" to "", "isNewRecord" to false, "isValid" to "1", "sort" to "1")
        ok(obj("mouthCard" to arr(cards.list("mouthCard").map { c -> common.merged(c).with("listCoupon" to arr(c.list("listCoupon").map {
                common.merged(it).with("id" to it["couponId"], "cardId" to c["id"], "cardType" to c["cardType"]) })) }),
            "privilegeCard" to arr(cards.list("privilegeCard").map { c -> common.merged(c).with("listMapComm" to arr(c.list("listMapComm").map { day ->
                day.with("CommList" to arr(day.list("CommList").mapNotNull { m -> product(m.str("commodityId"))?.let { p -> m.with("id" to m["commodityId"],
                    "cardId" to c["id"], "column1" to p["commodityName"], "column2" to p["commodityThumb"], "price" to p.num("price"),
                    "weekDay" to 0, "isValid" to 1, "sort" to 0, "isNewRecord" to false) } })) })) })))
    }

    // DiscountsCardRulesBean(cardId)
    on("api/rest/1.0/activityInfo/queryCardRules") { r -> discountCard(r.s("cardId"))?.let { ok(obj("rules" to it["rules"])) } ?: fail("卡不存在") }

    // DiscountsCardCommitOrderBean(userId, stationId, cardId): an unpaid order for the card; its pay data names no
    // WeChat prepayment (none can be made here)
    on("api/rest/1.0/activityInfo/commitOrder") { r ->
        if (user(r.s("userId")) == null) return@on fail("请先登录")
        val card = discountCard(r.s("cardId")) ?: return@on fail("卡不存在")
        val order = obj("orderId" to newId("o"), "orderType" to "60", "userId" to r.s("userId"), "shopId" to r.s("stationId"), "state" to "1",
            "paid" to false, "cardId" to card["id"], "items" to arr(emptyList<Any>()), "total" to card["cardPrice"])
        orders += order
        ok(obj("orderId" to order["orderId"], "payData" to obj("orderId" to order["orderId"],
            *listOf("appId", "partnerId", "prepayId", "packageValue", "nonceStr", "timeStamp", "sign").map { it to "" }.toTypedArray())))
    }

    // OnlineActivityBean(stationId): whether the shop runs the promotions (saleInfoState) and sells coupons
    on("api/rest/1.0/activityInfo/queryOnlineActivity") { r ->
        ok(obj("buyCouponInfoState" to true, "saleInfoState" to (r.s("stationId") in promotion.getAsJsonObject("activityShops").strs("sale"))))
    }

    // PromoteSalesListBean(stationId, pageNo from 1, pageSize): the promoted products
    on("api/rest/1.0/activitySale/queryCommList") { r ->
        val all = promotion.list("promoteSales").mapNotNull { s ->
            val p = product(s.str("commodityId")) ?: return@mapNotNull null
            p.merged(s).with("commodityJoin" to obj("commodityName" to p["commodityName"], "commoditySize" to p["commoditySize"], "isNewRecord" to false,
                "retailPrice" to p["price"]), "carouselPhoto2" to "", "carouselPhoto3" to "", "yetCommLimit" to 0, "end" to 0, "str" to 0, "sort" to 0)
        }
        val size = r.i("pageSize", 10)
        ok(obj("count" to all.size, "pageNo" to r.i("pageNo", 1), "pageSize" to size, "totalPage" to pageCount(all.size, size),
            "commList" to arr(page(all, r.i("pageNo", 1), size))))
    }

    // FlashSaleActivityListBean(storeId, phaseId): the day's phases, the chosen one's products, the server's time
    on("a/api/flash/sale/activity/list") { r ->
        val phases = flashPhases()
        val phase = phases.find { it.str("phaseId") == r.s("phaseId") } ?: phases.first()
        okE(obj("phase" to arr(phases.map { obj("phaseId" to it["phaseId"], "beginTime" to it["beginTime"], "endTime" to it["endTime"]) }),
            "activity" to arr(phase.list("list")), "nowTime" to SimpleDateFormat("HH:mm:ss").format(Date())))
    }

    // FlashSaleActivityDetailBean(activityId): one product's sale in its phase
    on("a/api/flash/sale/activity/detail") { r ->
        val phase = flashPhases().find { p -> p.list("list").any { it.str("activityId") == r.s("activityId") } } ?: return@on failE("活动不存在")
        val a = phase.list("list").first { it.str("activityId") == r.s("activityId") }
        okE(a.with("beginTime" to phase["beginTime"], "endTime" to phase["endTime"], "nowTime" to SimpleDateFormat("HH:mm:ss").format(Date()),
            "orderLimit" to a.int("userLimit"), "remark" to a["activityInfo"]))
    }

    // CutActiveBean(userId, page from 0, page_size): the bargain activities
    on("a/api/app/activityHelpComm/list") { r ->
        val all = promotion.list("cutActives").mapNotNull { cutActive(it.str("activityId")) }
        val size = r.i("page_size", 10)
        okE(obj("list" to arr(page(all, r.i("page", 0), size, first = 0)), "page" to r.i("page", 0), "page_size" to size,
            "total" to all.size, "total_page" to pageCount(all.size, size)))
    }

    // CutDetailBean(activityId, skuId, userId): the user's bargain on it (commModel), or the activity when none
    on("a/api/activityHelpComm/detail") { r ->
        val a = cutActive(r.s("activityId")) ?: return@on fail("活动不存在")
        val mine = cutOrders().find { it.str("activityId") == a.str("activityId") && it.str("userId") == r.s("userId") && r.s("userId").isNotEmpty() }
        ok(a.with("commModel" to mine?.let { commModel(it) }, "flag" to "", "isUserId" to "0"))
    }

    // CutJustAttentionBean(activityId, skuId, userId, stationId, ...): the user starts a bargain (one per activity)
    on("api/rest/1.0/activityHelp/preOrder") { r ->
        if (user(r.s("userId")) == null) return@on fail("请先登录")
        val a = cutActive(r.s("activityId")) ?: return@on fail("活动不存在")
        cutOrders().find { it.str("activityId") == a.str("activityId") && it.str("userId") == r.s("userId") }?.let { return@on fail("您已参与该砍价") }
        val order = obj("orderId" to newId("o"), "orderType" to "20", "userId" to r.s("userId"), "shopId" to r.s("stationId"), "state" to "1", "paid" to false,
            "activityId" to a["activityId"], "cutState" to "1", "begin" to System.currentTimeMillis(), "helps" to arr(emptyList<Any>()), "total" to a["unitPrice"])
        orders += order
        ok(obj("orderId" to order["orderId"]), "参与成功")
    }

    // CutOrderDetailBean(orderId, userId): a bargain as the viewer sees it (has helped it? their own on the activity)
    on("api/rest/1.0/activityHelp/helpActivityDetails") { r ->
        val o = cutOrders().find { it.str("orderId") == r.s("orderId") } ?: return@on fail("砍价不存在")
        val own = cutOrders().find { it.str("activityId") == o.str("activityId") && it.str("userId") == r.s("userId") && it !== o }
        ok(obj("commModel" to commModel(o), "isUserId" to if (o.list("helps").any { it.str("userId") == r.s("userId") }) "1" else "0",
            "helpTimes" to o.list("helps").size.toString(), "helpOrderId" to (own?.str("orderId") ?: "")))
    }

    // CutPayNowBean(orderId): cutting ends, the bargain waits to be paid at its price
    on("api/rest/1.0/activityHelp/purchaseNow") { r ->
        val o = orders.find { it.str("orderId") == r.s("orderId") && it.str("orderType") == "20" } ?: return@on fail("砍价不存在")
        if (o.str("cutState") != "1") return@on fail("该砍价已结束")
        o.addProperty("cutState", "2"); o.addProperty("changeTime", System.currentTimeMillis())
        o.addProperty("total", commModel(o).str("realTimePrice"))
        ok(null, "请在30分钟内完成支付")
    }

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

    // GroupOrderDetailBean(storeId, orderId): a group order with its group as it stands, its state named as the list names it
    on("a/api/group/buying/order/detail") { r ->
        val o = orders.find { it.str("orderId") == r.s("orderId") && it.str("orderType") in listOf("10", "11") } ?: return@on failE("订单不存在")
        val g = groups().find { it.str("instanceId") == o.str("instanceId") } ?: return@on failE("该团不存在")
        val state = groupState(o)
        okE(g.with("orderId" to o["orderId"], "orderCode" to o["orderId"], "orderState" to state, "orderDate" to time(o.str("begin").toLong()),
            "orderAmount" to o.num("total"), "surplus" to g.str("surplus"), "user" to users(g), *groupButtons(state),
            "orderRemark" to "", "returnType" to "", "column11" to ""))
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
