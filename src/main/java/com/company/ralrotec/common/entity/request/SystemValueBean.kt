package com.company.ralrotec.common.entity.request

/**
 * @desc 系统设置key
 */
class SystemValueBean(var setupKey: String)
