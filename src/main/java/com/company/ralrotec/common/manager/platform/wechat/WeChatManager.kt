/*
 * Wraps the WeChat OpenSDK for login, payment, opening a mini program and sharing a mini program
 * card. One IWXAPI is created and registered lazily by init. Login waits for its result through
 * the authResult LiveData, which is filled from outside this object. A payment that cannot be
 * launched is posted as MessageEvent(2) on EventBus. Every send path checks that WeChat is
 * installed and shows the same toast when it is not or when sendReq returns false. The three share
 * overloads differ only in where the thumbnail bitmap comes from before shareMiniProgram builds
 * the message.
 */
package com.company.ralrotec.common.manager.platform.wechat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.company.ralrotec.common.manager.platform.wechat.entity.request.WeChatPayBean
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.event.MessageEvent
import com.ralrotec.base.utils.ImageUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import java.io.ByteArrayOutputStream

/**
 * 微信开放平台管理类（登录授权、支付、打开小程序、分享小程序）
 */
object WeChatManager {

    // 微信开放平台 AppId
    private const val APP_ID = "YOUR_WECHAT_APP_ID"

    // 小程序原始 id
    private const val MINI_PROGRAM_ORIGINAL_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID"

    // 分享缩略图大小上限（微信要求小于 128KB）
    private const val THUMB_MAX_SIZE = 128 * 1024

    /**
     * Null until init. startWeChatPay and shareMiniProgram only read it and never create it, so
     * before init they behave as if WeChat were not installed.
     */
    var api: IWXAPI? = null
        private set

    // 微信回调结果（WXEntryActivity 收到后发出）
    private val authResult = MutableLiveData<BaseResp?>()

    /**
     * 初始化（同意隐私协议后）
     */
    fun init(context: Context) {
        // Repeated calls keep the first instance, so the app is registered with the SDK once per
        // process.
        if (api != null) return
        api = WXAPIFactory.createWXAPI(context.applicationContext, APP_ID, true).apply {
            registerApp(APP_ID)
        }
    }

    /**
     * 微信回调结果
     */
    fun isAuthSuccess(): MutableLiveData<BaseResp?> = authResult

