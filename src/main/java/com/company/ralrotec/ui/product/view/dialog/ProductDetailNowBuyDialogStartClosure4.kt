/*
 * Keeps an ice seek bar, the ice radio group and the iced and room-temperature labels in step,
 * reacting only to user drags. The progress goes into the shared iceCount. The room-temperature
 * count is ProductDataHelper's total from buyCount and commoditySize minus that progress, so both
 * must be non-null before any drag.
 */
package com.company.ralrotec.ui.product.view.dialog

import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import com.company.ralrotec.R
import com.company.ralrotec.ui.product.helper.ProductDataHelper

import java.util.concurrent.atomic.AtomicReference

class ProductDetailNowBuyDialogStartClosure4 (
    private val iceRadioGroup: RadioGroup,
    private val seekbar: SeekBar,
    private val iceCount: AtomicReference<Int?>,
    private val iceCountTv: TextView,
    private val noIceCountTv: TextView,
    private val buyCount: AtomicReference<Int?>,
    private val commoditySize: AtomicReference<Int?>
):SeekBar.OnSeekBarChangeListener{
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        // Progress 0 checks no ice and max checks all ice. Any other value clears the group unless
        // it is exactly half of max: with max 10, progress 5 gives 10/5 == 2 with remainder 0, so
        // the current check stays.
        if (progress == 0) iceRadioGroup.check(R.id.radio_button_no_ice) else if (progress == seekbar.max) iceRadioGroup.check(
            R.id.radio_button_all_ice
        ) else if (!(seekbar.max / progress == 2 && seekbar.max % progress == 0)) //非半加冰
            iceRadioGroup.clearCheck() //清除之前的单选状态
        iceCount.set(progress)
        iceCountTv.text = "冰镇~${iceCount.get()}"
        noIceCountTv.text = "常温~${ProductDataHelper.getBuyCountTotal(
            buyCount.get()!!,
            commoditySize.get()!!
        ) - iceCount.get()!!}"
    }

    override fun onStartTrackingTouch(p0: SeekBar?) {
    }

    override fun onStopTrackingTouch(p0: SeekBar?) {
    }
}
