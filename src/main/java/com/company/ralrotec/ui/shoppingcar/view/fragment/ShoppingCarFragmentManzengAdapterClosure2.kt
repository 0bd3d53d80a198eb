/*
 * Supplies a new ShoppingCarManZengAdapter on every call, as an object implementing a no-argument
 * function type.
 */
package com.company.ralrotec.ui.shoppingcar.view.fragment

import com.company.ralrotec.ui.shoppingcar.adapter.ShoppingCarManZengAdapter

internal object ShoppingCarFragmentManzengAdapterClosure2 : () -> ShoppingCarManZengAdapter {
    override fun invoke(): ShoppingCarManZengAdapter {
        return ShoppingCarManZengAdapter()
    }
}
