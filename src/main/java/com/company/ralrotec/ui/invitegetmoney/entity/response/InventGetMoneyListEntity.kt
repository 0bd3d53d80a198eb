/*
 * Response holding a mutable list of entries, where each entry carries its own nested mutable list
 * of order records.
 */
package com.company.ralrotec.ui.invitegetmoney.entity.response

data class InventGetMoneyListEntity(val list: MutableList<ListBean>) {

    /**
     * Plain class, not a data class, so it gets no generated equals, copy or toString.
     */
    class ListBean(
        val wxNickname: String,
        val wxAvatarUrl: String,
        val listOrderRecord: MutableList<ListOrderRecord>,
        val showButtenType: String,
        val column2: String
    ) {
        /**
         * A single record in listOrderRecord; its state, amounts and times all stay unparsed
         * strings.
         */
        class ListOrderRecord(
            val state: String,
            val singleAmount: String,
            val singleAmountStr: String,
            val getMoney: String,
            val startTime: String,
            val endTime: String,
            val updateDate: String,
            val column2: String
        )
    }
}
