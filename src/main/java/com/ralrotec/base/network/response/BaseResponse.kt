/*
 * Adapts a response with a string code to BaseResponseInterface.
 */
package com.ralrotec.base.network.response

data class BaseResponse<out T>(
    private val code: String,
    private val msg: String?,
    private val message: String?,
    private val data: T
) : BaseResponseInterface<T> {

    override fun code(): String {
        return code
    }

    override fun message(): String {
        // Prefers msg, then message, then an empty string, so callers never get null here.
        return if (!msg.isNullOrEmpty()) msg else if (!message.isNullOrEmpty()) message else ""
    }

    override fun data(): T {
        return data
    }

    override fun success(): Boolean {
        // Success is an exact, case-sensitive match against one of these three codes.
        return arrayListOf("0000","SUCCESS","200").contains(code)
    }

}
