/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: log-in by phone with the SMS code it issues (and prints), WeChat log-in (fails: no WeChat here),
 * the profile, and the payment endpoints, which always answer unpaid.
 */
package shopserver

import com.google.gson.JsonObject
import java.util.UUID
import kotlin.random.Random

internal fun ShopServer.accountRoutes() {
    // GetCodeBean(mobile, sign) / RegisterCodeBean(mobile, session)
    on("a/api/app/sms/code") { r -> issueCode(r.s("mobile")) }
    on("a/api/app/sms/register/code") { r -> issueCode(r.s("mobile")) }

    // LoginBean(mobile, code, store_id, refereeId, channel, activityFrom): only the code last issued to that phone
    on("a/api/app/user/login") { r -> logIn(r.s("mobile"), r.s("code"), r.s("refereeId")) }

    // BindPhoneBean(mobile, code, session, ...): binding a phone after WeChat log-in, same code rule
    on("a/api/app/user/register") { r -> logIn(r.s("mobile"), r.s("code")) }

    on("a/api/app/user/code") { failE("微信登录失败：本机没有安装微信") }

    // UserIdBean -> UserInfoEntity; UserInfoEditBean(userId, birthday, area, gender, mail, hobby, info)
    on("a/api/user/profile/get") { r ->
        val user = user(r.s("userId")) ?: return@on failE("请先登录")
        okE(obj(*listOf("birthday", "area", "gender", "mail", "hobby", "info").map { it to user[it] }.toTypedArray()))
    }
    on("a/api/user/profile/update") { r ->
        val user = user(r.s("userId")) ?: return@on failE("请先登录")
        listOf("birthday", "area", "gender", "mail", "hobby", "info").filter { r.p.has(it) }.forEach { user.add(it, r.p[it]) }
        okE(null, "保存成功")
    }
    on("a/api/vip/hobby") { okE(home["hobbies"]) }

    // Payment: nothing here can take money, so these ways to pay answer unpaid and no state changes (an order's pay,
    // a/api/sdk/pay/unified/order, and a group order's are OrderRoutes.kt's: WeChat gets a prepay order, the balance answers as the order stands).
    val unpaid: (Req) -> JsonObject = { failE("支付未完成：没有可用的支付渠道，订单仍为待支付", 2) }
    listOf(
        "a/api/vip/pay"                                          // vipPay, vipUpPay
    ).forEach { on(it, unpaid) }
}

private fun ShopServer.issueCode(phone: String): JsonObject {
    if (!Regex("1\\d{10}").matches(phone)) return failE("请输入正确的手机号")
    val code = (Random.nextInt(900000) + 100000).toString()
    smsCodes[phone] = code
    println("SMS code for $phone: $code")
    return okE(null, "验证码已发送")
}

/** Logs in (or signs up) the phone's user when [code] is the one last issued to it; the code is then used up. */
private fun ShopServer.logIn(phone: String, code: String, refereeId: String = ""): JsonObject {
    if (phone.isEmpty()) return failE("请输入手机号")
    if (code.isEmpty()) return failE("请输入验证码")
    if (smsCodes[phone] != code) return failE("验证码错误")
    smsCodes.remove(phone)
    val user = users.values.find { it.str("mobile") == phone } ?: newUser(phone, refereeId)
    user.addProperty("session", UUID.randomUUID().toString().replace("-", ""))
    return okE(obj(*listOf("userId", "session", "mobile", "nickname", "avatarUrl", "userCode", "authState", "member")
        .map { it to user[it] }.toTypedArray()))
}

/** A new user; one signing up with a referee's id is that user's invitee. */
private fun ShopServer.newUser(phone: String, refereeId: String): JsonObject {
    val id = newId("u")
    return people.getAsJsonObject("userDefaults").with("userId" to id, "mobile" to phone, "nickname" to "用户" + phone.takeLast(4), "userCode" to "RT" + id.uppercase(), "refereeId" to refereeId)
        .also { users[id] = it }
}
