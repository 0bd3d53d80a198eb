/*
 * Lists map search results with a title and a subtitle made from city, district and snippet. A
 * check mark is shown only on the row whose layout position equals selectedPosition, which is
 * checked only when a row is bound.
 */
package com.company.ralrotec.ui.address.adapter

import com.amap.api.services.core.PoiItemV2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R

/**
 *    desc   : 搜索结果adapter
 */

class SearchResultAdapter : BaseQuickAdapter<PoiItemV2, BaseViewHolder>(R.layout.view_holder_result) {
    /**
     * -1 means nothing selected; rows must be rebound after changing it.
     */
    var selectedPosition = -1
    override fun convert(helper: BaseViewHolder?, item: PoiItemV2?) {
        helper?.setText(R.id.text_title, item?.title)
        helper?.setText(R.id.text_title_sub, "${item?.cityName}${item?.adName}${item?.snippet}")
        helper?.setVisible(R.id.image_check, helper.layoutPosition == selectedPosition)
    }
}
