/*
 * A singleton Function0 that returns a new ProductActiveAdapter on each invoke, usable as a lazy
 * initializer.
 */
package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.product.adapter.ProductActiveAdapter


internal object ProductDetailFragmentActiveAdapterClosure2 : Function0<ProductActiveAdapter> {
    override fun invoke(): ProductActiveAdapter {
        return ProductActiveAdapter()
    }
}