    /**
     * 微信授权登录
     * @param activity 页面（随页面生命周期接收结果）
     * @param onAuthCompleteListener 授权完成监听，成功时返回 code
     */
    fun weChatAuth(activity: BaseActivity, onAuthCompleteListener: OnAuthCompleteListener<String>) {
        val wxApi = getApi(activity)
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.showToast("您还未安装微信客户端")
            onAuthCompleteListener.onAuthComplete(false, "您还未安装微信客户端")
            return
        }
        // Resets to null first. LiveData replays its current value to a new observer, so a
        // response left from an earlier login would otherwise be delivered at once.
        authResult.value = null
        authResult.observe(activity, object : Observer<BaseResp?> {
            override fun onChanged(resp: BaseResp?) {
                // Ignores null and any non-auth response. The observer stays subscribed until a
                // SendAuth.Resp arrives or the activity is destroyed.
                if (resp !is SendAuth.Resp) return
                // Removed on the first auth response, so one login produces one listener call.
                authResult.removeObserver(this)
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // On success the listener gets the authorization code, or an empty string if
                    // the response carried none.
                    onAuthCompleteListener.onAuthComplete(true, resp.code ?: "")
                } else {
                    onAuthCompleteListener.onAuthComplete(false, resp.errStr ?: "授权失败")
                }
            }
        })
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "ralrotec_wechat_login"
        wxApi.sendReq(req)
    }

    /**
     * 微信支付，结果由 WXPayEntryActivity 以 MessageEvent 发出
     */
    fun startWeChatPay(dataBean: WeChatPayBean) {
        val req = PayReq()
        // An empty appId from the server falls back to the built-in APP_ID.
        req.appId = if (dataBean.appId.isEmpty()) APP_ID else dataBean.appId
        req.partnerId = dataBean.partnerId
        req.prepayId = dataBean.prepayId
        req.packageValue = dataBean.packageValue
        req.nonceStr = dataBean.nonceStr
        req.timeStamp = dataBean.timeStamp
        req.sign = dataBean.sign
        // Covers both a missing client and a rejected request. In either case a MessageEvent with
        // code 2 is posted, so EventBus subscribers receive a payment failure.
        if (api?.isWXAppInstalled != true || api?.sendReq(req) != true) {
            // 未能拉起微信：按支付失败处理
            ToastUtils.showToast("您还未安装微信客户端")
            EventBus.getDefault().post(MessageEvent(2, "支付失败"))
        }
    }

    /**
     * 打开微信小程序
     * @param appId 微信开放平台 AppId
     * @param originalId 小程序原始 id
     * @param path 小程序页面路径
     * @param type 0 正式版，1 开发版，2 体验版
     */
    fun startWeChatMiniProgram(context: Context, appId: String, originalId: String, path: String, type: Int) {
        // Creates a separate API object for the given appId on each call instead of using api.
        // registerApp is not called on it.
        val wxApi = WXAPIFactory.createWXAPI(context, appId)
        val req = WXLaunchMiniProgram.Req()
        req.userName = originalId
        req.path = path
        req.miniprogramType = type
        // sendReq is tried only when WeChat is installed. A false result from it gets the same
        // toast.
        if (!wxApi.isWXAppInstalled || !wxApi.sendReq(req)) {
            ToastUtils.showToast("您还未安装微信客户端")
        }
    }

    /**
     * 分享小程序，缩略图取自 View
     */
    fun shareToWeChatMiniProgram(view: View, path: String, title: String, description: String) {
        shareMiniProgram(ImageUtils.createBitmap(view), path, title, description)
    }

    /**
     * 分享小程序，缩略图取自 Drawable
     */
    fun shareToWeChatMiniProgram(drawable: Drawable, path: String, title: String, description: String) {
        shareMiniProgram(drawableToBitmap(drawable), path, title, description)
    }

    /**
     * 分享小程序，缩略图取自网络图片
     */
    fun shareToWeChatMiniProgram(context: Context, imageUrl: String, path: String, title: String, description: String) {
        // The share happens later, in the Glide callback. A failed load still shares, just without
        // a thumbnail.
        Glide.with(context).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                shareMiniProgram(resource, path, title, description)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // 图片加载失败时不带缩略图分享
                shareMiniProgram(null, path, title, description)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    private fun shareMiniProgram(thumb: Bitmap?, path: String, title: String, description: String) {
        val miniProgramObject = WXMiniProgramObject()
        // 低版本微信打开的网页
        miniProgramObject.webpageUrl = AppConfig.h5SecondBaseUrl
        // Always shares the release build, whereas startWeChatMiniProgram takes the build type
        // from its caller.
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        miniProgramObject.userName = MINI_PROGRAM_ORIGINAL_ID
        miniProgramObject.path = path

        val message = WXMediaMessage(miniProgramObject)
        message.title = title
        message.description = description
        // With a null thumbnail the message is sent without thumbData.
        thumb?.let { message.thumbData = compressThumb(it) }

        val req = SendMessageToWX.Req()
        // The current time makes the transaction id differ between calls.
        req.transaction = "miniProgram" + System.currentTimeMillis()
        req.message = message
        // WXSceneSession sends the card to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession
        if (api?.isWXAppInstalled != true || api?.sendReq(req) != true) {
            ToastUtils.showToast("您还未安装微信客户端")
        }
    }

    private fun getApi(context: Context): IWXAPI {
        init(context)
        // init has just run, so api is non-null here.
        return api!!
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable's own bitmap is returned as is, without drawing it into a new one.
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        // Drawables without an intrinsic size (a ColorDrawable reports -1) are drawn into a 1x1
        // bitmap.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * 缩略图压缩到微信允许的大小（5:4）
     */
    private fun compressThumb(bitmap: Bitmap): ByteArray {
        // Every thumbnail is scaled to 500x400, whatever the aspect ratio of the source.
        val scaled = Bitmap.createScaledBitmap(bitmap, 500, 400, true)
        var quality = 90
        var bytes: ByteArray
        // Encodes as JPEG at quality 90, then 80, and so on down to 20, stopping as soon as the
        // result fits in 128 KB. If quality 20 is still larger, those bytes are returned.
        do {
            val output = ByteArrayOutputStream()
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, output)
            bytes = output.toByteArray()
            quality -= 10
        } while (bytes.size > THUMB_MAX_SIZE && quality > 10)
        return bytes
    }
}
