/*
 * Singleton factory function returning a new MineViewModel on every call.
 */
package com.company.ralrotec.ui.topay.view.activity

import com.company.ralrotec.ui.mine.viewmodel.MineViewModel

internal object PayActivityMineViewModelClosure2 : () -> MineViewModel {
    override fun invoke(): MineViewModel  = MineViewModel()
}
