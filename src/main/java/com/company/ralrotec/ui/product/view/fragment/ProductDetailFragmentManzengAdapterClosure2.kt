/*
 * A singleton Function0 that creates a new ProductDetailManzengAdapter on each invoke, usable as a
 * lazy initializer.
 */
package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.product.adapter.ProductDetailManzengAdapter


internal object ProductDetailFragmentManzengAdapterClosure2 : Function0<ProductDetailManzengAdapter> {
    override fun invoke(): ProductDetailManzengAdapter {
        return ProductDetailManzengAdapter()
    }

}
