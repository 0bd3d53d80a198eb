package com.company.xiaojiuwo.ui.topay.view.activity

import com.company.xiaojiuwo.ui.topay.adapter.PayDiscountsAdapter

internal object SubmitOrderActivityDiscountsAdapterClosure2 : () -> PayDiscountsAdapter {
    override fun invoke(): PayDiscountsAdapter = PayDiscountsAdapter()
}
