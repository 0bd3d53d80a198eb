/*
 * A singleton Function0 that creates a new ProductDetailSizeAdapter on each invoke, usable as a
 * lazy initializer.
 */
package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.product.adapter.ProductDetailSizeAdapter


internal object ProductDetailFragmentSizeAdapterClosure2: Function0<ProductDetailSizeAdapter> {
    override fun invoke(): ProductDetailSizeAdapter {
        return ProductDetailSizeAdapter()
    }

}
