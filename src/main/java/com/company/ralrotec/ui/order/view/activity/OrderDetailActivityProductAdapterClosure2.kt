/*
 * A singleton function object returning a fresh OrderDetailProductAdapter on every invoke call.
 */
package com.company.ralrotec.ui.order.view.activity

import com.company.ralrotec.ui.order.adapter.OrderDetailProductAdapter

internal object OrderDetailActivityProductAdapterClosure2 : () -> OrderDetailProductAdapter {
    override fun invoke(): OrderDetailProductAdapter {
        return OrderDetailProductAdapter()
    }
}
