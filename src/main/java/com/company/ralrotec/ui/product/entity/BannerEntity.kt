/*
 * Holds one banner slide; videoThumbUrl stays empty unless the caller supplies it.
 */
package com.company.ralrotec.ui.product.entity

data class BannerEntity(
	var url: String,
	var type: Int = 1, //1 图片 2 视频
	var videoThumbUrl: String = ""
)
