/*
 * Supplies a fresh HomeActiveVerAdapter on every call, with no arguments or shared state.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.home.adapter.HomeActiveVerAdapter

internal object HomeFragmentActiveVerAdapterClosure2 : () -> HomeActiveVerAdapter {
    override fun invoke(): HomeActiveVerAdapter = HomeActiveVerAdapter()
}
