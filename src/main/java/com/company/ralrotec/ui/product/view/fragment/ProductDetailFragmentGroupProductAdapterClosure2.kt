/*
 * A singleton Function0 that creates a new GroupProductAdapter on each invoke, usable as a lazy
 * initializer.
 */
package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.product.adapter.GroupProductAdapter


internal object ProductDetailFragmentGroupProductAdapterClosure2 :Function0<GroupProductAdapter>{
    override fun invoke(): GroupProductAdapter {
        return GroupProductAdapter()
    }

}
