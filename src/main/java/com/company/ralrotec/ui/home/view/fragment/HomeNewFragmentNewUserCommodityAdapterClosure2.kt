/*
 * A singleton no-argument factory function that returns a new HomeNewUserCommodityAdapter on every
 * invoke call.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.home.adapter.HomeNewUserCommodityAdapter

internal object HomeNewFragmentNewUserCommodityAdapterClosure2 : () -> HomeNewUserCommodityAdapter {
    override fun invoke(): HomeNewUserCommodityAdapter {
        return HomeNewUserCommodityAdapter()
    }
  }
