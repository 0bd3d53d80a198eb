/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: the server itself (start, stop, routing, request parsing, the request log), its state and the
 * calls a test may make on it. The answers are in the *Routes.kt files next to it.
 */
package shopserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/**
 * A small HTTP server on 127.0.0.1 that answers the ServiceApi paths the app's screens call. The app reaches it
 * when the system property `ralrotec.server` holds the URL [start] returns (AppConfig reads it).
 */
class ShopServer {

    /** One request as the server received it: method, path (as in ServiceApi, no leading "/") and its fields. */
    data class Logged(val method: String, val path: String, val params: JsonObject)

    /** Every request received, in order (what tests read to see what the app sent). */
    val requests: MutableList<Logged> = CopyOnWriteArrayList()

    /** Failures of the stand-in's own handlers (answered with HTTP 500), for tests to inspect. */
    val errors: MutableList<Throwable> = CopyOnWriteArrayList()

    private val exact = HashMap<String, (Req) -> JsonObject>()
    private val patterns = ArrayList<Triple<Regex, List<String>, (Req) -> JsonObject>>()
    private var http: HttpServer? = null

    // ---- seed data (read from seed/*.json at start and at reset) ----
    lateinit var shops: JsonObject      // cities, shops, delivery rules
    lateinit var home: JsonObject       // home page, keywords, banners, flash sale, VIP cards and rights, app version
    lateinit var catalog: JsonObject    // classes, labels, products, evaluations
    lateinit var people: JsonObject     // users, their addresses, a new user's defaults
    lateinit var account: AccountState  // the account jobs' seed (account.json) and what they keep

    // ---- state kept from what the app posts ----
    val users = LinkedHashMap<String, JsonObject>()        // userId -> user (UserEntity fields and profile)
    val smsCodes = HashMap<String, String>()               // phone -> last code issued
    val cart = ArrayList<JsonObject>()                     // lines: shoppingCartId, userId, shopId, commodityId, number, ...
    val buyNow = HashMap<String, JsonObject>()             // userId -> the "buy now" line (addAtonce)
    val addresses = ArrayList<JsonObject>()                // each with its userId
    val collected = ArrayList<Pair<String, String>>()      // (userId, commodityId)
    val evaluations = ArrayList<JsonObject>()              // product comments, seeded and posted
    val searches = HashMap<String, MutableList<String>>()  // userId -> search history, latest first
    val orders = ArrayList<JsonObject>()                   // orderId, userId, shopId, state, paid, items, total, and what was posted
    private var nextId = 100001   // ids it makes never meet the seed's short ones

    init {
        startRoutes()
        accountRoutes()
        cartRoutes()
        addressRoutes()
        productRoutes()
        orderRoutes()
        accountJobsRoutes()
        orderingRoutes()
        discoveryRoutes()
        promotionRoutes()
        promotionOrderRoutes()
        reset()
    }

