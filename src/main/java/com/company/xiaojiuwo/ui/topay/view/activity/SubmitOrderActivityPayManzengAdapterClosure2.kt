package com.company.xiaojiuwo.ui.topay.view.activity

import com.company.xiaojiuwo.ui.topay.adapter.PayManzengAdapter

internal object SubmitOrderActivityPayManzengAdapterClosure2 : () -> PayManzengAdapter {
    override fun invoke(): PayManzengAdapter = PayManzengAdapter()
}
