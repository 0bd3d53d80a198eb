/*
 * Creates a new FirstClassifyAdapter on each invocation, and the object itself keeps no state.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.home.adapter.FirstClassifyAdapter

internal object HomeFragmentFirstClassifyAdapterClosure2 : () -> FirstClassifyAdapter {
    override fun invoke(): FirstClassifyAdapter = FirstClassifyAdapter()
}
