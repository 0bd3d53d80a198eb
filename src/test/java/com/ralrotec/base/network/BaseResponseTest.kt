/*
 * Parses JSON with Gson into the two answer shapes: BaseResponse, with a string code and msg or
 * message, and BaseResponseEntity, with ret, errcode and errmsg. The tests check which codes count
 * as success and which field message() takes its text from.
 */
package com.ralrotec.base.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BaseResponseTest {

    /**
     * The TypeToken keeps the String type argument that generics lose at runtime, so data is
     * parsed as a String.
     */
    private fun response(json: String): BaseResponse<String> =
        Gson().fromJson(json, object : TypeToken<BaseResponse<String>>() {}.type)

    private fun entity(json: String): BaseResponseEntity<String> =
        Gson().fromJson(json, object : TypeToken<BaseResponseEntity<String>>() {}.type)

    @Test
    fun successCodesOfBothAnswerShapes() {
        // Codes match exactly: SUCCESS counts as success, while lowercase success does not.
        for (code in listOf("0000", "SUCCESS", "200")) assertTrue(code, response("""{"code":"$code","data":"x"}""").success())
        for (code in listOf("500", "0001", "success")) assertFalse(code, response("""{"code":"$code"}""").success())

        assertTrue(entity("""{"ret":1,"errcode":0,"data":"x"}""").success())
        assertFalse(entity("""{"ret":0,"errcode":40001,"errmsg":"登录失效"}""").success())
    }

    @Test
    fun messageFallsBackFromMsgToMessage() {
        assertEquals("库存不足", response("""{"code":"500","msg":"库存不足","message":"other"}""").message())
        // An empty msg counts as missing, so message() falls back to message; with neither field
        // it returns an empty string, not null.
        assertEquals("other", response("""{"code":"500","msg":"","message":"other"}""").message())
        assertEquals("", response("""{"code":"500"}""").message())
        assertEquals("登录失效", entity("""{"ret":0,"errmsg":"登录失效"}""").message())
    }
}
