/*
 * A singleton Function0 that creates a new ProductDetailPicAdapter on each invoke, usable as a
 * lazy initializer.
 */
package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.product.adapter.ProductDetailPicAdapter


internal object ProductDetailFragmentPicAdapterClosure2 : Function0<ProductDetailPicAdapter> {
    override fun invoke(): ProductDetailPicAdapter {
        return ProductDetailPicAdapter()
    }

}
