/*
 * Renders each province as a header above a nested four-column grid of its cities. The item's
 * isOpen flag switches the grid's visibility, fold label, header background and arrow. Header taps
 * reach the outer adapter's child-click listener, while city taps are forwarded through the
 * listener from setOnSubItemClickListener.
 */
package com.company.ralrotec.ui.selectshop.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.selectshop.entity.response.ProvinceEntity

/**
 * 城市适配器
 */
class CityAdapter : BaseQuickAdapter<ProvinceEntity, BaseViewHolder>(R.layout.item_city) {

    /**
     * Stays null until set, and while null, city taps are ignored.
     */
    private var onSubItemClickListener: OnItemClickListener? = null

    override fun convert(helper: BaseViewHolder?, item: ProvinceEntity?) {
        helper?.setText(R.id.tv_province, item?.provinceName)
        val rvCity = helper?.getView<RecyclerView>(R.id.rv_city)
        // Every bind creates a new layout manager and CitySubAdapter, so a recycled row never
        // keeps the previous province's cities.
        rvCity?.layoutManager = GridLayoutManager(mContext, 4)
        val adapter = CitySubAdapter()
        rvCity?.adapter = adapter
        adapter.setNewData(item?.cityList)

        if (item?.isOpen == true) {
            // In setGone the flag means visible: true shows the city grid and false sets it to
            // GONE.
            helper?.setGone(R.id.ll_city, true)
            helper?.setText(R.id.tv_fold, "收起")
            helper?.setBackgroundRes(
                R.id.rl_province,
                R.mipmap.bg_province_open
            )
            helper?.setImageResource(R.id.iv_fold, R.mipmap.icon_city_up)
        } else {
            helper?.setGone(R.id.ll_city, false)
            helper?.setText(R.id.tv_fold, "展开")
            helper?.setBackgroundRes(
                R.id.rl_province,
                R.mipmap.bg_province_close
            )
            helper?.setImageResource(R.id.iv_fold, R.mipmap.icon_city_down)
        }
        //省份的点击事件
        helper?.addOnClickListener(R.id.rl_province)

        //省份选择子城市的点击事件
        adapter.setOnItemClickListener { adapter, view, position ->
            onSubItemClickListener?.onItemClick(adapter, view, position)
        }
    }

    /**
     * The forwarded position is the city's index within that province's list, and the adapter
     * passed is the inner CitySubAdapter.
     */
    fun setOnSubItemClickListener(onSubItemClickListener: OnItemClickListener) {
        this.onSubItemClickListener = onSubItemClickListener
    }

}
