/*
 * A singleton Function0 that creates a new ProductDetailCommonCouponAdapter on each invoke, usable
 * as a lazy initializer.
 */
package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.product.adapter.ProductDetailCommonCouponAdapter


internal object ProductDetailFragmentCommonCouponAdapterClosure2 : Function0<ProductDetailCommonCouponAdapter> {
    override fun invoke(): ProductDetailCommonCouponAdapter {
        return ProductDetailCommonCouponAdapter()
    }

}
