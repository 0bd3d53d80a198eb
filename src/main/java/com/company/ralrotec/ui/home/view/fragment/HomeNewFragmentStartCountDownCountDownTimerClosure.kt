/*
 * Ticks once per second and shows the remaining hours, minutes and seconds in three text views of
 * the fragment. When the countdown finishes, it asks the fragment to reload its flash-sale hot
 * list.
 */
package com.company.ralrotec.ui.home.view.fragment

import android.os.CountDownTimer
import android.widget.TextView

import com.company.ralrotec.R
import com.ralrotec.base.utils.TimeUtils

class HomeNewFragmentStartCountDownCountDownTimerClosure(countDownInterval: Long,val fragment: HomeNewFragment) : CountDownTimer(countDownInterval, 1000) {
    override fun onFinish() {
        fragment.getFlashSaleActivityHotList()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Returns early once the fragment has no activity, before requireView is reached.
        if (fragment.activity == null) return
        try {
            // For 3,725,000 ms left this gives 1 h, 2 min, 5 s; hours do not wrap past 24.
            val hours =
                    millisUntilFinished / 1000 / 60 / 60
            val minutes =
                    millisUntilFinished / 1000 / 60 % 60
            val seconds =
                    millisUntilFinished / 1000 % 60
            fragment.requireView().findViewById<TextView>(R.id.tv_flash_sale_activity_hot_hour).text =
                    TimeUtils.numberFormat(hours)
            fragment.requireView().findViewById<TextView>(R.id.tv_flash_sale_activity_hot_minute).text = TimeUtils.numberFormat(minutes)
            fragment.requireView().findViewById<TextView>(R.id.tv_flash_sale_activity_hot_second).text = TimeUtils.numberFormat(seconds)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
