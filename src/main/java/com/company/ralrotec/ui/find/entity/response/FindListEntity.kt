/*
 * Response model that nests activities inside a list, and commodities inside each activity, with
 * their names, prices, labels, inventory and image paths.
 */
package com.company.ralrotec.ui.find.entity.response

data class FindListEntity(
	val activityList: List<Activity>
){
	class Activity(
		val activityName: String,
		val activityPhoto: String,
		var commodityList: List<Commodity>,
		val id: String,
		val isNewRecord: Boolean
	){
		class Commodity(
			val commodityId: String,
			val commodityLabel: String,
			val commodityLabels: List<String>,
			val commodityName: String,
			val commoditySize: String,
			val commodityUrl: String,
			val inventory: Int,
			val isNewRecord: Boolean,
			val originalPrice: String,
			val retailPrice: String,
			val synopsis: String
		)
	}
}
