/*
 * Supplies a fresh HomeActiveHorAdapter on every call, with no arguments or shared state.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.home.adapter.HomeActiveHorAdapter

internal object HomeFragmentActiveHorAdapterClosure2 : () -> HomeActiveHorAdapter {
    override fun invoke(): HomeActiveHorAdapter = HomeActiveHorAdapter()
}
