/*
 * Keeps the ice/no-ice split of a purchase consistent while the user types a quantity, as a
 * TextWatcher whose only active hook is afterTextChanged. Each edit parses the text into buyCount,
 * then recomputes the total label, the ice count, both ice labels, the seekbar range and position,
 * and the radio selection, in that order. All of these read the AtomicReference values supplied by
 * the creator, so every reference must hold a non-null value before the first edit.
 */
package com.company.ralrotec.ui.product.view.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import com.company.ralrotec.R
import com.company.ralrotec.ui.product.entity.response.ProductDetailCommodityEntity
import com.company.ralrotec.ui.product.helper.ProductDataHelper
import com.ralrotec.common.view.dialog.CommonDialog

import java.util.concurrent.atomic.AtomicReference

class ProductDetailNowBuyDialogStartInlinedDoAfterTextChangedClosure (
    private val buyCount: AtomicReference<Int?>,
    private val totalCountTv: TextView,
    private val commoditySize: AtomicReference<Int?>,
    private val iceMode: AtomicReference<Int?>,
    private val iceCount: AtomicReference<Int?>,
    private val iceMaxCount: AtomicReference<Int?>,
    private val iceCountTv: TextView,
    private val noIceCountTv: TextView,
    private val seekbar: SeekBar,
    private val iceRadioGroup: RadioGroup,
    private val productInfo: ProductDetailCommodityEntity,
    private val context: Context
) :TextWatcher{
    override fun afterTextChanged(s: Editable?) {
        try {
            // Empty or non-numeric text throws here, leaving buyCount at its previous value, and
            // the rest of the method still runs with it.
            buyCount.set(s.toString().toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        totalCountTv.text = "共 ${ProductDataHelper.getBuyCountTotal(
            buyCount.get()!!,
            commoditySize.get()!!
        )} 瓶"

        // In mode 2 the ice count follows the new allowed maximum. Otherwise the current choice is
        // kept and only lowered: with iceCount 5 and a new maximum of 3, it becomes 3.
        if (iceMode.get() == 2) {
            //根据最高加冰数量 和 购买的数量 取出可添加的最大数量
            iceCount.set(ProductDataHelper.getIceCanSelectMaxCount(
                buyCount.get()!!,
                commoditySize.get()!!,
                iceMaxCount.get()!!
            ))
        } else {
            iceCount.set(minOf(iceCount.get()!!, ProductDataHelper.getIceCanSelectMaxCount(
                buyCount.get()!!,
                commoditySize.get()!!,
                iceMaxCount.get()!!
            )))
        }
        //调整显示的文字
        iceCountTv.text = "冰镇~${iceCount.get()}"
        // The room-temperature count is the remainder of the total after the ice count, so the two
        // labels always add up to the total.
        noIceCountTv.text = "常温~${ProductDataHelper.getBuyCountTotal(
            buyCount.get()!!,
            commoditySize.get()!!
        ) - iceCount.get()!!}"

        //修改 seekbar 的最大值
        seekbar.max = ProductDataHelper.getIceCanSelectMaxCount(
            buyCount.get()!!,
            commoditySize.get()!!,
            iceMaxCount.get()!!
        )
        //调整seekbar 的 进度
        seekbar.progress = iceCount.get()!!

        // 调整 单选按钮的状态
        if (iceCount.get() == 0) //无冰
            // Zero ice selects the no-ice button, ice equal to the total selects the all-ice
            // button, and any split in between leaves neither checked.
            iceRadioGroup.check(R.id.radio_button_no_ice) else if (iceCount.get() == ProductDataHelper.getBuyCountTotal(
                buyCount.get()!!,
                commoditySize.get()!!
            )
        ) //全加冰
            iceRadioGroup.check(R.id.radio_button_all_ice) else iceRadioGroup.clearCheck()

        //对直降限购的弹窗提示
        if (ProductDataHelper.isLimitHint(
                productInfo,
                buyCount.get()!!
            )
        ) {
            CommonDialog.start(
                context,
                "提示",
                "当前商品已超出直降限购数量，超出部分会按会员价" + productInfo.originalPrice1 + "元计算",
                "确定"
            )
            // The flag is set on the shared product entity after the dialog is started.
            productInfo.isLimitHinted = true
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
