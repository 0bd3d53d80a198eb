/*
 * Turns WeChat Pay results into app events. onCreate passes the intent to WeChatManager.api.
 * onResp maps the SDK errCode to a code and message, posts them as a MessageEvent on the default
 * EventBus and closes the activity, while requests only close it.
 */
package com.company.ralrotec.wxapi

import android.app.Activity
import android.os.Bundle

import com.company.ralrotec.common.manager.platform.wechat.WeChatManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.ralrotec.base.event.MessageEvent

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WeChatManager.api?.handleIntent(intent, this)
    }

    override fun onResp(p0: BaseResp?) {
        val code: Int
        val msg: String
        // A null response lands in else as a failure. errCode -2 is the SDK's user-cancel code and
        // gives code 1.
        when (p0?.errCode) {
            0 -> {
                code = 0

                msg = "支付成功"
            }

            -2 -> {
                code = 1

                msg = "支付取消"
            }

            else -> {
                code = 2

                msg = "支付失败"
            }
        }

        EventBus.getDefault().post(MessageEvent(code, msg))

        finish()
    }

    override fun onReq(p0: BaseReq?) {
        finish()
    }
}
