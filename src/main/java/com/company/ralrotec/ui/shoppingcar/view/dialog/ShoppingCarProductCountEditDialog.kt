/*
 * Shows a dialog for editing the quantity of one cart item and reports a valid quantity through
 * the callback. It fills an inflated layout with the item's image, name, price and current count,
 * then shows it with MaterialAlertDialogBuilder. The confirm click checks the input in order: not
 * a number, below one, then above stock. Each failed check shows a toast and leaves the dialog
 * open; only a passing value reaches the listener, and then the dialog is dismissed.
 */
package com.company.ralrotec.ui.shoppingcar.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.ui.shoppingcar.entity.response.CommodityX
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.base.listener.OnConfirmClickListener

object ShoppingCarProductCountEditDialog {
    fun start(context: Context, commodity: CommodityX, onConfirmClickListener: OnConfirmClickListener<Int>) {
        var view = LayoutInflater.from(context).inflate(R.layout.dialog_add_product_count, null, false)
        val ivProductImage = view.findViewById<ImageView>(R.id.iv_image)
        val tvProductDesc = view.findViewById<TextView>(R.id.tv_desc)
        val tvPrice = view.findViewById<TextView>(R.id.tv_price)
        val etNumber = view.findViewById<EditText>(R.id.et_count)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        // The thumbnail path on the item is relative, so it is appended to a fixed host prefix
        // before Glide loads it.
        Glide.with(view).load("http://shop.example" + commodity.commodityThumb).into(ivProductImage)
        tvProductDesc.text = commodity.commodityName
        etNumber.setText(commodity.commodityNumber.toString())
        tvPrice.text = "¥" + commodity.price
        val currentNumber = commodity.commodityNumber.toInt()
        // show() both builds and displays the dialog, and the returned instance is kept so the
        // confirm handler can dismiss it.
        val dialog = MaterialAlertDialogBuilder(context).setView(view).show()
        tvConfirm.setOnClickListener {
            // toIntOrNull gives null for empty text, non-digits or a value beyond Int range, so
            // each of these ends up in the first toast.
            val number = etNumber.text.toString().toIntOrNull()
            if (number == null) {
                ToastUtils.showToast("数量输入错误")
                return@setOnClickListener
            }
            if (number <= 0) {
                ToastUtils.showToast("至少购买一个")
                return@setOnClickListener
            }

            // Stock is the item's qty field: with qty 5, an input of 5 passes and 6 is rejected.
            if (number > commodity.qty.toInt()) {
                ToastUtils.showToast("库存不足")
                return@setOnClickListener
            }


            // The callback runs before dismiss, so the listener gets the value while the dialog is
            // still showing.
            onConfirmClickListener.onConfirmClick(number)
            dialog.dismiss()
        }
    }
}
