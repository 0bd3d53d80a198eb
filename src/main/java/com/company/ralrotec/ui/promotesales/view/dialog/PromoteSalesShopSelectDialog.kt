/*
 * Shows a shop picker dialog pinned to the top of the screen with a transparent background, titled
 * with the name of the currently selected shop. The inflated layout holds a RecyclerView filled
 * from the given list. Tapping the content area only closes the dialog. Tapping a row closes it
 * and hands that row's shop to the confirm listener. Both click handlers share one nullable dialog
 * reference and clear it after dismissing, so later taps do nothing.
 */
package com.company.ralrotec.ui.promotesales.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.ui.promotesales.adapter.PromoteSalesShopAdapter
import com.company.ralrotec.ui.selectshop.entity.response.ShopEntity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.base.listener.OnConfirmClickListener

object PromoteSalesShopSelectDialog {


    fun start(
        context: Context,
        shopList: List<ShopEntity>,
        selectedShop: ShopEntity,
        onConfirmClickListener: OnConfirmClickListener<ShopEntity>
    ) {
        // No parent is passed because the dialog supplies the container once setView is called.
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_promote_sales_shop_select, null, false)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val rlContent = view.findViewById<RelativeLayout>(R.id.rl_content)
        val rvShopList = view.findViewById<RecyclerView>(R.id.rv_shop_entity)

        tvTitle.text = selectedShop.shopName

        rvShopList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val shopAdapter = PromoteSalesShopAdapter()
        rvShopList.adapter = shopAdapter
        shopAdapter.setNewData(shopList)
        // Declared as a nullable var so both click lambdas can capture it, test it and clear it.
        var dialog: AlertDialog? = null
        val builder = MaterialAlertDialogBuilder(context)
        dialog = builder.setView(view).show()
        // show() has already created the dialog, so its window is expected to exist here.
        val window = dialog.window!!

        // Transparent background, shown at the top of the screen
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.TOP)
        rlContent.setOnClickListener {
            if (dialog != null) {
                dialog?.dismiss()
                dialog = null
            }
        }
        shopAdapter.setOnItemClickListener { adapter, view, position ->
            if (dialog != null) {
                dialog?.dismiss()
                dialog = null
                // The shop is read from the adapter's own data at the tapped position.
                onConfirmClickListener.onConfirmClick(shopAdapter.data[position])
            }
        }
    }
}
