/*
 * Paged query by commodity; the defaults ask for page 1 of ten entries.
 */
package com.company.ralrotec.ui.product.entity.request

data class EvaluateListBean (  var commodityId: String,
	var pageNo:Int = 1,
	var pageSize:Int = 10)
