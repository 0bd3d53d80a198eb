/*
 * Shows the gift card explanation layout as the only content of a Material alert dialog. No title,
 * buttons or listeners are set, and each call builds a new dialog.
 */
package com.company.ralrotec.ui.topay.view.dialog

import android.content.Context
import android.view.LayoutInflater
import com.company.ralrotec.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object GiftCardExplainDialog {

    fun start(
        context: Context
    ) {
        val viewDialog =
            LayoutInflater.from(context).inflate(R.layout.dialog_gift_desc, null, false)

        val dialog = MaterialAlertDialogBuilder(context)
        dialog.setView(viewDialog).show()
    }
}
