/*
 * Shows a bottom sheet listing the given entries and reports the one tapped. start builds and
 * shows the sheet in one call. A tap marks only that entry as selected in the adapter's data,
 * passes it to the listener and then closes the sheet.
 */
package com.ralrotec.common.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.common.R
import com.ralrotec.common.adapter.SelectAdapter
import com.ralrotec.common.entity.SelectEntity
import kotlinx.android.synthetic.main.dialog_select.view.*

object SelectBottomSheetDialog {
    fun start(
        context: Context, title: String, selectList: List<SelectEntity>,
        onConfirmClickListener: OnConfirmClickListener<SelectEntity>?
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null, false)
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        dialog.setContentView(view)

        // An empty title hides the header rather than leaving a blank row.
        if (title.isNotEmpty()) {
            view.tv_title.text = title
            view.tv_title.visibility = View.VISIBLE
        } else
            view.tv_title.visibility = View.GONE

        view.rv_select?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = SelectAdapter()
        view.rv_select?.adapter = adapter
        adapter.setNewData(selectList)
        // Selection is exclusive: every entry's flag is rewritten, so tapping position 2 of 4
        // leaves the flags false, false, true, false.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.forEachIndexed { index, _ ->
                adapter.data[index].isSelected = (position == index)
            }
            adapter.notifyDataSetChanged()
            // The listener gets the entry after its flag is set, and the sheet closes only after
            // the listener returns.
            onConfirmClickListener?.onConfirmClick(adapter.data[position])
            if (dialog.isShowing)
                dialog.dismiss()
        }

        dialog.show()
    }
}
