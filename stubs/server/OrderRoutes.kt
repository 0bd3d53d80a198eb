/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: submitting and paying an order. An order starts unpaid (state "1"); only a test's markPaid pays it:
 * billing here never takes money, so a payment answers unpaid until then. Then the user's orders: lists by state,
 * detail, cancel, delete, return, pick-up code, send track (seeded orders from seed/ordering.json, and submitted ones);
 * and the comments on completed orders: waiting and done lists, what a comment takes from its order, one comment.
 */
package shopserver

import com.google.gson.JsonObject
import kotlin.random.Random

/** The states each tab of the order list (OrderListBean.state) takes. */
private val listStates = mapOf("unpaid" to listOf("1"), "waitshipments" to listOf("2", "9"), "unconfirmed" to listOf("3"),
    "completed" to listOf("4", "5"), "returnOrder" to listOf("60", "61", "62", "63", "64"), "canceled" to listOf("7"))

/** The seeded orders, their lines priced from the catalog, and the comments on some of them. */
internal fun ShopServer.seedOrdering() {
    orders += ordering.list("orders").map { o ->
        val items = o.getAsJsonArray("lines").map { l -> product(l.asJsonArray[0].asString)!! to l.asJsonArray[1].asInt }.map { (p, n) ->
            obj("commodityId" to p["commodityId"], "commodityName" to p["commodityName"], "commodityThumb" to p["commodityThumb"],
                "number" to n, "price" to p["price"], "total" to money(p.num("price") * n))
        }
        ordering.getAsJsonObject("orderDefaults").merged(o).with("items" to arr(items), "total" to money(items.sumOf { it.num("total") }))
    }
    evaluations += ordering.list("evaluations").map { catalog.getAsJsonObject("evaluationDefaults").merged(it) }
    seedPromotionOrders()
}

/** How an order is delivered, as its view names it: "1" (or "9") delivered; else picked up (group and bargain orders too). */
private fun delivery(o: JsonObject) =
    o.str("deliveryType").ifEmpty { if (o.str("commitType") == "2" || o.str("orderType") in listOf("10", "11", "20")) "2" else "1" }

/** An order as OrderDetailEntity.Orders / OrderListEntity.Order carry it. */
private fun ShopServer.view(o: JsonObject): JsonObject {
    val shop = shops.list("shops").find { it.str("shopId") == o.str("shopId") } ?: JsonObject()
    val off = o.list("coupon").sumOf { it.num("discountMoney") }
    val items = o.list("items").map { obj("skuId" to it["commodityId"], "itemTitle" to it["commodityName"], "imageUrl" to it["commodityThumb"],
        "quantity" to it.str("number"), "unitPrice" to it["price"], "spec" to "", "activityLable" to "", "activityRules" to "", "mzCommType" to "0",
        "mainCommId" to "", "combo" to "0", "isNewRecord" to false, "activityList" to arr(emptyList()), "giftComm" to arr(emptyList())) }
    return obj("id" to o["orderId"], "orderId" to o["orderId"], "createTime" to o["createTime"], "currentTimeMillis" to System.currentTimeMillis(),
        "state" to o["state"], "returnType" to o["returnType"],
        "returnCancelType" to if (o.str("state") == "1") "1" else "0",   // "1": it can still be paid (the list's 去支付)
        "deliveryType" to delivery(o),
        "consigneeName" to o["consigneeName"], "consigneeMobile" to o["consigneeMobile"], "province" to o["province"], "city" to o["city"],
        "district" to o["district"], "street" to o["street"], "stationId" to o["shopId"], "stationName" to shop["shopName"],
        "address" to shop["shopAddress"], "tel" to shop["tel"], "lat" to shop["latitude"], "lng" to shop["longitude"],
        "settleAmount" to o["total"], "discountAmount" to money(off), "realTotal" to money(o.num("total") - off), "remake" to o["remake"],
        "skuQuantity" to o.list("items").sumOf { it.int("number") }.toString(), "orderCoupon" to arr(emptyList()), "column7" to "",
        "isNewRecord" to false, "orderDeliveryType" to o["orderDeliveryType"], "orderDeliveryTime" to o["orderDeliveryTime"], "orderDetail" to arr(items))
}

