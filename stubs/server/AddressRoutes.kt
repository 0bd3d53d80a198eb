/*
 * Stand-in for the shop's server (not rebuilt here): answers the app's ServiceApi endpoints on loopback from
 * seed data in stubs/server/seed and keeps what the app posts.
 *
 * This file: the user's delivery addresses: list, add or edit (two beans), one address, set default, delete.
 */
package shopserver

import com.google.gson.JsonObject

private val TAGS = mapOf(1 to "家", 2 to "父母家", 3 to "朋友家", 4 to "公司", 5 to "学校", 6 to "其他")

internal fun ShopServer.addressRoutes() {
    // AddressListBean(userId, pageNo from 0, pageSize): default address first
    on("a/api/address/list") { r ->
        if (user(r.s("userId")) == null) return@on failE("请先登录")
        val all = addresses.filter { it.str("userId") == r.s("userId") }.sortedBy { if (it.int("isDefault") == 1) 0 else 1 }
        val size = r.i("pageSize", 10)
        okE(obj("addressList" to arr(page(all, r.i("pageNo", r.i("pageIndex", 0)), size, first = 0)), "pageCount" to pageCount(all.size, size)))
    }

    // AddAddressBean(userId, name, gender, phoneNum, province, city, district, detailAddress, addressClassify, addressId)
    on("a/api/h5/address/edit") { r -> saveAddress(r, r.s("province") + r.s("city") + r.s("district")) }

    // AddressEditBean(userId, name, gender, phoneNum, address, detailAddress, longitude, latitude, addressClassify, addressId)
    on("a/api/address/edit") { r -> saveAddress(r, r.s("address")) }

    // AddressInfoBean(addressId)
    on("a/api/address/detail") { r ->
        addresses.find { it.str("addressId") == r.s("addressId") }?.let { okE(it) } ?: failE("地址不存在")
    }

    // DefaultOrDeleteAddressBean(userId, addressId, defaultType): 1 makes it the default, 2 deletes it
    on("a/api/address/define") { r ->
        val mine = addresses.filter { it.str("userId") == r.s("userId") }
        val address = mine.find { it.str("addressId") == r.s("addressId") } ?: return@on failE("地址不存在")
        when (r.any("defaultType", "type")) {
            "1" -> { mine.forEach { it.addProperty("isDefault", 2) }; address.addProperty("isDefault", 1); okE(null, "设置成功") }
            "2" -> {
                addresses.remove(address)
                if (address.int("isDefault") == 1) mine.firstOrNull { it !== address }?.addProperty("isDefault", 1)
                okE(null, "删除成功")
            }
            else -> failE("操作类型错误")
        }
    }
}

/** Adds (no addressId) or changes the user's address; the user's first address becomes the default. */
private fun ShopServer.saveAddress(r: Req, area: String): JsonObject {
    if (user(r.s("userId")) == null) return failE("请先登录")
    if (r.s("name").isBlank()) return failE("请填写收货人姓名")
    if (r.s("phoneNum").isBlank()) return failE("请填写收货人手机号")
    if (!Regex("1\\d{10}").matches(r.s("phoneNum"))) return failE("请填写正确的手机号")
    if (area.isBlank() || r.s("detailAddress").isBlank()) return failE("请填写收货地址")
    val old = addresses.find { it.str("addressId") == r.s("addressId") && it.str("userId") == r.s("userId") }
    if (r.s("addressId").isNotEmpty() && old == null) return failE("地址不存在")
    val first = addresses.none { it.str("userId") == r.s("userId") }
    val fields = obj("userId" to r.s("userId"), "name" to r.s("name"), "sex" to r.i("gender", 1), "phoneNum" to r.s("phoneNum"),
        "address" to area, "detailAddress" to r.s("detailAddress"), "addressClassify" to r.i("addressClassify", 1),
        "addressClassifyName" to (TAGS[r.i("addressClassify", 1)] ?: "其他"))
    listOf("province", "city", "district", "longitude", "latitude").filter { r.s(it).isNotEmpty() }.forEach { fields.addProperty(it, r.s(it)) }
    if (old != null) fields.entrySet().forEach { (k, v) -> old.add(k, v) }
    else addresses += people.getAsJsonObject("addressDefaults").merged(fields).with("addressId" to newId("a"), "isDefault" to if (first) 1 else 2)
    return okE(null, if (old != null) "修改成功" else "添加成功")
}
