/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: submitting an order. An order starts unpaid (state "1"); only a test's markPaid pays it.
 */
package shopserver

internal fun ShopServer.orderRoutes() {
    // CommitOrderBean (cart or "buy now"), FlashSaleCommitOrderBean / PromoteSalesCommitOrderBean (one product):
    // the "buy now" line when there is one, else the selected cart lines of the shop; they leave the cart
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
        if (r.s("commitType") == "1" && addresses.none { it.str("userId") == userId && it.str("addressId") == r.s("addressId") })
            return@on fail("请选择收货地址")
        val items = lines.map { line ->
            val product = product(line.str("commodityId")) ?: return@on fail("商品不存在")
            if (line.int("number") > product.int("qty")) return@on fail("${product.str("commodityName")}库存不足")
            val unit = r.s("unitPrice").toDoubleOrNull() ?: priced(product, userId).let { p -> p.str("astrictPriceApp").toDoubleOrNull() ?: p.num("price") }
            obj("commodityId" to product["commodityId"], "commodityName" to product["commodityName"], "commodityThumb" to product["commodityThumb"],
                "number" to line.int("number"), "price" to money(unit), "total" to money(unit * line.int("number")))
        }
        if (r.s("commodityId").isEmpty()) { if (buyNow.remove(userId) == null) cart.removeAll(lines.toSet()) }
        val order = r.p.deepCopy().with("orderId" to newId("o"), "userId" to userId, "shopId" to shopId, "state" to "1", "paid" to false,
            "items" to arr(items), "total" to money(items.sumOf { it.num("total") }))
        orders += order
        ok(obj("orderId" to order["orderId"]), "下单成功")
    }
}
