/*
 * Models a response envelope with a code string and a message, plus a data object. That object
 * holds one activity with its sub-activity entries and a read-only list of commodities.
 */
package com.company.ralrotec.ui.home.entity.response

data class HomeLifeInfoEntity(
        val code: String,
        val `data`: Data,
        val msg: String
) {
    class Data(
            val activity: Activity
    ) {
        class Activity(
                val activityList: List<ActivityX>,
                val activityName: String,
                val activityPhoto: String,
                val commodityList: List<Commodity>,
                val isNewRecord: Boolean
        ) {
            class ActivityX(
                    val id: String,
                    val isNewRecord: Boolean,
                    val name: String
            )

            class Commodity(
                    val commodityId: String,
                    val commodityName: String,
                    val commoditySize: String,
                    val commodityUrl: String,
                    val inventory: Int,
                    val isNewRecord: Boolean,
                    val originalPrice: String,
                    val retailPrice: String,
                    val synopsis: String,
                    var commodityLabels: List<String>
            )
        }
    }
}
