/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: the account jobs from seed/account.json: the mine tab's assets and VIP tips, the coupon
 * centre (activities by goods class, acquire), the user's coupons by state and their details, gift cards by state,
 * feedback (kept); balance records, account destroy (with the texted code), real-name check, gift card detail
 * (blessing, pick-up code); invitations (the users a user invited, users.json's by refereeId: the invite
 * activity's stages and ranking, the VIP ones, their orders' rewards), the invite mini program code; notifications;
 * the wallet (opened once), the user's shop (its audit state, the products added to it), a coupon activity's config.
 */
package shopserver

import com.google.gson.JsonObject

/** What the account jobs keep: the seed and the users' coupons (seeded and acquired). */
class AccountState(val seed: JsonObject) {
    val coupons = ArrayList<JsonObject>(seed.list("userCoupons"))
    val feedback = ArrayList<JsonObject>()   // FeedbackBean as posted
    val scenes = HashMap<String, String>()   // mini program code key -> scene
    val giftCards = seed.list("giftCards").map { seed.getAsJsonObject("giftCardDefaults").merged(it) }   // blessing, code kept
    val wallets: JsonObject = seed.getAsJsonObject("wallets")        // userId -> wallet (state, passwordState); opened ones kept
    val userShops: JsonObject = seed.getAsJsonObject("userShops")    // userId -> shop (isAudit, isValid, failedCause, commodityIds)
    /** The user's shop when approved (isAudit 2) and not blacklisted (isValid 1), else null. */
    fun openShop(userId: String): JsonObject? = userShops.getAsJsonObject(userId)?.takeIf { it.str("isAudit") == "2" && it.str("isValid") == "1" }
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
    fun balance(userId: String) = account.seed.getAsJsonObject("assets").getAsJsonObject(userId)?.num("balance") ?: 0.0
    // UserIdBean -> BalanceInfoEntity(balance) (ServiceApi names a full address; this is its path)
    on("mallserver/api/wallet2/balance") { r ->
        user(r.s("userId")) ?: return@on fail("请先登录")
        ok(obj("balance" to balance(r.s("userId"))))
    }
    on("a/api/vip/tip") { okE(account.seed["vipTips"]) }
    // UserIdBean -> WalletInfoEntity(balance, passwordState, frozenBalance, state): state 0 until the user opens one
    on("a/api/wallet/info") { r ->
        user(r.s("userId")) ?: return@on failE("请先登录")
        val w = account.wallets.getAsJsonObject(r.s("userId")) ?: obj("state" to 0, "passwordState" to 0)
        okE(w.with("balance" to balance(r.s("userId")), "frozenBalance" to 0))
    }
    // UserIdBean: the wallet opened, its pay password not yet set
    on("a/api/wallet/open") { r ->
        user(r.s("userId")) ?: return@on failE("请先登录")
        if (account.wallets.has(r.s("userId"))) return@on failE("钱包已开通")
        account.wallets.add(r.s("userId"), obj("state" to 1, "passwordState" to 0))
        okE(null, "钱包开通成功")
    }
    // FindUserShopBean(userId, shopId) -> FindUserShopEntity(resultShopUser): the user's shop; isAudit "4" when never applied
    on("api/rest/1.0/userShop/findUserShop") { r ->
        user(r.s("userId")) ?: return@on fail("请先登录")
        val s = account.userShops.getAsJsonObject(r.s("userId")) ?: obj("isAudit" to "4", "isValid" to "1", "failedCause" to "")
        ok(obj("resultShopUser" to obj("isNewRecord" to false, "isAudit" to s["isAudit"], "failedCause" to s["failedCause"], "isValid" to s["isValid"])))
    }
    // AddUserShopCommBean(userId, commodityId): the product into the user's open shop (product detail's isAddShop follows it)
    on("api/rest/1.0/userShop/addUserShopComm") { r ->
        val s = account.openShop(r.s("userId")) ?: return@on fail("您还没有开通小店")
        if (product(r.s("commodityId")) == null) return@on fail("商品不存在")
        if (r.s("commodityId") !in s.strs("commodityIds")) s.getAsJsonArray("commodityIds").add(r.s("commodityId"))
        ok(null, "添加成功")
    }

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
    // CouponConfigBean(activityId) -> CouponConfigEntity(activityId, android): the route where its coupons are used, "" the home page
    on("a/api/coupon/config") { r -> activity(r.s("activityId"))?.let { okE(obj("activityId" to it["activity_id"], "android" to it["android"])) } ?: failE("没有这个活动") }
    on("a/api/coupon/activity/detail") { r -> activity(r.s("activityId"))?.let { okE(detail(it)) } ?: failE("没有这个活动") }

