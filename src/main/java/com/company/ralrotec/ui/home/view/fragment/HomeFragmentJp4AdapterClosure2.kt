/*
 * Supplies a fresh ActivityProductAdapter from the find package on every call, keeping no state.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.find.adapter.ActivityProductAdapter

internal object HomeFragmentJp4AdapterClosure2 : () -> ActivityProductAdapter {
    override fun invoke(): ActivityProductAdapter = ActivityProductAdapter()
}
