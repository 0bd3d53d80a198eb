package com.ralrotec.base.event

/***
 * 消息事件
 */
data class MessageEvent(val code: Int, val message: String = "")
