/*
 * Adapts an integer-coded response with a nullable message and payload to BaseResponseInterface.
 */
package com.ralrotec.base.network.response

data class BaseResponseEntity<out T>(
    private val ret: Int,
    private val errcode: Int,
    private val errmsg: String?,
    private val data: T?
) : BaseResponseInterface<T> {

    override fun code(): Int {
        return ret
    }

    override fun message(): String? {
        return errmsg
    }

    override fun data(): T? {
        return data
    }

    override fun success(): Boolean {
        // Success depends on ret alone, the same value code() reports.
        return ret == 1
    }

}
