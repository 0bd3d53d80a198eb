/*
 * Gives a new HomeVipInterestAdapter on each invoke, serving as a no-argument factory function.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.home.adapter.HomeVipInterestAdapter

internal object HomeNewFragmentVipInterestAdapterClosure2 : () -> HomeVipInterestAdapter {

    override fun invoke(): HomeVipInterestAdapter {
        return HomeVipInterestAdapter()
    }
  }