    // MyGiftCardListBean(sendCardUserId, state, pageNo, pageSize) -> MyGiftEntity
    on("api/rest/1.0/order/findGiftCardList") { r ->
        val all = account.giftCards.filter { it.str("sendCardUserId") == r.s("sendCardUserId") && it.str("state") == r.s("state") }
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

    // MyGiftCardDetailBean(giftId) -> MyGiftDetailNewEntity(data: the card with its orderList)
    fun card(r: Req) = account.giftCards.find { it.str("id") == r.any("giftId", "id") }
    on("api/rest/1.0/order/findGiftCard") { r ->
        val c = card(r) ?: return@on fail("没有这张礼品卡")
        ok(obj("data" to c.with("orderList" to obj("orderId" to c["orderId"], "orderDetail" to c["orderDetail"], "state" to c["state"]))))
    }
    // MyGiftCardBlessingBean(id, blessing): kept on the card, to be sent to a friend
    on("api/rest/1.0/order/createBlessing") { r ->
        val c = card(r) ?: return@on fail("没有这张礼品卡")
        if (c.str("state") != "1") return@on fail("该礼品卡不可转赠")
        c.addProperty("blessing", r.s("blessing"))
        ok(null, "祝福已生成")
    }
    // MyGiftCardCheckCodeBean(id, userId): the pick-up code is made; the card is then to pick up (state 2), no longer given
    on("api/rest/1.0/order/isCreateCode") { r ->
        val c = card(r)?.takeIf { it.str("sendCardUserId") == r.s("userId") } ?: return@on fail("没有这张礼品卡")
        c.addProperty("isCreateCode", "1"); c.addProperty("state", "2")
        ok(null, "提取码已生成")
    }

    // BalanceRecordListBean(userId, pageNo from 0, pageSize, recordType) -> BalanceRecordListEntity(total_page, hsts)
    on("mallserver/api/wallet2/record") { r ->
        user(r.s("userId")) ?: return@on fail("请先登录")
        val all = account.seed.list("balanceRecords").filter { it.str("userId") == r.s("userId") && it.str("recordType") == r.s("recordType") }
        val size = r.i("pageSize", 10)
        ok(obj("total_page" to pageCount(all.size, size), "hsts" to arr(page(all, r.i("pageNo", 0), size, first = 0))))
    }

    // AccountDestroyBean(userId, code, type): only with the code last texted to the user's phone; the user is gone
    on("a/api/user/cancel") { r ->
        val u = user(r.s("userId")) ?: return@on failE("请先登录")
        if (r.s("code").isEmpty() || smsCodes[u.str("mobile")] != r.s("code")) return@on failE("验证码错误")
        smsCodes.remove(u.str("mobile"))
        users.remove(r.s("userId"))
        okE(null, "注销成功")
    }

    // RealNameAuthBean(userId, realName, identityCard): a name and an 18-character card number check the user
    on("a/api/user/realAuth") { r ->
        val u = user(r.s("userId")) ?: return@on failE("请先登录")
        if (r.s("realName").isBlank()) return@on failE("请输入姓名")
        if (!Regex("\\d{17}[\\dXx]").matches(r.s("identityCard"))) return@on failE("身份证号码格式不正确")
        u.addProperty("authState", "1"); u.addProperty("realName", r.s("realName"))
        okE(null, "认证成功")
    }
    // RealNameAuthNewBean(userId, imageType, image in base64): a picture of the card (PNG or JPEG) checks the user
    on("mallserver/api/user/real/name/auth") { r ->
        val u = user(r.s("userId")) ?: return@on fail("请先登录")
        val img = runCatching { java.util.Base64.getDecoder().decode(r.s("image")) }.getOrDefault(ByteArray(0))
        val picture = img.size > 4 && (img[1] == 'P'.code.toByte() && img[2] == 'N'.code.toByte() || img[0] == 0xFF.toByte() && img[1] == 0xD8.toByte())
        if (r.s("imageType") !in listOf("idCard", "drivingLicense") || !picture) return@on fail("证件照片无法识别")
        u.addProperty("authState", "1"); u.addProperty("authImageType", r.s("imageType"))
        ok(null, "认证成功")
    }

    fun invitees(userId: String) = users.values.filter { it.str("refereeId") == userId && userId.isNotEmpty() }
    fun vip(u: JsonObject) = u.getAsJsonObject("vipStates")?.entrySet()?.any { it.value.asString == "1" } == true
    fun paid(u: JsonObject) = orders.any { it.str("userId") == u.str("userId") && it.str("paid") == "true" }
    fun masked(phone: String) = phone.take(3) + "****" + phone.takeLast(4)
    val reward = { account.seed.getAsJsonObject("inviteActivity").str("reward") }

    // UserIdBean in params -> MyInventEntity(userList, userSize)
    on("a/api/user/findInvitedUsersList") { r ->
        user(r.s("userId")) ?: return@on failE("请先登录")
        val list = invitees(r.s("userId")).map { obj("createDate" to it["createDate"], "isNewRecord" to false, "mobile" to masked(it.str("mobile")),
            "wxAvatarUrl" to "", "wxNickname" to it["nickname"]) }
        okE(obj("userList" to arr(list), "userSize" to list.size))
    }
    // UserIdBean -> MyVipInventEntity(total, list): the invitees who hold a VIP card
    on("a/api/vip/record") { r ->
        user(r.s("userId")) ?: return@on failE("请先登录")
        val list = invitees(r.s("userId")).filter { vip(it) }.map { obj("date" to it["createDate"], "mobile" to masked(it.str("mobile")),
            "nickname" to it["nickname"], "avatar" to "", "storeId" to "") }
        okE(obj("total" to list.size, "list" to arr(list)))
    }
    // InventGiftBean(userId, type) -> InventGiftEntity: the stage reached by the number invited, the rank among inviters
    on("api/rest/1.0/commodityActivity/inviteActivity") { r ->
        val a = account.seed.getAsJsonObject("inviteActivity")
        user(r.s("userId")) ?: return@on fail("请先登录")
        val n = invitees(r.s("userId")).size
        val stages = a.list("stages")
        val next = stages.indexOfFirst { it.int("users") > n }.let { if (it < 0) stages.lastIndex else it }
        val won = stages.filter { it.int("users") <= n }.sumOf { it.int("coupon") }
        val ranked = users.values.map { it.str("userId") to invitees(it.str("userId")).size }.filter { it.second > 0 }.sortedByDescending { it.second }
        val rank = ranked.indexOfFirst { it.first == r.s("userId") }
        ok(obj("activityType" to a["activityType"], "activtyName" to a["activtyName"], "avtivityContent" to a["avtivityContent"],
            "couponNum" to stages[next].str("coupon"), "endTime" to a["endTime"], "explain" to a["explain"],
            "ranking" to if (rank < 0) "" else (rank + 1).toString(), "stageNum" to (next + 1).toString(), "startTime" to a["startTime"],
            "userHaveCoupon" to won.toString(), "userList" to arr(invitees(r.s("userId")).map { "" }), "userNum" to n.toString(),
            "userNumNext" to maxOf(stages[next].int("users") - n, 0).toString()))
    }
    on("api/rest/1.0/commodityActivity/invitedUsersRankingList") {
        ok(obj("list" to arr(users.values.map { it to invitees(it.str("userId")).size }.filter { it.second > 0 }.sortedByDescending { it.second }
            .map { (u, n) -> obj("countNum" to n, "model" to masked(u.str("mobile")), "num" to n, "wxName" to u["nickname"]) })))
    }
    // OrderActivityRecordListBean(userId): each invitee, done (state 20) once one of their orders is paid, with the reward
    on("api/rest/1.0/order/queryOrderActivityRecordList") { r ->
        user(r.s("userId")) ?: return@on fail("请先登录")
        ok(obj("list" to arr(invitees(r.s("userId")).map { u ->
            val done = paid(u)
            obj("wxNickname" to u["nickname"], "wxAvatarUrl" to "", "showButtenType" to "", "column2" to "",
                "listOrderRecord" to arr(listOf(obj("state" to if (done) "20" else "10", "singleAmount" to "", "singleAmountStr" to "",
                    "getMoney" to reward(), "startTime" to u["createDate"], "endTime" to "", "updateDate" to u["createDate"], "column2" to if (done) "1" else "0"))))
        })))
    }
    // FinishListBean(pageNo, pageSize): inviters rewarded, by their phone's last four digits
    on("api/rest/1.0/order/queryFinishOrderMobile") { r ->
        val done = users.values.filter { u -> invitees(u.str("userId")).any { paid(it) } }
        ok(obj("list" to arr(page(done, r.i("pageNo", 1), r.i("pageSize", 10)).map { u ->
            obj("mobile" to u.str("mobile").takeLast(4), "money" to reward()) })))
    }
    // the mini program code: the scene (user, shop, type) is kept under a key; the code names it and is a picture here
    on("a/api/qrcode/scene/put") { r ->
        if (r.s("scene").isBlank()) return@on fail("参数获取错误")
        val key = newId("S")
        account.scenes[key] = r.s("scene")
        obj("scene" to key)
    }
    on("a/api/qrcode/user") { r ->
        val key = runCatching { com.google.gson.JsonParser.parseString(r.s("userId")).asJsonObject.str("scene") }.getOrDefault("")
        if (!account.scenes.containsKey(key)) return@on failE("小程序码参数错误")
        okE(obj("base64Image" to "", "url" to (System.getProperty("ralrotec.server") ?: "") + "/img/qr_$key.png"))
    }

    // NotificationListBean(channel, userId, state, pageNo from 0, pageSize): the user's and everyone's, latest first
    on("a/api/push/list") { r ->
        val all = account.seed.list("notifications").filter { it.str("userId").isEmpty() || it.str("userId") == r.s("userId") }
            .sortedByDescending { it.str("createDate") }
        val size = r.i("pageSize", 10)
        okE(obj("total" to all.size.toString(), "totalPage" to pageCount(all.size, size).toString(), "pageNo" to r.i("pageNo", 0),
            "pageSize" to size.toString(), "list" to arr(page(all, r.i("pageNo", 0), size, first = 0))))
    }
}
