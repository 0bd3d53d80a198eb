/*
 * Fills each ranking row with a position number, wxName, model and the count of people.
 */
package com.company.ralrotec.ui.inventgift.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.inventgift.entity.response.InvitedUsersRankingListEntity

class InventGiftListAdapter : BaseQuickAdapter<InvitedUsersRankingListEntity.Users, BaseViewHolder>(R.layout.item_invent_list) {
    override fun convert(helper: BaseViewHolder?, item: InvitedUsersRankingListEntity.Users?) {
        // adapterPosition starts at zero, so adding one makes the first row show 1 and the third
        // show 3.
        helper?.setText(R.id.tv_id, (helper.adapterPosition + 1).toString())
        helper?.setText(R.id.tv_user_name, item?.wxName)
        helper?.setText(R.id.tv_phone, item?.model)
        // countNum gets a 人 suffix, so 5 is shown as "5人".
        helper?.setText(R.id.tv_person_num, "${item?.countNum}人")

    }

}
