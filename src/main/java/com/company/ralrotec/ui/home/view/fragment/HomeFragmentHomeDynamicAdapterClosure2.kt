/*
 * Creates a new HomeDynamicAdapter on each invocation, with no instance cached between calls.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.home.adapter.HomeDynamicAdapter

internal object HomeFragmentHomeDynamicAdapterClosure2 : () -> HomeDynamicAdapter {
    override fun invoke(): HomeDynamicAdapter = HomeDynamicAdapter()
}
