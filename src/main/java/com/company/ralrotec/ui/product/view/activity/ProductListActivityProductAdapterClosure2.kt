/*
 * Singleton zero-argument function that returns a new ProductAdapter each time it is invoked.
 */
package com.company.ralrotec.ui.product.view.activity

import com.company.ralrotec.ui.product.adapter.ProductAdapter

internal object ProductListActivityProductAdapterClosure2 : Function0<ProductAdapter> {
    override fun invoke() = ProductAdapter()
}
