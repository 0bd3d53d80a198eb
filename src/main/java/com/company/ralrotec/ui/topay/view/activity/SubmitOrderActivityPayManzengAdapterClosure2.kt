/*
 * Singleton factory function that returns a new PayManzengAdapter on every call.
 */
package com.company.ralrotec.ui.topay.view.activity

import com.company.ralrotec.ui.topay.adapter.PayManzengAdapter

internal object SubmitOrderActivityPayManzengAdapterClosure2 : () -> PayManzengAdapter {
    override fun invoke(): PayManzengAdapter = PayManzengAdapter()
}
