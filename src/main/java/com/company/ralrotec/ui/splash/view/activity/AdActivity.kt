/*
 * Runs a splash ad screen with a countdown that leaves for either the main screen or the guide
 * screen. init starts a 3-second timer, and when it finishes, next() reads the stored
 * "is_not_first" flag to choose where to go. Tapping the ad image opens the main screen and then
 * the discount card screen, and closes this screen. getAdInfo asks HomeViewModel for the banner
 * list; if there is a banner it loads the first image and restarts the countdown, and an empty
 * list, a failed response or an exception goes straight to next(). finish and onDestroy both
 * cancel the timer.
 */
package com.company.ralrotec.ui.splash.view.activity

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.DataSaveManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.home.entity.request.BannerBean
import com.company.ralrotec.ui.home.viewmodel.HomeViewModel
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity

class AdActivity : BaseActivity() {
    /**
     * Holds the running timer so that finish and onDestroy can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun initStatusBar() {
        StatusBarManager.setImmersionStatusBar(this)
    }

    override fun init() {
        startCountDown(3000)
    }


    override fun setListener() {
        super.setListener()
        // The ad tap skips the first-launch check that next() makes, so it always goes to the main
        // screen.
        findViewById<ImageView>(R.id.iv_ad).setOnClickListener {
            RouterManager.routerToMainActivity(this)
            RouterManager.routerToDiscountsCardActivity(this)
            finish()
        }
    }

    private fun next() {
        // The flag defaults to false, so on a device with no saved value the user is sent to the
        // guide screen.
        if (DataSaveManager.getBoolean("is_not_first", false)) {
            RouterManager.routerToMainActivity(this)
            finish()
        } else {
            RouterManager.routerToGuideActivity(this)
            finish()
        }
    }

    private fun startCountDown(millisInFuture: Long) {
        findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
        // startCountDown replaces this field, so calling it again only keeps the newest timer
        // reachable for cancel.
        countDownTimer =
            object : CountDownTimer(millisInFuture + 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division drops the remainder, so 2999 ms remaining shows as "2".
                    findViewById<TextView>(R.id.tv_time).text = (millisUntilFinished / 1000).toString()
                }

                override fun onFinish() {
                    next()
                }
            }.start()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
        // Cancelling here stops onFinish from calling next() again after the screen has already
        // left by another path.
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    private val homeViewModel: HomeViewModel by lazy { HomeViewModel() }
    private var bannerLink = ""

    private fun getAdInfo() {
        homeViewModel.bannerList(BannerBean("7"))
            .observe(this@AdActivity, Observer { response ->
                try {
                    if (response != null && response.success()) {
                        // An empty banner list skips the ad and moves on at once.
                        if (response.data().bannerList.isEmpty()) {
                            next()
                        } else {
                            ImageLoadManager.loadImage(
                                this@AdActivity,
                                AppConfig.imageBaseUrl + response.data().bannerList[0].bannerPicture,
                                findViewById(R.id.iv_ad)
                            )
                            // Only the first banner is used, for both the image and the stored
                            // link.
                            bannerLink = response.data().bannerList[0].linkUrlAnd
                            startCountDown(3000)
                        }
                    } else {
                        next()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    next()
                }
            })
    }

    override fun setContentView(): Int {
        return R.layout.activity_ad
    }
}
