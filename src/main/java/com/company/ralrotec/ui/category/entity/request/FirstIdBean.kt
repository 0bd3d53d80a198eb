package com.company.ralrotec.ui.category.entity.request

/**
 * @desc  类别-获取二级分类入参
 */
data class FirstIdBean(
    var firstClassifyId: String
)
