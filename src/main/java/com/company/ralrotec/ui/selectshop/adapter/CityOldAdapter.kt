/*
 * Lists cities and marks the one whose cityId equals the cityId property with a check icon and a
 * highlight colour. Every other row hides the icon and uses the default colour. Assigning cityId
 * does not redraw any rows, so callers must notify the adapter afterwards.
 */
package com.company.ralrotec.ui.selectshop.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.selectshop.entity.response.CityEntity

/**
 * 老城市数据
 */
class CityOldAdapter : BaseQuickAdapter<CityEntity, BaseViewHolder>(R.layout.item_city_old) {

    //当前选择的cityId
    var cityId = ""

    override fun convert(helper: BaseViewHolder?, item: CityEntity?) {
        helper?.setText(R.id.tv_address, item?.cityName)
        // A null item gives a null id, which never equals the non-null cityId, so that row renders
        // unselected.
        if (item?.cityId == cityId) {
            helper?.setVisible(R.id.iv_check, true)
            helper?.setTextColor(
                R.id.tv_address,
                ContextCompat.getColor(mContext, R.color.color_0d8bf6)
            )
        } else {
            helper?.setVisible(R.id.iv_check, false)
            helper?.setTextColor(
                R.id.tv_address,
                ContextCompat.getColor(mContext, R.color.color_333333)
            )
        }
    }

}
