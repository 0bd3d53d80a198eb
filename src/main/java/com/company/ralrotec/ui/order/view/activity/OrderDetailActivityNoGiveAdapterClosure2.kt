/*
 * A singleton function object that builds a new OrderDetailOutStockNoGiveAdapter each time it is
 * invoked.
 */
package com.company.ralrotec.ui.order.view.activity

import com.company.ralrotec.ui.order.adapter.OrderDetailOutStockNoGiveAdapter

internal object OrderDetailActivityNoGiveAdapterClosure2 : () -> OrderDetailOutStockNoGiveAdapter {
    override fun invoke(): OrderDetailOutStockNoGiveAdapter {
        return  OrderDetailOutStockNoGiveAdapter()
    }
}
