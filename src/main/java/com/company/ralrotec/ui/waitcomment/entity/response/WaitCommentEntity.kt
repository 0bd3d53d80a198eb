/*
 * Holds one page of commodity order items in commList, together with the paging counters count,
 * pageNo, pageSize and totalPage.
 */
package com.company.ralrotec.ui.waitcomment.entity.response

data class WaitCommentEntity(
        val commList: List<Comm>,
        val count: Int,
        val pageNo: Int,
        val pageSize: Int,
        val totalPage: Int
) {
    /**
     * This is a plain nested class, not a data class, so two instances are equal only if they are
     * the same object.
     */
    class Comm(
            val commodityId: String,
            val commodityName: String,
            val commodityPhoto: String,
            val isNewRecord: Boolean,
            val orderId: String,
            val spec: String
    )
}
