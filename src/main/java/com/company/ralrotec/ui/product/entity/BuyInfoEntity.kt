/*
 * Carries two purchase quantities: the goods count and the iceCount.
 */
package com.company.ralrotec.ui.product.entity

data class BuyInfoEntity(
	//商品数量
	var count: Int,
	var iceCount: Int,
)
