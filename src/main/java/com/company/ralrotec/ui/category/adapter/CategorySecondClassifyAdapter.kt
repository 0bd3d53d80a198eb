/*
 * Binds second-level category names and styles the row at currentPosition as selected: tinted
 * background, bold theme-coloured text, and the line and mark views shown.
 */
package com.company.ralrotec.ui.category.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.category.entity.response.SecondClassifyListEntity

/**
 * 分类-二级分类适配器
 */
class CategorySecondClassifyAdapter : BaseQuickAdapter<SecondClassifyListEntity.SecondClassify, BaseViewHolder>(R.layout.item_category_second_classify) {

    /**
     * Starts at 0, so the first row is selected. It is only read during binding, so after changing
     * it the caller must notify the adapter before rows restyle.
     */
    var currentPosition = 0

    override fun convert(helper: BaseViewHolder?, item: SecondClassifyListEntity.SecondClassify?) {
        helper?.setText(R.id.tv_category_left_title, item?.secondClassifyName)
        // Each branch sets every style because a recycled holder may still carry the other state.
        if (currentPosition == helper!!.adapterPosition) {
            helper.setBackgroundColor(R.id.cl_root, ContextCompat.getColor(mContext, R.color.color_EAF7FF))
            helper.setTextColor(R.id.tv_category_left_title, ContextCompat.getColor(mContext, R.color.app_theme))
            helper.getView<TextView>(R.id.tv_category_left_title).paint.isFakeBoldText = true
            helper.setGone(R.id.view_line, true)
            helper.setGone(R.id.view_mark, true)
        } else {
            helper.setBackgroundColor(R.id.cl_root, ContextCompat.getColor(mContext, R.color.white))
            helper.setTextColor(R.id.tv_category_left_title, ContextCompat.getColor(mContext, R.color.color_333333))
            helper.getView<TextView>(R.id.tv_category_left_title).paint.isFakeBoldText = false
            helper.setGone(R.id.view_line, false)
            helper.setGone(R.id.view_mark, false)
        }
    }
}
