package com.company.xiaojiuwo.ui.topay.view.activity

import com.company.xiaojiuwo.ui.topay.adapter.PayProductAdapter

internal object SubmitOrderActivityPayProductAdapterClosure2 : () -> PayProductAdapter {
    override fun invoke(): PayProductAdapter = PayProductAdapter()
}
