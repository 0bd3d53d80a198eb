/*
 * Singleton factory function that returns a new PayProductAdapter on every call.
 */
package com.company.ralrotec.ui.topay.view.activity

import com.company.ralrotec.ui.topay.adapter.PayProductAdapter

internal object SubmitOrderActivityPayProductAdapterClosure2 : () -> PayProductAdapter {
    override fun invoke(): PayProductAdapter = PayProductAdapter()
}
