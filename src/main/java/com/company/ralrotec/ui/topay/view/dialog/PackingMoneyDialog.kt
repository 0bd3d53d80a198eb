/*
 * Shows a bottom sheet listing a single packing fee, writing the same amount into three text
 * views. The close icon is the only view with a click listener, and it dismisses the sheet if it
 * is showing.
 */
package com.company.ralrotec.ui.topay.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.company.ralrotec.R
import com.google.android.material.bottomsheet.BottomSheetDialog

object PackingMoneyDialog {

    fun start(context: Context, packingMoney: Float) {

        val viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_packing_money, null)
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        dialog.setContentView(viewDialog)
        viewDialog.apply {
            val iv_close = findViewById<ImageView>(R.id.iv_close)
            val tv_packing_money = findViewById<TextView>(R.id.tv_packing_money)
            val tv_packing_money_explain = findViewById<TextView>(R.id.tv_packing_money_explain)
            val tv_packing_money_total = findViewById<TextView>(R.id.tv_packing_money_total)

            // The float uses Kotlin's default formatting, so 2f shows as "￥2.0" and 1.5f as
            // "￥1.5". The total line gets the same value, not a sum.
            tv_packing_money.text = "￥${packingMoney}"
            tv_packing_money_explain.text = "每单${packingMoney}元"
            tv_packing_money_total.text = "￥${packingMoney}"
            iv_close.setOnClickListener {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }

}
