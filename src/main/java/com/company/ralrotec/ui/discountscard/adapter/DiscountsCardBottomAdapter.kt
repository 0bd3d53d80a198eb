/*
 * Binds each privilege card row with its title, remarks and price button, plus a nested pager of
 * per-day entries with a dot indicator. Every bind builds a fresh inner adapter and swaps the page
 * callback kept in the pager's tag. It then selects today's page. The callback updates the weekday
 * label and sizes the pager to the selected day's product count. Clicks inside the pager are
 * forwarded to the outer listener with the row position.
 */
package com.company.ralrotec.ui.discountscard.adapter

import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.discountscard.entity.response.MapComm
import com.company.ralrotec.ui.discountscard.entity.response.PrivilegeCard
import com.ralrotec.base.utils.DensityUtils
import com.ralrotec.base.utils.TimeUtils
import com.zhpan.indicator.IndicatorView

class DiscountsCardBottomAdapter :
    BaseQuickAdapter<PrivilegeCard, BaseViewHolder>(R.layout.item_discounts_card_bottom) {
    var listener: OnItemChildClickListener? = null

    override fun convert(helper: BaseViewHolder?, item: PrivilegeCard) {
        // The row position is captured once per bind and reused by the forwarded click below.
        val mPosition = helper!!.layoutPosition
        helper.setText(R.id.tv_title, item.cardName)
        helper.setText(R.id.tv_introduce, item.cardRemarks)
        val viewpager = helper.getView<ViewPager2>(R.id.viewpager)
        val indicatorView = helper.getView<IndicatorView>(R.id.indicator)
        val adapter = DiscountsCardBottomItemAdapter()
        viewpager.adapter = adapter
        adapter.setNewData(item.listMapComm)
        setIndicator(viewpager, indicatorView)
        helper.setText(R.id.tv_open, "￥" + item.cardPrice + "  开通限量特权卡")

        // The label is set only when the card has at least one day; with an empty list it is left
        // untouched.
        if (adapter.data.size > 0) {
            helper.setText(R.id.tv_week_name, (adapter.data[0] as MapComm).weekDay)
        }

        (viewpager.getTag(R.id.viewpager) as? ViewPager2.OnPageChangeCallback)?.let {
            // A recycled holder still carries the callback from its previous card, which reads the
            // old inner adapter, so it is removed before a new one is added.
            viewpager.unregisterOnPageChangeCallback(it)
        }
        val pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                helper.setText(R.id.tv_week_name, (adapter.data[position] as MapComm).weekDay)
                // Resize the pager so every product of the selected day fits
                val height =
                    DensityUtils.dp2px(mContext, 128f) * (adapter.data[position] as MapComm).CommList.size
                // For example, a day with 3 products gives a height of 3 × 128dp.
                setViewGroupHeight(viewpager, height)
            }
        }
        // The callback is kept in the tag so the next bind of this view can find and unregister
        // it.
        viewpager.setTag(R.id.viewpager, pageCallback)
        viewpager.registerOnPageChangeCallback(pageCallback)
        // The inner click's own adapter, view and position are dropped; the outer listener gets
        // this adapter, the row view and the row position.
        adapter.setItemListener(OnItemChildClickListener { adapter, view, position ->
            listener?.onItemChildClick(this@DiscountsCardBottomAdapter, helper.itemView, mPosition)
        })
        helper.addOnClickListener(R.id.tv_rules)
        helper.addOnClickListener(R.id.tv_open)
        // Example: with 7 days and a week position of 3, page 3 opens; with only 2 days it falls
        // back to page 0.
        viewpager.setCurrentItem(
            if (adapter.data.size - 1 >= TimeUtils.getWeekPosition()) TimeUtils.getWeekPosition() else 0,
            false
        );
    }

    /**
     * Normal and checked red colours with 8dp dots, bound to the pager so the indicator follows
     * its page changes.
     */
    private fun setIndicator(viewpager: ViewPager2, indicatorView: IndicatorView) {
        indicatorView.setSliderColor(
            ContextCompat.getColor(mContext, R.color.red_normal_color),
            ContextCompat.getColor(mContext, R.color.red_checked_color)
        ).setSliderWidth(mContext.resources.getDimension(R.dimen.dp_8))
            .setSliderHeight(mContext.resources.getDimension(R.dimen.dp_8))
            .setSlideMode(3)
            .setIndicatorStyle(0)
            .setupWithViewPager(viewpager)
    }

    /**
     * The params are assigned back to the view rather than only mutated, and the view must already
     * have layout params.
     */
    internal fun setViewGroupHeight(v: ViewGroup, height: Int) {
        val layoutParams = v.layoutParams
        layoutParams.height = height
        v.layoutParams = layoutParams
    }

    fun setItemListener(itemListener: OnItemChildClickListener?) {
        this.listener = itemListener
    }
}
