/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: the account jobs (issue 13) from seed/account.json: the mine tab's assets and VIP tips, the coupon
 * centre (activities by goods class, acquire), the user's coupons by state and their details, gift cards by state,
 * feedback (kept).
 */
package shopserver

import com.google.gson.JsonObject

/** What the account jobs keep: the seed and the users' coupons (seeded and acquired). */
class AccountState(val seed: JsonObject) {
    val coupons = ArrayList<JsonObject>(seed.list("userCoupons"))
    val feedback = ArrayList<JsonObject>()   // FeedbackBean as posted
}

private val couponStates = listOf("未使用", "已使用", "已过期")   // MyCouponBean.couponType 0, 1, 2

internal fun ShopServer.accountJobsRoutes() {
    fun activities() = account.seed.list("couponActivities").map { account.seed.getAsJsonObject("couponDefaults").merged(it) }
    fun activity(id: String) = activities().find { it.str("activity_id") == id }
    fun coupons(userId: String) = account.coupons.filter { it.str("userId") == userId }
    fun has(userId: String, activityId: String) = coupons(userId).any { it.str("activity_id") == activityId && it.str("status") == "未使用" }

    // UserAssetInfoBean(userId, storeId) -> UserAssetInfoEntity(coupon, balance, credit, favorite)
    on("a/api/user/asset") { r ->
        val id = r.s("userId")
        user(id) ?: return@on failE("请先登录")
        val a = account.seed.getAsJsonObject("assets").getAsJsonObject(id) ?: JsonObject()
        okE(obj("coupon" to coupons(id).count { it.str("status") == "未使用" }, "balance" to a.num("balance"),
            "credit" to a.num("credit"), "favorite" to collected.count { it.first == id }))
    }
    // UserIdBean -> BalanceInfoEntity(balance) (ServiceApi names a full address; this is its path)
    on("mallserver/api/wallet2/balance") { r ->
        user(r.s("userId")) ?: return@on fail("请先登录")
        ok(obj("balance" to (account.seed.getAsJsonObject("assets").getAsJsonObject(r.s("userId"))?.num("balance") ?: 0.0)))
    }
    on("a/api/vip/tip") { okE(account.seed["vipTips"]) }

    // CouponListBean(userId, store_id, goods_category): the activities of that class; user_enable_fetch while not held
    on("a/api/app/coupon/activity") { r ->
        val cls = r.s("goods_category").ifEmpty { "0" }
        okE(obj("activities" to arr(activities().filter { cls in it.strs("goods_category").map { c -> c.toDouble().toInt().toString() } }
            .map { it.with("user_enable_fetch" to !has(r.s("userId"), it.str("activity_id"))) })))
    }
    // CouponACquireBean(activity_id, store_id, userId)
    on("a/api/coupon/acquire") { r ->
        val id = r.s("userId")
        user(id) ?: return@on failE("请先登录")
        val a = activity(r.s("activity_id")) ?: return@on failE("没有这个活动")
        if (has(id, a.str("activity_id"))) return@on failE("您已领取过该券")
        account.coupons += obj("userId" to id, "activity_id" to a.str("activity_id"), "code" to newId("C"), "status" to "未使用")
        okE(obj("activities" to arr(emptyList())), "领取成功")
    }
    // MyCouponBean(userId, store_id, couponType, pageNo from 0, pageSize)
    on("a/api/coupon/list") { r ->
        val state = couponStates.getOrElse(r.i("couponType", 0)) { "" }
        val all = coupons(r.s("userId")).filter { it.str("status") == state }.map { c ->
            val a = activity(c.str("activity_id"))!!
            obj("activity_id" to a["activity_id"], "begin_date" to a["begin_date"], "code" to c["code"], "conditionValue" to a["conditionValue"],
                "coupon_count" to 1, "coupon_expired_has_refund" to false, "coupon_image" to a["coupon_image"], "created" to a["begin_date"],
                "end_date" to a["end_date"], "face_value" to a["face_value"], "goods_remark" to a["use_rule"], "looked" to true,
                "member_code" to c["userId"], "member_id" to c["userId"], "modified" to a["begin_date"], "name" to a["coupon_name"],
                "platform_id" to "", "platform_name" to "", "remark" to a["coupon_remark"], "send_platform_id" to "", "send_platform_name" to "",
                "status" to state, "type" to "1", "type_code" to "", "type_name" to a["coupon_type"], "use_rule" to a["use_rule"],
                "within_validity_period" to (state != "已过期"))
        }
        val size = r.i("pageSize", 10)
        okE(obj("coupons" to arr(page(all, r.i("pageNo", 0), size, first = 0)), "total" to all.size, "total_page" to pageCount(all.size, size)))
    }
    fun detail(a: JsonObject) = obj("end_date" to a["end_date"], "goods_remark" to a["use_rule"], "begin_date" to a["begin_date"],
        "name" to a["coupon_name"], "remark" to a["coupon_remark"], "use_rule" to a["use_rule"], "image" to "")
    // CouponDetailBean(couponCode) / CouponActivityDetailBean(activityId)
    on("a/api/coupon/detail") { r ->
        val c = account.coupons.find { it.str("code") == r.s("couponCode") } ?: return@on failE("没有这张券")
        okE(detail(activity(c.str("activity_id"))!!))
    }
    on("a/api/coupon/activity/detail") { r -> activity(r.s("activityId"))?.let { okE(detail(it)) } ?: failE("没有这个活动") }

    // MyGiftCardListBean(sendCardUserId, state, pageNo, pageSize) -> MyGiftEntity
    on("api/rest/1.0/order/findGiftCardList") { r ->
        val all = account.seed.list("giftCards").map { account.seed.getAsJsonObject("giftCardDefaults").merged(it) }
            .filter { it.str("sendCardUserId") == r.s("sendCardUserId") && it.str("state") == r.s("state") }
        val size = r.i("pageSize", 10)
        ok(obj("count" to all.size, "orders" to arr(page(all, r.i("pageNo", 1), size)), "pageNo" to r.i("pageNo", 1), "pageSize" to size,
            "totalPage" to pageCount(all.size, size)))
    }

    // FeedbackBean(userName, mobile, content, type)
    on("api/rest/1.0/seektable/addFeedback") { r ->
        if (r.s("content").isBlank()) return@on fail("请输入反馈内容")
        account.feedback += r.p.deepCopy()
        ok(null, "感谢您的反馈")
    }
}
