/*
 * A no-argument factory that builds a new MineFunctionAdapter on every call.
 */
package com.company.ralrotec.ui.mine.view.fragment

import com.company.ralrotec.ui.mine.adapter.MineFunctionAdapter

internal object MineFragmentBottomAdapterClosure2 : Function0<MineFunctionAdapter> {
    override fun invoke(): MineFunctionAdapter = MineFunctionAdapter()
}
