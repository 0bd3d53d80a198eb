package com.company.ralrotec.ui.cutprice.entity.response

/**
 * <pre>
 *      desc   :  砍价详情信息
 * </pre>
 */
data class CutDetailEntity(
    val commModel: CommModel,
    val flag:String,
    val isUserId:String,
    var unitPrice: String,
    var floorPrice: String,
    var commActivityName: String,
    var itemTitle: String,
    var activityPhoto: String,
    var activityName: String,
    var detailsPhoto1: String,
    var detailsPhoto2: String,
    var detailsPhoto3: String,
    var detailsPhoto4: String,
    var detailsPhoto5: String,
    var activityId: String,
    var powerFrequency: String,
    var commActivityPhoto: String,
    var beginTime: String,
    var endTime: String,
    var skuId:String,
    var commNum:String
)
