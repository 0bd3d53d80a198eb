package com.company.ralrotec.ui.redpacketrain.view.activity

import android.os.CountDownTimer
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import com.company.ralrotec.R
import com.company.ralrotec.ui.redpacketrain.entity.request.StormResultBean
import com.company.ralrotec.ui.redpacketrain.entity.response.StormListEntity
import com.company.ralrotec.ui.redpacketrain.entity.response.StormPrizeEntity
import com.company.ralrotec.ui.redpacketrain.view.dialog.RedPacketRainPrizeDialog
import com.company.ralrotec.ui.redpacketrain.viewmodel.RedPacketRainViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.utils.AssetsReadUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.TextBottomSheetDialog
import kotlinx.android.synthetic.main.activity_red_packet_rain.*

/**
 * 红包雨
 */
class RedPacketRainActivity : BaseActivity() {

    // Created on first access; both the activity-info request and the prize claim go through this
    // one instance.
    private val viewModel: RedPacketRainViewModel by lazy { RedPacketRainViewModel() }
    // Length of one rain round in milliseconds (10 * 1000 = 10000); the countdown below stops the
    // rain once it elapses.
    private val RED_PACKET_TIME: Long = 10 * 1000 //10秒
    private var mCountDownTimer: CountDownTimer? = null
    // Remaining rounds, filled from the server's frequency. It starts at 0, so the start button
    // only shows a toast until the info request succeeds.
    private var redPacketTimes = 0
    // Packets clicked in the current round. The click listener increments it and onFinish reads it
    // and then resets it.
    private var redPacketCount = 0 //红包个数
    // Set by redPacketRainInfo and sent with every prize claim from stormResult.
    private var activityId = "" //活动id

    override fun setContentView(): Int {
        return R.layout.activity_red_packet_rain
    }

    override fun init() {
        // The rain overlay stays hidden until a round starts.
        rl_red_packet.setVisibility(View.GONE)
        redPacketRainInfo()
    }

    override fun setListener() {
        super.setListener()
        //返回
        TitleBarManager.backListener(toolbar) { finish() }
        //活动规则
        tv_rule.setOnClickListener {
            TextBottomSheetDialog.start(
                this,
                "活动规则",
                Html.fromHtml(AssetsReadUtils.getText(this, "red_packet_rain_rule.txt"))
            )
        }
        //开启红包雨
        tv_start.setOnClickListener {
            // Only this check gates a new round; redPacketTimes is lowered in onFinish, not here.
            if (redPacketTimes > 0) {
                startRedPacketRain()
            } else {
                ToastUtils.showToast("剩余次数不足")
            }
        }
        //点击红包
        red_packet_view.setOnRedPacketClickListener { redPacket, x ->
            redPacketCount++
        }
    }

    //开启红包雨
    private fun startRedPacketRain() {
        rl_red_packet.setVisibility(View.VISIBLE)
        red_packet_view.startRain()
        // onTick does nothing, so only onFinish matters: it runs once after RED_PACKET_TIME has
        // elapsed.
        mCountDownTimer = object : CountDownTimer(RED_PACKET_TIME, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                red_packet_view.stopRainNow()
                rl_red_packet.setVisibility(View.GONE)
                //抢到红包才领取并扣减次数
                if (redPacketCount > 0) {
                    // A round costs a try only if something was clicked. For example, 3 clicks
                    // with 2 tries left drops it to 1 and sends one claim; 0 clicks leaves the
                    // count unchanged and sends no request.
                    redPacketTimes--
                    stormResult(activityId)
                }
                // Cleared after every round, whether or not a claim was sent, so the next round
                // counts from zero.
                redPacketCount = 0
            }
        }.start()
    }

    //活动入口
    private fun redPacketRainInfo() {
        // Shows the loading state over the content until the info response arrives.
        loading(rl_content)
        viewModel.redPacketRainInfo().observe(this, Observer { resultEntity ->
            loadingSuccess(rl_content)
            // A failed cast or conversion is only printed, leaving activityId and redPacketTimes
            // at their previous values.
            try {
                if (resultEntity != null && resultEntity.success()) {
                    activityId = (resultEntity.data() as StormListEntity).activityId
                    redPacketTimes = (resultEntity.data() as StormListEntity).frequency.toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    //领取红包
    private fun stormResult(activityId: String) {
        loading(false)
        viewModel.stormResult(StormResultBean(activityId = activityId))
            .observe(this, Observer { resultEntity ->
                finishLoading()
                try {
                    if (resultEntity != null && resultEntity.success()) {
                        // A non-empty prize list opens the prize dialog; a null or empty list
                        // means nothing was won and shows the apology toast.
                        if (resultEntity.data() != null && resultEntity.data()!!.isNotEmpty()) {
                            RedPacketRainPrizeDialog.start(
                                this,
                                resultEntity.data() as MutableList<StormPrizeEntity>
                            )
                        } else {
                            ToastUtils.showToast("很抱歉，没抢到，下次再来~")
                        }
                    } else {
                        // On failure the server's message is shown if present; a null result shows
                        // nothing.
                        resultEntity?.message()
                            ?.let { ToastUtils.showToast(it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

}
