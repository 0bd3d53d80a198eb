/*
 * Shows a bottom-sheet picker for a delivery date and time slot: the date list feeds the time
 * list, and tapping a time reports the choice and closes the sheet. Both adapters and the
 * SendTimeSelectInfo being filled live in this singleton, so every call to start reuses them.
 * start loads the dates, restores or resets the selection through dateSelect and then timeSelect,
 * and wires up the clicks. dateSelect must run first because it fills the time adapter that
 * timeSelect reads.
 */
package com.company.ralrotec.ui.topay.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.ui.topay.adapter.SendTimeSelectDateAdapter
import com.company.ralrotec.ui.topay.adapter.SendTimeSelectTimeAdapter
import com.company.ralrotec.ui.topay.entity.SendTimeSelectInfo
import com.company.ralrotec.ui.topay.entity.response.AppointmentTime
import com.company.ralrotec.ui.topay.entity.response.AppointmentTimeEntity
import com.company.ralrotec.ui.topay.entity.response.CurrentTime
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.base.widget.MaxHeightRecyclerView

object SendTimeSelectDialog {

    /**
     * Created once and shared by every dialog, so start replaces their data each time instead of
     * building new adapters.
     */
    private val dateAdapter by lazy { SendTimeSelectDateAdapter() }
    private val timeAdapter by lazy { SendTimeSelectTimeAdapter() }
    /**
     * Result being built: dateSelect writes date and week, and timeSelect writes time, endTime,
     * cost and type.
     */
    private var sendTimeSelectInfo = SendTimeSelectInfo()

    fun start(
        context: Context,
        data: AppointmentTimeEntity,
        selectInfo: SendTimeSelectInfo?,
        onConfirmClickListener: OnConfirmClickListener<SendTimeSelectInfo>
    ) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_send_time_select, null)
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog).apply {
            setContentView(dialogView)
        }
        val closeImage = dialogView.findViewById<ImageView>(R.id.iv_close)
        val dateRv = dialogView.findViewById<RecyclerView>(R.id.rv_date)
        val timeRv = dialogView.findViewById<MaxHeightRecyclerView>(R.id.rv_time)
        dateRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        dateRv.adapter = dateAdapter
        timeRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        timeRv.adapter = timeAdapter
        dateAdapter.setNewData(data.appointmentTime)
        selectInfo?.let{
            // Keeps the caller's own object, so later selections write straight into it.
            sendTimeSelectInfo = it
            dateSelect(it.date, timeRv)
            // Runs after dateSelect so timeAdapter already holds the restored date's slots; isInit
            // true scrolls to the restored slot.
            timeSelect(sendTimeSelectInfo.time, timeRv, true)
        } ?: run {
            sendTimeSelectInfo = SendTimeSelectInfo()
            // With no earlier choice only the first date is picked and no time slot is
            // preselected.
            dateSelect(null, timeRv)
        }
        closeImage.setOnClickListener {
            if (dialog.isShowing)
                dialog.dismiss()
        }
        dateAdapter.setOnItemClickListener { _, _, position ->
            dateSelect((dateAdapter.data[position] as AppointmentTime).date, timeRv)
        }
        timeAdapter.setOnItemClickListener { _, _, position ->
            if ((timeAdapter.data[position] as CurrentTime).type == "1" && !ShopInfoManager.isNowAtOpenTime()) {
                ToastUtils.showToast("不在营业时间范围内，不能立即送出")
                return@setOnItemClickListener
            }
            timeSelect((timeAdapter.data[position] as CurrentTime).currentTime, timeRv, false)
            // Fires after timeSelect has copied the tapped slot into sendTimeSelectInfo.
            onConfirmClickListener.onConfirmClick(sendTimeSelectInfo)
            if (dialog.isShowing)
                dialog.dismiss()
        }
        // The adapters outlive the dialog, so their listeners, which capture this dialog and
        // timeRv, are cleared on dismiss.
        dialog.setOnDismissListener {
            dateAdapter.setOnItemClickListener(null)
            timeAdapter.setOnItemClickListener(null)
        }
        dialog.show()
    }

    /**
     * 默认选中第一项
     * */
    private fun dateSelect(selectDate: String?, timeRv: RecyclerView) {
        if (dateAdapter.data.isNullOrEmpty()) return
        var i = 0
        // A blank date marks index 0 without clearing other flags. A date that matches nothing
        // clears every flag and still falls back to index 0, so an old date missing from the new
        // list shows the first day's slots.
        if (selectDate.isNullOrEmpty()) {
            (dateAdapter.data[0] as AppointmentTime).isSelect = true
        } else {
            dateAdapter.data.forEachIndexed { index, item ->
                val info = item as AppointmentTime
                if (info.date == selectDate) {
                    info.isSelect = true
                    i = index
                } else {
                    info.isSelect = false
                }
            }
        }
        dateAdapter.notifyDataSetChanged()
        // Swaps in the chosen day's slots and returns the time list to the top.
        timeAdapter.setNewData((dateAdapter.data[i] as AppointmentTime).currentTimeList)
        timeRv.scrollToPosition(0)
        sendTimeSelectInfo.date = (dateAdapter.data[i] as AppointmentTime).date
        sendTimeSelectInfo.week = (dateAdapter.data[i] as AppointmentTime).week
    }

    /**
     * 默认选中第一项
     * */
    private fun timeSelect(selectTime: String?, timeRv: RecyclerView, isInit: Boolean) {
        if (timeAdapter.data.isNullOrEmpty()) return
        // With no saved time and the shop closed, nothing is preselected and sendTimeSelectInfo
        // keeps its old time fields.
        if (selectTime.isNullOrEmpty() && !ShopInfoManager.isNowAtOpenTime()) return
        var i = 0
        if (selectTime.isNullOrEmpty()) {
            (timeAdapter.data[0] as CurrentTime).isSelect = true
        } else {
            timeAdapter.data.forEachIndexed { index, item ->
                val info = item as CurrentTime
                if (info.currentTime == selectTime) {
                    info.isSelect = true
                    i = index
                } else {
                    info.isSelect = false
                }
            }
        }
        timeAdapter.notifyDataSetChanged()
        if (isInit)
            timeRv.scrollToPosition(i)
        sendTimeSelectInfo.time = (timeAdapter.data[i] as CurrentTime).currentTime
        sendTimeSelectInfo.endTime = (timeAdapter.data[i] as CurrentTime).endTime
        sendTimeSelectInfo.cost = (timeAdapter.data[i] as CurrentTime).cost
        // A missing or empty type is stored as "2", so the result never carries a null type.
        sendTimeSelectInfo.type = if ((timeAdapter.data[i] as CurrentTime).type.isNullOrEmpty()) "2" else (timeAdapter.data[i] as CurrentTime).type!!
    }


}
