/*
 * Acts as a singleton no-argument function that returns a new GroupUserAdapter on every call.
 */
package com.company.ralrotec.ui.groupbuyorder.view.activity

import com.company.ralrotec.ui.groupbuy.adapter.GroupUserAdapter

internal object GroupOrderDetailActivityAdapterClosure2 : Function0<GroupUserAdapter> {
  override fun invoke() = GroupUserAdapter()
}
