/*
 * One page of home cut banner rows; list holds the CutData items, and the remaining fields carry
 * the paging counters sent with them.
 */
package com.company.ralrotec.ui.home.entity.response

data class HomeCutBannerEntity(val list: List<CutData>,
                               val page: Int,
                               val page_size: Int,
                               val total: Int,
                               val total_page: Int){
    /**
     * Prices, counts and ids all arrive as strings, so browseNum, joinNum and the price fields
     * must be parsed before any arithmetic.
     */
    class CutData(val activityId: String,//活动ID
                  val activityName: String,
                  val activityPhoto: String,
                  val browseNum: String,
                  val commActivityName: String,
                  val commActivityPhoto: String,
                  val commClass: String,
                  val commFloorPrice: String,
                  val commId: String,
                  val commName: String,
                  val commOriginalPrice: String,
                  val id: String,
                  val joinNum: String)//	参与人数
}