internal fun ShopServer.orderRoutes() {
    // CommitOrderBean (cart or "buy now"), FlashSaleCommitOrderBean / PromoteSalesCommitOrderBean (one product, at the
    // price it sends or its promotion's): the "buy now" line when there is one, else the selected cart lines of the shop; they leave the cart
    on("api/rest/1.0/order/commitOrder") { r ->
        val userId = r.s("userId")
        if (user(userId) == null) return@on fail("请先登录")
        val shopId = r.any("stationId", "shopId")
        val lines = when {
            r.s("commodityId").isNotEmpty() -> listOf(obj("commodityId" to r.s("commodityId"), "number" to r.i("skuQuantity", 1)))
            buyNow[userId] != null -> listOf(buyNow.getValue(userId))
            else -> lines(userId, shopId).filter { it.str("isSelect") == "1" }
        }
        if (lines.isEmpty()) return@on fail("您还没有选择产品")
        if (r.s("deliveryType") == "1" && addresses.none { it.str("userId") == userId && it.str("addressId") == r.s("addressId") })
            return@on fail("请选择收货地址")
        val items = lines.map { line ->
            val product = product(line.str("commodityId")) ?: return@on fail("商品不存在")
            if (line.int("number") > product.int("qty")) return@on fail("${product.str("commodityName")}库存不足")
            val unit = r.s("unitPrice").toDoubleOrNull() ?: promoteSale(r.s("activityId"))?.num("activityPrice")
                ?: priced(product, userId).let { p -> p.str("astrictPriceApp").toDoubleOrNull() ?: p.num("price") }
            obj("commodityId" to product["commodityId"], "commodityName" to product["commodityName"], "commodityThumb" to product["commodityThumb"],
                "number" to line.int("number"), "price" to money(unit), "total" to money(unit * line.int("number")))
        }
        if (r.s("commodityId").isEmpty()) { if (buyNow.remove(userId) == null) cart.removeAll(lines.toSet()) }
        val order = r.p.deepCopy().with("orderId" to newId("o"), "userId" to userId, "shopId" to shopId, "state" to "1", "paid" to false,
            "createTime" to java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(java.util.Date()),
            "items" to arr(items), "total" to money(items.sumOf { it.num("total") }))
        orders += order
        ok(obj("orderId" to order["orderId"]), "下单成功")
    }

    // UserIdBean: texts the user's phone a code for a balance payment (printed, as the log-in code is)
    on("a/api/app/sms/balancePay/code") { r ->
        val phone = user(r.s("userId"))?.str("mobile") ?: return@on failE("请先登录")
        val code = (Random.nextInt(900000) + 100000).toString()
        smsCodes[phone] = code
        println("SMS code for $phone: $code")
        okE(null, "验证码已发送")
    }

    // OrderPayBean(userId, orderId, activityId, column1 = way: "0" WeChat, "3" balance, "4" balance and WeChat, code), and
    // GroupBuyOrderPayBean (the same fields) for a group order: WeChat gets a prepay order to hand to the WeChat app;
    // balance takes the texted code, then answers as the order stands: paid only when a test marked it so
    listOf("a/api/sdk/pay/unified/order", "a/api/pay/sdk/android/group/buying/unified/order").forEach { path -> on(path) { r ->
        val order = orders.find { it.str("orderId") == r.s("orderId") && it.str("userId") == r.s("userId") } ?: return@on failE("订单不存在")
        val phone = user(r.s("userId"))!!.str("mobile")
        if (r.s("column1") != "0") {
            if (r.s("code").isEmpty() || smsCodes[phone] != r.s("code")) return@on failE("验证码错误")
            smsCodes.remove(phone)
        }
        if (r.s("column1") != "3") return@on okE(obj("orderId" to order["orderId"], "appId" to "", "partnerId" to "stand-in",
            "prepayId" to "wx" + order.str("orderId"), "packageValue" to "Sign=WXPay", "nonceStr" to order.str("orderId"),
            "timeStamp" to (System.currentTimeMillis() / 1000).toString(), "sign" to "stand-in"))
        if (!order.get("paid").asBoolean) return@on failE("支付未完成，订单未付款")
        okE(null, "支付成功")
    } }
    // orderId: coupons a paid order gives (no order here gives any)
    on("api/rest/1.0/couponOrder/query/{orderId}") { okE(obj("coupon" to false, "couponAmt" to "0.00")) }

    // OrderListBean(userId, state: a tab's name, pageNo from 1, pageSize): the user's orders, latest first
    on("api/rest/1.0/order/list") { r ->
        user(r.s("userId")) ?: return@on fail("请先登录")
        val all = orders.filter { it.str("userId") == r.s("userId") && it.str("orderType") !in listOf("10", "11", "20") && (listStates[r.s("state")]?.contains(it.str("state")) ?: true) }
            .sortedByDescending { it.str("createTime") }
        val size = r.i("pageSize", 10)
        ok(obj("count" to all.size, "pageNo" to r.i("pageNo", 1), "pageSize" to size, "totalPage" to pageCount(all.size, size),
            "orders" to arr(page(all, r.i("pageNo", 1), size).map { view(it) })))
    }
    fun order(r: Req) = orders.find { it.str("orderId") == r.s("orderId") }
    // OrderIdBean
    on("api/rest/1.0/order/detail") { r -> order(r)?.let { ok(obj("orders" to view(it))) } ?: fail("订单不存在") }
    // cancel: before it is shipped; delete: once it is over; return: once it is shipped
    fun change(path: String, from: List<String>, done: String, to: (JsonObject) -> Unit) = on(path) { r ->
        val o = order(r) ?: return@on fail("订单不存在")
        if (o.str("state") !in from) return@on fail("当前订单状态不能操作")
        to(o)
        ok(null, done)
    }
    change("api/rest/1.0/order/cancel", listOf("1", "2", "9"), "订单已取消") { it.addProperty("state", "7") }
    change("api/rest/1.0/order/delete", listOf("5", "7", "60", "63", "64"), "订单已删除") { orders.remove(it) }
    change("api/rest/1.0/order/commitReturn", listOf("3", "5"), "退货申请已提交") { it.addProperty("state", "61") }

    // OrderIdBean: a pick-up order's code (a picture, in base64) and the shop to fetch it from
    on("api/rest/1.0/order/pickupCode") { r ->
        val o = order(r) ?: return@on fail("订单不存在")
        if (delivery(o) in listOf("1", "9") || o.str("state") !in listOf("2", "3")) return@on fail("该订单没有取货码")
        val shop = shops.list("shops").find { it.str("shopId") == o.str("shopId") } ?: JsonObject()
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(32, 32, 1), "png", it) }
        ok(obj("code" to java.util.Base64.getEncoder().encodeToString(png.toByteArray()), "address" to shop["shopAddress"],
            "stationName" to shop["shopName"], "tel" to shop["tel"]))
    }
    // OrderIdBean: a delivery's track: shop and receiver on the map, the rider once it is on its way, the steps so far
    on("api/rest/1.0/carrierRoute/query") { r ->
        val o = order(r) ?: return@on failE("订单不存在")
        if (o.str("commitType") == "2" || o.str("state") !in listOf("2", "3", "4", "5")) return@on failE("暂无配送信息")
        val shop = shops.list("shops").find { it.str("shopId") == o.str("shopId") } ?: JsonObject()
        val going = o.str("state") != "2"
        val steps = listOf(o.str("createTime") to "订单已提交", o.str("createTime") to "门店已接单，正在配货") + (if (going) listOf(o.str("createTime") to "骑手已取货，正在配送") else emptyList())
        okE(ordering.getAsJsonObject("carrier").with("stationLatitude" to shop["latitude"], "stationLongitude" to shop["longitude"],
            "consigneeLatitude" to o["lat"], "consigneeLongitude" to o["lng"],
            "latitude" to if (going) ((shop.num("latitude") + o.num("lat")) / 2).toString() else null,
            "longitude" to if (going) ((shop.num("longitude") + o.num("lng")) / 2).toString() else null,
            "predictTime" to if (going) o["createTime"] else null,
            "carrierRouteList" to arr(steps.reversed().map { (t, m) -> obj("occurredAtDate" to t, "stateMsg" to m) })))
    }
    // WaitCommentBean(userId, pageSize, pageNo from 1): the lines of the user's completed orders not yet commented
    on("api/rest/1.0/order/findEvaluateComm") { r ->
        val all = orders.filter { it.str("userId") == r.s("userId") && it.str("state") in listOf("4", "5") }.sortedByDescending { it.str("createTime") }
            .flatMap { o -> o.list("items").map { o to it } }
            .filter { (o, line) -> evaluations.none { it.str("orderId") == o.str("orderId") && it.str("commodityId") == line.str("commodityId") } }
            .map { (o, line) -> obj("orderId" to o["orderId"], "commodityId" to line["commodityId"], "commodityName" to line["commodityName"],
                "commodityPhoto" to line["commodityThumb"], "spec" to "", "isNewRecord" to false) }
        val size = r.i("pageSize", 10)
        ok(obj("commList" to arr(page(all, r.i("pageNo", 1), size)), "count" to all.size, "pageNo" to r.i("pageNo", 1), "pageSize" to size,
            "totalPage" to pageCount(all.size, size)))
    }
    // userId, pageSize, pageNo: the user's comments, newest first ("count" is the number of pages, as the app pages by it)
    on("api/rest/1.0/evaluate/overEvaluateList") { r ->
        val all = evaluations.filter { it.str("userId") == r.s("userId") }.sortedByDescending { it.str("createTime") }
        val size = r.i("pageSize", 10)
        ok(obj("count" to pageCount(all.size, size), "countNum" to all.size, "evaluateList" to arr(page(all, r.i("pageNo", 1), size)),
            "pageNo" to r.i("pageNo", 1), "pageSize" to size))
    }
    // orderId: what a comment on the order takes from it (shop, delivery)
    on("api/rest/1.0/evaluate/isEvaluate") { r ->
        val o = order(r) ?: return@on fail("订单不存在")
        val shop = shops.list("shops").find { it.str("shopId") == o.str("shopId") } ?: JsonObject()
        ok(obj("deliveryType" to if (o.str("commitType") == "2") "2" else "1", "isEvaluate" to "0", "logisticsGrade" to "5.0",
            "merchantGrade" to "", "merchantId" to o["shopId"], "merchantName" to shop["shopName"]))
    }
    // evaluateId: one comment
    on("api/rest/1.0/evaluate/evaluateDetails") { r ->
        evaluations.find { it.str("id") == r.s("evaluateId") }?.let { ok(obj("evaluateInfo" to it)) } ?: fail("评价不存在")
    }
}
