/*
 * Supplies a new ShoppingCarAdapter on every call, as an object implementing a no-argument
 * function type.
 */
package com.company.ralrotec.ui.shoppingcar.view.fragment

import com.company.ralrotec.ui.shoppingcar.adapter.ShoppingCarAdapter

internal object ShoppingCarFragmentAdapterClosure2 : () -> ShoppingCarAdapter {
    override fun invoke(): ShoppingCarAdapter {
        return ShoppingCarAdapter()
    }
}
