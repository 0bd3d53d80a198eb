/*
 * Singleton factory function that returns a new PayDiscountsAdapter on every call.
 */
package com.company.ralrotec.ui.topay.view.activity

import com.company.ralrotec.ui.topay.adapter.PayDiscountsAdapter

internal object SubmitOrderActivityDiscountsAdapterClosure2 : () -> PayDiscountsAdapter {
    override fun invoke(): PayDiscountsAdapter = PayDiscountsAdapter()
}
