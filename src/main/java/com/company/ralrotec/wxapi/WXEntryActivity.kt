/*
 * Receives WeChat SDK callbacks. onCreate hands the launching intent to WeChatManager.api, which
 * calls back onResp or onReq. A response is logged as JSON and posted to the LiveData from
 * WeChatManager.isAuthSuccess() for observers elsewhere. A show-message request opens the
 * cut-price detail screen using ids from its extension JSON.
 */
package com.company.ralrotec.wxapi

import android.app.Activity
import android.os.Bundle
import android.util.Log

import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.platform.wechat.WeChatManager
import com.google.gson.Gson
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.json.JSONObject

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private val TAG = "WXEntryActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If WeChatManager.api is null, no callback runs and nothing here finishes the activity.
        WeChatManager.api?.handleIntent(intent, this)
    }

    override fun onResp(p0: BaseResp?) {
        Log.i(TAG, Gson().toJson(p0))
        // postValue delivers the response to observers later on the main thread, after finish()
        // below.
        WeChatManager.isAuthSuccess().postValue(p0)

        finish()
    }

    override fun onReq(p0: BaseReq?) {
        try {
            if (p0?.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
                if (p0 is ShowMessageFromWX.Req) {
                    //跳转至我要砍价页面
                    var messageExt = p0.message.messageExt
                    // If messageExt is not valid JSON or lacks orderId or userId, this throws and
                    // is caught below, so no screen opens but the activity still finishes.
                    var obj = JSONObject(messageExt)

                    RouterManager.routerToCutActiveChangeDetailActivity(
                        this,
                        obj.getString("orderId"),
                        "",
                        "",
                        obj.getString("userId")
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        finish()

    }

}
