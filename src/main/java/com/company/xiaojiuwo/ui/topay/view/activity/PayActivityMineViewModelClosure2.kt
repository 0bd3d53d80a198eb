package com.company.xiaojiuwo.ui.topay.view.activity

import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel

internal object PayActivityMineViewModelClosure2 : () -> MineViewModel {
    override fun invoke(): MineViewModel  = MineViewModel()
}
