/*
 * Stateless singleton implementing () -> GroupInstanceAdapter; every invoke() builds a new adapter
 * rather than reusing one.
 */
package com.company.ralrotec.ui.groupbuy.view.activity

import com.company.ralrotec.ui.groupbuy.adapter.GroupInstanceAdapter

internal object GroupBuyDetailActivityGroupInstanceAdapterClosure2 : (() -> GroupInstanceAdapter) {
    override operator fun invoke(): GroupInstanceAdapter {
        return GroupInstanceAdapter()
    }
}
