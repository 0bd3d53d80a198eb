/*
 * A singleton Function0 that creates a new ProductDetailCouponAdapter on each invoke, usable as a
 * lazy initializer.
 */
package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.product.adapter.ProductDetailCouponAdapter


internal object ProductDetailFragmentCouponAdapterClosure2 : Function0<ProductDetailCouponAdapter> {
    override fun invoke(): ProductDetailCouponAdapter {
        return ProductDetailCouponAdapter()
    }

}
