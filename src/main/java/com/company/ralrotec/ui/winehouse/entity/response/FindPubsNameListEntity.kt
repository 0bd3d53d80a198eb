/*
 * Wraps an ArrayList of PubsName, each pairing a pubsId with an activityName.
 */
package com.company.ralrotec.ui.winehouse.entity.response

data class FindPubsNameListEntity(
        val pubsNameList: ArrayList<PubsName>
){
    class PubsName(
            val pubsId: String,
            val activityName: String
    )
}