    /** Binds 127.0.0.1 on a free port and returns the base URL, "http://127.0.0.1:PORT". */
    fun start(): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex -> try { answer(ex) } finally { ex.close() } }
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "shop-server").apply { isDaemon = true } }
        server.start()
        http = server
        return "http://127.0.0.1:${server.address.port}"
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    /** Back to the seed data: forgets users' changes, codes, cart, addresses, orders and the request log. */
    @Synchronized
    fun reset() {
        shops = seed("shops.json"); home = seed("home.json"); catalog = seed("catalog.json")
        people = seed("users.json"); account = AccountState(seed("account.json"))
        users.clear(); people.list("users").forEach { users[it.str("userId")] = people.getAsJsonObject("userDefaults").merged(it) }
        addresses.clear(); addresses += people.list("addresses").map { people.getAsJsonObject("addressDefaults").merged(it) }
        evaluations.clear(); evaluations += catalog.list("evaluations").map { catalog.getAsJsonObject("evaluationDefaults").merged(it) }
        listOf(smsCodes, buyNow, searches).forEach { it.clear() }
        listOf(cart, collected, orders, requests, errors).forEach { it.clear() }
        seedOrdering()
        nextId = 100001
    }

    // ---- calls for tests: the only way VIP or paid states come about ----

    /**
     * Sets a user's VIP state on one card type ("0" year, "1" month, "2" quarter, "5" mini program): "1" VIP,
     * "2" expired, "0" none. False when there is no such user.
     */
    @Synchronized
    fun setVip(userId: String, status: String, vipType: String = "0"): Boolean {
        val states = user(userId)?.getAsJsonObject("vipStates") ?: return false
        states.addProperty(vipType, status)
        return true
    }

    /** Marks an order paid (state "2", to be shipped), as no payment here ever does. False when there is no such order. */
    @Synchronized
    fun markPaid(orderId: String): Boolean {
        val order = orders.find { it.str("orderId") == orderId } ?: return false
        order.addProperty("paid", true)
        order.addProperty("state", "2")
        return true
    }

    /** The last SMS code issued for a phone number (it is also printed). */
    @Synchronized
    fun lastSmsCode(phone: String): String? = smsCodes[phone]

    /** The fields of each request received on a path (as written in ServiceApi). */
    fun received(path: String): List<JsonObject> = requests.filter { it.path == path.trimStart('/') }.map { it.params }

    // ---- the mechanism ----

    /** Adds a route: [path] as in ServiceApi's annotation; `{name}` segments match any one segment. */
    fun on(path: String, handler: (Req) -> JsonObject) {
        val p = path.trimStart('/')
        if (!p.contains('{')) { exact[p] = handler; return }
        val names = Regex("\\{(\\w+)}").findAll(p).map { it.groupValues[1] }.toList()
        patterns += Triple(Regex(p.replace(Regex("\\{\\w+}"), "([^/]+)")), names, handler)
    }

    internal fun newId(prefix: String): String = prefix + (nextId++)

    internal fun user(userId: String): JsonObject? = users[userId]

    private fun answer(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trimStart('/')
        if (path.startsWith("img/")) return send(ex, 200, "image/png", image(path))
        // the update package home.json's appVersion names: a tiny body stands for it
        if ("/$path" == home.getAsJsonObject("appVersion").str("url")) return send(ex, 200, "application/vnd.android.package-archive", path.toByteArray())
        val p = JsonObject()
        form(ex.requestURI.rawQuery, p)
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (body.trimStart().startsWith("{")) JsonParser.parseString(body).asJsonObject.entrySet().forEach { (k, v) -> p.add(k, v) }
        else form(body, p)
        val params = p.str("params").trim()
        if (params.startsWith("{")) {
            p.remove("params")
            JsonParser.parseString(params).asJsonObject.entrySet().forEach { (k, v) -> p.add(k, v) }
        }
        requests += Logged(ex.requestMethod, path, p)
        var vars = emptyMap<String, String>()
        val handler = exact[path] ?: patterns.firstNotNullOfOrNull { (regex, names, h) ->
            regex.matchEntire(path)?.let { m -> vars = names.zip(m.groupValues.drop(1)).toMap(); h }
        } ?: return send(ex, 404, "text/plain", "no such endpoint: $path".toByteArray())
        val json = try {
            synchronized(this) { handler(Req(ex.requestMethod, path, vars, p)) }
        } catch (e: Exception) {
            errors += e
            return send(ex, 500, "application/json", fail("stand-in error: $e").toString().toByteArray())
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(json).toByteArray(Charsets.UTF_8))
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun form(text: String?, into: JsonObject) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val (k, v) = (it.split('=', limit = 2) + "").take(2).map { s -> URLDecoder.decode(s, "UTF-8") }
            into.addProperty(k, v)
        }
    }

    /** The seed's pictures ("/img/p1.png"): a small plain PNG, its colour taken from the name. */
    private fun image(path: String): ByteArray {
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val rgb = 0x808080 or (path.hashCode() and 0x7f7f7f)
        for (x in 0 until 64) for (y in 0 until 64) img.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun seed(name: String): JsonObject {
        val stream = ShopServer::class.java.classLoader.getResourceAsStream("seed/$name")
            ?: error("seed/$name is not on the classpath")
        return InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    companion object {
        /**
         * One server for the whole test run, started on first use, with `ralrotec.server` pointing at it: the
         * app's Retrofit client keeps the first base address it reads, so tests share this one and call [reset].
         */
        val shared: ShopServer by lazy { ShopServer().also { System.setProperty("ralrotec.server", it.start()) } }

        /** Runs the stand-in by hand: prints its URL and serves until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val url = ShopServer().start()
            println(url)
            Thread.currentThread().join()
        }
    }
}
