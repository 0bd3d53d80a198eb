/*
 * Shows a bottom sheet of coupons and reports the one the user confirms. The singleton reuses one
 * adapter across calls, so its currentPosition carries over between dialogs (-1 means nothing is
 * chosen). Each call binds that adapter to the new list and views, and dismissal unbinds it.
 * Tapping an item updates the price label. The confirm button passes the chosen coupon to the
 * listener and then clears the selection.
 */
package com.company.ralrotec.ui.topay.view.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.ui.topay.adapter.PaySelectCouponAdapter
import com.company.ralrotec.ui.topay.entity.response.IfHasCouponEntity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrotec.base.listener.OnConfirmClickListener

object SelectCouponDialog {
    /**
     * Created on first use and kept for the life of the process.
     */
    private val selectCouponAdapter by lazy {
        PaySelectCouponAdapter()
    }

    fun start(
        context: Context,
        couponList: ArrayList<IfHasCouponEntity.Coupon>,
        onCancelListener: DialogInterface.OnCancelListener,
        onConfirmClickListener: OnConfirmClickListener<IfHasCouponEntity.Coupon>
    ) {
        val viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_select_coupon, null)
        BottomSheetDialog(context).apply dialog@{
            setContentView(
                viewDialog
            )
            viewDialog.apply {
                val rcvCoupon = findViewById<RecyclerView>(R.id.rcv_coupon)
                val tvCouponPrice = findViewById<TextView>(R.id.tv_coupon_price)
                val tvConfirm = findViewById<TextView>(R.id.tv_confirm)

                rcvCoupon.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                rcvCoupon.adapter = selectCouponAdapter
                selectCouponAdapter.setNewData(couponList)
                // A position kept from an earlier list may not exist in this one. For example,
                // position 3 with a two-item list becomes -1, so the label shows "0" instead of
                // indexing past the end.
                if (selectCouponAdapter.currentPosition >= couponList.size)
                    selectCouponAdapter.currentPosition = -1
                tvCouponPrice.text =

                    if (selectCouponAdapter.currentPosition == -1)
                        "0"
                    else
                        selectCouponAdapter.data[selectCouponAdapter.currentPosition].face_value.toString()


                setOnCancelListener {
                    onCancelListener.onCancel(it)
                }

                // Any dismissal detaches the shared adapter and its click listener, so the adapter
                // keeps no callback tied to this dialog's views.
                setOnDismissListener {
                    rcvCoupon.adapter = null
                    selectCouponAdapter.setOnItemClickListener(null)
                }

                // notifyDataSetChanged rebinds every row so each can reflect the new position.
                selectCouponAdapter.setOnItemClickListener { adapter, view, position ->
                    selectCouponAdapter.currentPosition = position
                    tvCouponPrice.text =
                        selectCouponAdapter.data[position].face_value.toString()
                    selectCouponAdapter.notifyDataSetChanged()
                }

                // Only confirming resets the selection. Cancelling leaves it in place for the next
                // call.
                tvConfirm.setOnClickListener {
                    if (selectCouponAdapter.currentPosition != -1)
                        onConfirmClickListener.onConfirmClick(selectCouponAdapter.data[selectCouponAdapter.currentPosition])
                    selectCouponAdapter.currentPosition = -1
                    selectCouponAdapter.notifyDataSetChanged()
                    this@dialog.dismiss()
                }
            }

            show()
        }
    }
}
