/*
 * One line item; quantity is held as a String, not a number.
 */
package com.company.ralrotec.ui.product.entity.request

data class Item (  var skuId: String,
	var itemTitle: String,
	var spec: String,var quantity: String)
