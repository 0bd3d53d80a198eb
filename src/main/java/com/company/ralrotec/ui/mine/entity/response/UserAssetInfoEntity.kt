/*
 * Holds a user's asset figures: coupon and favorite as whole numbers, balance and credit as
 * doubles.
 */
package com.company.ralrotec.ui.mine.entity.response

data class UserAssetInfoEntity(

	val coupon: Int,
	val balance: Double,
	val credit: Double,
	val favorite: Int
)
