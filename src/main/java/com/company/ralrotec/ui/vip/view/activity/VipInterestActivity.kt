/*
 * Shows a list of VipRightEntity items from the intent in two views: a horizontal tab strip
 * (RecyclerView) above a horizontal ViewPager2 with one VipInterestFragment per item. init reads
 * the extras, fills both views and moves to the starting index. setListener links them both ways:
 * a tab tap sets the pager page, and a page change calls typeSelect. typeSelect marks the chosen
 * tab and scrolls the strip, using positionLast to tell which way the selection moved.
 */
package com.company.ralrotec.ui.vip.view.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.company.ralrotec.R
import com.company.ralrotec.ui.vip.adapter.VipInterestTypeAdapter
import com.company.ralrotec.ui.vip.entity.response.VipRightEntity
import com.company.ralrotec.ui.vip.view.fragment.VipInterestFragment
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.TitleBar
import com.ralrotec.common.manager.TitleBarManager

/**
 * 权益介绍
 */
class VipInterestActivity : BaseActivity() {

    /**
     * Starting page index from the "position" extra, 0 if absent.
     */
    private var position = 0
    /**
     * Index from the previous typeSelect call, compared against the new one to pick the scroll
     * direction.
     */
    private var positionLast = 0
    private val typeAdaper: VipInterestTypeAdapter by lazy {
        VipInterestTypeAdapter()
    }
    private var vipInterestList = arrayListOf<VipRightEntity>()

    override fun init() {
        position = intent.getIntExtra("position", 0)
        findViewById<RecyclerView>(R.id.rv_type).layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        findViewById<RecyclerView>(R.id.rv_type).adapter = typeAdaper
        // The caller must put this extra as a serializable list of VipRightEntity; if it is
        // missing, this cast throws.
        vipInterestList =
            intent.getSerializableExtra("vipInterestList") as ArrayList<VipRightEntity>
        typeAdaper.setNewData(vipInterestList)

        // This list only sets getItemCount; createFragment builds its own fresh fragment for each
        // page.
        val fragments = ArrayList<VipInterestFragment>()
        vipInterestList.forEach {
            fragments.add(VipInterestFragment.newInstance(it))
        }
        findViewById<ViewPager2>(R.id.vp).orientation = ViewPager2.ORIENTATION_HORIZONTAL
        findViewById<ViewPager2>(R.id.vp).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size

            override fun createFragment(position: Int) =
                VipInterestFragment.newInstance(vipInterestList[position])
        }

        findViewById<ViewPager2>(R.id.vp).currentItem = position
        // Highlights the starting tab directly, alongside moving the pager to it.
        typeSelect(position)
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this, R.color.vip_interest_theme, false)
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(
            findViewById<TitleBar>(R.id.toolbar)
        ) {
            finish()
        }
        // The pager change triggers onPageSelected, which runs typeSelect, so the highlight
        // follows the tap.
        typeAdaper.setOnItemClickListener { _, _, i ->
            findViewById<ViewPager2>(R.id.vp).currentItem = i
        }
        findViewById<ViewPager2>(R.id.vp).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                typeSelect(position)
            }
        })
    }

    /**
     * Sets isSelected on only the entry at position, refreshes the strip, then scrolls it.
     */
    fun typeSelect(position: Int) {
        for (i in typeAdaper.data.indices) {
            typeAdaper.data[i].isSelected = position == i
        }
        typeAdaper.notifyDataSetChanged()
        // With 10 tabs, moving forward from 3 to 4 gives 4 <= 7, so the strip scrolls to 6 and
        // keeps two later tabs in view. Moving back from 5 to 4 scrolls to 2. Near either end, or
        // with no change, it scrolls to the position itself.
        if (position > positionLast && position <= typeAdaper.data.size - 3) {
            findViewById<RecyclerView>(R.id.rv_type).smoothScrollToPosition(position + 2)
        } else if (position < positionLast && position >= 2) {
            findViewById<RecyclerView>(R.id.rv_type).smoothScrollToPosition(position - 2)
        } else {
            findViewById<RecyclerView>(R.id.rv_type).smoothScrollToPosition(position)
        }
        // Saved so the next call can tell whether the selection moved forward or back.
        positionLast = position
    }

    override fun setContentView() = R.layout.activity_vip_interest
}
