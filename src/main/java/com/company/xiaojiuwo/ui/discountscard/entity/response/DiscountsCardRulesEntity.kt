package com.company.xiaojiuwo.ui.discountscard.entity.response

data class DiscountsCardRulesEntity(
    val rules: String
)
