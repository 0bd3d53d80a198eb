/*
 * Response wrapper carrying the list of BannerEntity items for the home page.
 */
package com.company.ralrotec.ui.home.entity.response

data class BannerListEntity(val bannerList: List<BannerEntity>)
