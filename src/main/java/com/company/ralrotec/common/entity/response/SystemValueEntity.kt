package com.company.ralrotec.common.entity.response

/**
 *description: 系统设置返回数据实体
 */
data class SystemValueEntity(
    var setupValue: String?
)
