/*
 * Pairs mutable Activities and Carousel lists in one response value.
 */
package com.company.ralrotec.ui.winehouse.entity.response

data class FindPubsActivityListEntity(
        val activityList: MutableList<Activities>,
        val carouselList: MutableList<Carousel>
)
