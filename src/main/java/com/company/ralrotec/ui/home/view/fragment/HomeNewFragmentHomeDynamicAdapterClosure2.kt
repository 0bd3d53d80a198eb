/*
 * A no-argument factory function that returns a new HomeDynamicNewAdapter on every invoke call.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.home.adapter.HomeDynamicNewAdapter

internal object HomeNewFragmentHomeDynamicAdapterClosure2 : () -> HomeDynamicNewAdapter {
    override fun invoke(): HomeDynamicNewAdapter {
        return HomeDynamicNewAdapter()
    }
  }
