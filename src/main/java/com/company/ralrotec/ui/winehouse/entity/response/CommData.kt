/*
 * One page of HomeJpEntity commodity items, with the total count, page number, page size and total
 * pages.
 */
package com.company.ralrotec.ui.winehouse.entity.response

import com.company.ralrotec.ui.home.entity.response.HomeJpEntity

data class CommData(
    val commodityList: List<HomeJpEntity.Activity.Commodity>,
    val count: Int,
    val pageNo: Int,
    val pageSize: Int,
    val totalPage: Int
)
