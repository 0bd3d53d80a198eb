/*
 * Creates a new HomeLifeAdapter on each call and caches nothing between calls.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.home.adapter.HomeLifeAdapter

internal object HomeFragmentLifeAdapterClosure2 : () -> HomeLifeAdapter {
    override fun invoke(): HomeLifeAdapter = HomeLifeAdapter()
}
