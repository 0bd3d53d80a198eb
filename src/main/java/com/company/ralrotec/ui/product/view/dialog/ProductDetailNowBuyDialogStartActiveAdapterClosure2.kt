/*
 * A singleton Function0 that builds a new ProductActiveAdapter on every invoke, usable as a lazy
 * initializer.
 */
package com.company.ralrotec.ui.product.view.dialog

import com.company.ralrotec.ui.product.adapter.ProductActiveAdapter


internal object ProductDetailNowBuyDialogStartActiveAdapterClosure2 : Function0<ProductActiveAdapter> {
    override fun invoke(): ProductActiveAdapter {
        return ProductActiveAdapter()
    }

}
