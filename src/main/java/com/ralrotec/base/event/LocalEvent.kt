package com.ralrotec.base.event

/**
 * 局部刷新事件
 */
class LocalEvent<T> @JvmOverloads constructor(var status_type: String? = null, var data: T? = null, var data2: T? = null)
