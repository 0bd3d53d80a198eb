/*
 * Shows a three-page swipeable guide, then sends the user to the main screen. The pager is filled
 * from guideImages. Each page change updates the caption from guideTitles by the same index and
 * moves the highlight among three dot views. On the last page it swaps the dot row for the go
 * button. The skip and go buttons both store "is_not_first" as true, the flag SplashActivity reads
 * to skip this guide on later launches. They then open the main screen and close this one.
 */
package com.company.ralrotec.ui.splash.view.activity

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.DataSaveManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.splash.adapter.GuideAdapter
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity

class GuideActivity : BaseActivity() {

    private val guideAdapter: GuideAdapter by lazy { GuideAdapter() }

    /**
     * Mipmap resource ids for the pages, stored as Any. Their count sets the last-page test in
     * onPageSelected, so guideTitles and the dot views v1 to v3 need one entry per page here.
     */
    private var guideImages: ArrayList<Any> = arrayListOf(
        R.mipmap.splash_one,
        R.mipmap.splash_two,
        R.mipmap.splash_three
    )
    private var guideTitles: ArrayList<String> = arrayListOf(
        "百家门店，一键下单",
        "品质保证，酒真不贵",
        "生活优选，应有尽有"
    )

    override fun setContentView(): Int {
        return R.layout.activity_guide
    }

    override fun initStatusBar() {
        StatusBarManager.setImmersionStatusBar(this)
    }

    override fun init() {
        initGuide()
    }

    override fun setListener() {
        super.setListener()

        // Skip works from any page and writes the same flag as tv_go, so the guide appears only
        // until either button is tapped.
        findViewById<TextView>(R.id.tv_jump).setOnClickListener {
            DataSaveManager.put("is_not_first", true)
            RouterManager.routerToMainActivity(this)
            finish()
        }

        findViewById<TextView>(R.id.tv_go).setOnClickListener {
            DataSaveManager.put("is_not_first", true)
            RouterManager.routerToMainActivity(this)
            finish()
        }
    }


    private fun initGuide() {
        findViewById<ViewPager2>(R.id.vp_splash).apply {
            adapter = guideAdapter
        }

        //初始化数据
        guideAdapter.setNewData(guideImages)

        // The callback looks up every view by id on each page change, so the layout must contain
        // tv_desc, v1 to v3, ll_indicator and tv_go.
        findViewById<ViewPager2>(R.id.vp_splash).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                findViewById<TextView>(R.id.tv_desc).apply {
                    text = guideTitles[position]
                }
                // Each listed position gives the selected drawable to exactly one of v1 to v3. Any
                // other position leaves the dots as they were.
                when (position) {
                    0 -> {
                        findViewById<View>(R.id.v1).setBackgroundResource(R.drawable.splasn_select)
                        findViewById<View>(R.id.v2).setBackgroundResource(R.drawable.splasn_unselect)
                        findViewById<View>(R.id.v3).setBackgroundResource(R.drawable.splasn_unselect)
                    }
                    1 -> {
                        findViewById<View>(R.id.v1).setBackgroundResource(R.drawable.splasn_unselect)
                        findViewById<View>(R.id.v2).setBackgroundResource(R.drawable.splasn_select)
                        findViewById<View>(R.id.v3).setBackgroundResource(R.drawable.splasn_unselect)
                    }
                    2 -> {
                        findViewById<View>(R.id.v1).setBackgroundResource(R.drawable.splasn_unselect)
                        findViewById<View>(R.id.v2).setBackgroundResource(R.drawable.splasn_unselect)
                        findViewById<View>(R.id.v3).setBackgroundResource(R.drawable.splasn_select)
                    }
                }

                // With three images the last index is 2. Selecting page 2 hides the indicator and
                // shows tv_go, and swiping back to page 1 restores both.
                if (position == guideAdapter.data.size - 1) {
                    findViewById<View>(R.id.ll_indicator).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_go).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.ll_indicator).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_go).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Passing 0, 0 drops the exit animation, so the next screen appears without a transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
