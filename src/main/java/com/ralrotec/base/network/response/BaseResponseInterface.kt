/*
 * Common contract letting callers check success and read any response shape alike.
 */
package com.ralrotec.base.network.response

interface BaseResponseInterface<out T> {

    fun code(): Any?

    fun message(): String?

    fun data(): T?

    fun success(): Boolean
}
