/*
 * A no-argument factory that builds a new MineViewModel on every call.
 */
package com.company.ralrotec.ui.mine.view.fragment

import com.company.ralrotec.ui.mine.viewmodel.MineViewModel

internal object MineFragmentViewModelClosure2 : Function0<MineViewModel> {
    override fun invoke(): MineViewModel = MineViewModel()
}
