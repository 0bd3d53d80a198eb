package com.company.xiaojiuwo.ui.topay.view.activity

import com.company.xiaojiuwo.ui.vip.viewmodel.VipViewModel

internal object PayActivityVipViewModelClosure2 : () -> VipViewModel {
    override fun invoke(): VipViewModel {
       return VipViewModel()
    }

}
