/*
 * Creates a new HomeTopFunctionAdapter on each call, and nothing is cached between invocations.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.home.adapter.HomeTopFunctionAdapter

internal object HomeFragmentFunctionAdapterClosure2 : () -> HomeTopFunctionAdapter {
    override fun invoke(): HomeTopFunctionAdapter = HomeTopFunctionAdapter()
}
