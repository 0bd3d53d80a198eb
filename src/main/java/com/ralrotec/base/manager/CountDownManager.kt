/*
 * Runs a once-per-second verification-code countdown on a TextView, blocking clicks while it
 * counts and restoring them with retry text once the count passes zero.
 */
package com.ralrotec.base.manager

import android.annotation.SuppressLint
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CountDownManager {
    /**
     * 定时
     */
    var count = 59
    /**
     * Assigned before the first tick arrives one second later, so the tick handler can dispose it.
     */
    lateinit var subscribe: Disposable

    /**
     * 功能描述：开始发送验证码倒计时
     *
     * @param tvGetCode t
     */
    @SuppressLint("CheckResult")
    fun startSendCodeCountDown(tvGetCode: TextView) {
        startSendCodeCountDown(tvGetCode, "S", "重新获取")
    }

    /**
     * 功能描述：开始发送验证码倒计时
     *
     * @param tvGetCode t
     */
    @SuppressLint("CheckResult")
    fun startSendCodeCountDown(tvGetCode: TextView, hintText: String, hintAgainText: String) {
        tvGetCode.isClickable = false
        tvGetCode.text = count.toString() + hintText
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ aLong: Long ->
                if (count - aLong < 0) {
                    subscribe.dispose()
                    tvGetCode.text = hintAgainText
                    tvGetCode.isClickable = true
                } else {
                    // Ticks start at 0, so with count 59 the label shows 59S twice, reaches 0S on
                    // tick 59 and switches to the retry text on tick 60, because count itself is
                    // never decremented.
                    tvGetCode.text = (count - aLong).toString() + hintText
                }
            })
    }
}
