package com.company.xiaojiuwo.ui.discountscard.entity.response

data class MapComm(
    val CommList: List<Comm>,
    val weekDay: String
)
