/*
 * Binds each address into an item_address_list row, showing a tag label looked up from
 * addressClassify, the name, phone, combined address and a default-marker icon. It also registers
 * the default, edit and delete areas as child click targets, so the owner of the adapter handles
 * those actions through its child-click listener.
 */
package com.company.ralrotec.ui.address.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.address.entity.response.AddressListEntity

/**
 *    desc   : 地址列表adapter
 */

class AddressListAdapter : BaseQuickAdapter<AddressListEntity.Address, BaseViewHolder>(R.layout.item_address_list) {
    /**
     * Maps addressClassify codes 1 to 6 to tag labels; any other code, or a null item, gives a
     * null label.
     */
    var tagData = mapOf(
        1 to "家",
        2 to "父母家",
        3 to "朋友家",
        4 to "公司",
        5 to "学校",
        6 to "其他"
    )

    override fun convert(helper: BaseViewHolder?, item: AddressListEntity.Address?) {
        helper?.setText(R.id.tv_tag, tagData[item?.addressClassify])
        helper?.setText(R.id.tv_name, item?.name)
        helper?.setText(R.id.tv_address_num, item?.phoneNum)
        // Area and detail parts are joined directly with no separator.
        helper?.setText(R.id.tv_detail_address, "${item?.address}${item?.detailAddress}")
        // Only isDefault == 1 shows the selected icon; any other value, or a null item, shows the
        // unselected one.
        helper?.setImageResource(R.id.iv_default, if (item?.isDefault == 1) R.mipmap.shopping_select else R.mipmap.shopping_unselect)

        // Clicks on these views are reported through the adapter's child-click callback rather
        // than the row's item click.
        helper?.addOnClickListener(R.id.ll_default)
        helper?.addOnClickListener(R.id.ll_edit)
        helper?.addOnClickListener(R.id.ll_delete)
    }
}
