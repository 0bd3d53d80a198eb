/*
 * Wraps one activity that holds its sub-activity entries, a name, a photo and a list of
 * commodities, each with prices, labels, size and stock count.
 */
package com.company.ralrotec.ui.home.entity.response

/**
 * 首页数据类
 */
data class HomeJpEntity(val activity: Activity) {
    class Activity(
            val activityList: List<ActivityX>,
            val activityName: String,
            val activityPhoto: String,
            var commodityList: ArrayList<Commodity>,
            val isNewRecord: Boolean
    ) {
        class ActivityX(val id: String, val isNewRecord: Boolean, val name: String)
        /**
         * Only originalPrice is a var here, and these nested types are plain classes, so they lack
         * the data-class equals and copy.
         */
        class Commodity(val commodityId: String, val commodityLabel: String,
                        val commodityLabels: List<String>,
                        val commodityName: String, val commoditySize: String, val commodityUrl: String, val inventory: Int, val isNewRecord: Boolean,
                        var originalPrice: String, val retailPrice: String, val synopsis: String,
                        val proPrice: String) {
        }
    }
}
