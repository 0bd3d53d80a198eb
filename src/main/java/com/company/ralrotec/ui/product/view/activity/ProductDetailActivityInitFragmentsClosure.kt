/*
 * Feeds a ViewPager2 from a list of fragment instances given by the product detail activity, so
 * page count and order follow that list.
 */
package com.company.ralrotec.ui.product.view.activity

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralrotec.base.view.fragment.BaseFragment

class ProductDetailActivityInitFragmentsClosure internal constructor(
    fragmentActivity: ProductDetailActivity,
    private val fragments: ArrayList<BaseFragment>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        // Hands back the stored instance rather than creating a new one.
        return fragments[position]
    }

}
