/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: the JSON helpers, the request as a handler sees it, the two answer shapes and paging.
 */
package shopserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

/** Any value as a JSON tree (JSON trees pass as they are). */
fun tree(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    else -> gson.toJsonTree(v)
}

fun obj(vararg kv: Pair<String, Any?>): JsonObject = JsonObject().apply { kv.forEach { (k, v) -> add(k, tree(v)) } }

fun arr(items: Iterable<Any?>): JsonArray = JsonArray().apply { items.forEach { add(tree(it)) } }

/** The objects of an array. */
val JsonArray.objs: List<JsonObject> get() = map { it.asJsonObject }

/** A field as text: "" when absent or null; numbers and booleans as written, objects as JSON. */
fun JsonObject.str(k: String): String {
    val v = get(k) ?: return ""
    return if (v.isJsonNull) "" else if (v.isJsonPrimitive) v.asString else v.toString()
}

fun JsonObject.int(k: String, def: Int = 0): Int = str(k).trim().toDoubleOrNull()?.toInt() ?: def

fun JsonObject.num(k: String): Double = str(k).trim().toDoubleOrNull() ?: 0.0

fun JsonObject.list(k: String): List<JsonObject> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.objs ?: emptyList()

fun JsonObject.strs(k: String): List<String> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()

/** A copy of this object with the given fields set (or replaced). */
fun JsonObject.with(vararg kv: Pair<String, Any?>): JsonObject = deepCopy().apply { kv.forEach { (k, v) -> add(k, tree(v)) } }

/** A copy of this object with every field of [other] set over it. */
fun JsonObject.merged(other: JsonObject): JsonObject = deepCopy().apply { other.entrySet().forEach { (k, v) -> add(k, v.deepCopy()) } }

/**
 * One request as the handler sees it: query parameters, form fields and JSON body fields merged into [p];
 * a `params` field holding a JSON object (how most endpoints send their bean) is unpacked into [p] as well.
 * [vars] holds the `{name}` segments of the route's path.
 */
class Req(val method: String, val path: String, val vars: Map<String, String>, val p: JsonObject) {
    fun s(k: String): String = p.str(k)
    fun i(k: String, def: Int): Int = p.int(k, def)
    fun d(k: String): Double = p.num(k)
    /** The first of several names the app's beans use for one value. */
    fun any(vararg ks: String): String = ks.map { s(it) }.firstOrNull { it.isNotEmpty() } ?: ""
}

// The two answer shapes of ServiceApi: BaseResponse (code/msg/data) and BaseResponseEntity (ret/errcode/errmsg/data).
fun ok(data: Any?, msg: String = "成功"): JsonObject = obj("code" to "0000", "msg" to msg, "data" to data)

fun fail(msg: String, code: String = "500"): JsonObject = obj("code" to code, "msg" to msg, "data" to null)

fun okE(data: Any?, msg: String? = null): JsonObject = obj("ret" to 1, "errcode" to 0, "errmsg" to msg, "data" to data)

fun failE(msg: String, errcode: Int = 1): JsonObject = obj("ret" to 0, "errcode" to errcode, "errmsg" to msg, "data" to null)

/** One page of [list]; [pageNo] counts from [first] (1 for most lists, 0 for a few). */
fun <T> page(list: List<T>, pageNo: Int, pageSize: Int, first: Int = 1): List<T> {
    val size = if (pageSize > 0) pageSize else 10
    val from = (maxOf(pageNo, first) - first) * size
    return if (from >= list.size) emptyList() else list.subList(from, minOf(list.size, from + size))
}

fun pageCount(count: Int, pageSize: Int): Int = if (count == 0) 0 else (count + maxOf(pageSize, 1) - 1) / maxOf(pageSize, 1)

/** Money as the app's string fields carry it: "12.50". */
fun money(v: Double): String = String.format(java.util.Locale.ROOT, "%.2f", v)
