/*
 * A singleton Function0 that creates a new ProductDetailEvaluationAdapter on each invoke, usable
 * as a lazy initializer.
 */
package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.product.adapter.ProductDetailEvaluationAdapter


internal object ProductDetailFragmentEvaluationAdapterClosure2: Function0<ProductDetailEvaluationAdapter> {
    override fun invoke(): ProductDetailEvaluationAdapter {
        return ProductDetailEvaluationAdapter()
    }

}
