/*
 * Shows a web page named by the launching intent in a jsbridge BridgeWebView, and links the page's
 * named JavaScript handlers to native screens, sharing and image saving. init builds the web view,
 * configures it in setWebview, then loads the URL. Page start and finish events drive the base
 * activity's loading state. Work that waits on another activity or a permission is held in fields
 * and finished later in onActivityResult or the EasyPermissions callbacks.
 * onRequestPermissionsResult forwards system results to EasyPermissions so that those callbacks
 * fire.
 */
package com.company.ralrotec.common.view.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.core.app.ActivityCompat

import com.company.ralrotec.R
import com.company.ralrotec.common.entity.ShareInfoEntity
import com.company.ralrotec.common.entity.web.ReturnAppEntity
import com.company.ralrotec.common.entity.web.SaveImageDataEntity
import com.company.ralrotec.common.entity.web.ShareToWeChatMiniEntity
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.PrivacyManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.common.view.dialog.ImageSaveDialog
import com.company.ralrotec.utils.LogUtils
import com.company.ralrotec.utils.ToastUtils
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.google.gson.Gson
import com.ralrotec.base.utils.UrlUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

import kotlinx.android.synthetic.main.activity_web_view.*

import pub.devrel.easypermissions.EasyPermissions

class WebViewActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {


    private val TAG = "WebViewActivity"
    /**
     * Default toolbar title, replaced only when the intent carries a "title" extra.
     */
    private var title = "小酒喔"
    /**
     * Empty until init reads the "url" extra. After a return from login it may gain a userId
     * parameter before it is reloaded.
     */
    private var url = ""
    /**
     * Created in init. onBackPressed and onDestroy rely on init having run first.
     */
    lateinit var webview: BridgeWebView
    /**
     * Holds the page's pending file-chooser callback until onActivityResult answers it. It is
     * cleared after that one answer.
     */
    private var mfilePathCallback: ValueCallback<Array<Uri>>? = null
    private val REQUEST_SELECT_FILE = 6
    private val REQUEST_CODE_LOGIN = 8
    /**
     * Built by the returnApp handler only when the page value matches none of the routed cases.
     */
    private var shareInfo: ShareInfoEntity? = null

    /**
     * The web view is configured before it is attached and before loadUrl. Clearing history before
     * the first load makes back navigation stop at this page.
     */
    override fun init() {
        webview = BridgeWebView(this)
        // Clearing fl first means a repeated init leaves only the newly built web view in it.
        this.fl.removeAllViews()
        setWebview()
        this.fl.addView(webview)
        intent.getStringExtra("title")?.let { title = it }
        intent.getStringExtra("url")?.let { url = it }
        LogUtils.d(TAG, "title->${title}")
        LogUtils.d(TAG, "url->${url}")
        toolbar.setTitle(title)
        webview.clearHistory()
        webview.loadUrl(url)


    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(this.toolbar) { finish() }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setContentView(): Int {
        return R.layout.activity_web_view
    }

    /**
     * The web view is removed from its parent before destroy is called on it.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.fl.removeAllViews()
        webview.destroy()
    }

    /**
     * Back first walks the page history. The activity closes only once the web view cannot go
     * back.
     */
    override fun onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            super.onBackPressed()
        }
    }


    private fun setWebview() {
        webview.overScrollMode = View.OVER_SCROLL_NEVER

        webview.webChromeClient = WebChromeClient()

        webview.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        // Compatibility mode lets a secure page load some insecure content. It is applied only on
        // SDK levels above LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webview.settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
        }
        webview.settings.blockNetworkImage = false

        // Subclassing BridgeWebViewClient keeps bridge message handling in super. Only links
        // containing "tel:" are taken over here.
        webview.webViewClient =
            object : BridgeWebViewClient(webview) {

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    // A tel: link returns true, so the web view never loads it. The dial intent
                    // starts only if CALL_PHONE is already granted. Otherwise permission is
                    // requested with code 1, and nothing retries the dial afterwards.
                    if (url!!.contains("tel:")) {//判断是否拨打电话
                        val intent = Intent(Intent.ACTION_DIAL);
                        val data = Uri.parse(url);//url为a标签的href链接
                        intent.data = data;
                        if (ActivityCompat.checkSelfPermission(
                                this@WebViewActivity,
                                Manifest.permission.CALL_PHONE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            val permission = arrayOf(Manifest.permission.CALL_PHONE)
                            ActivityCompat.requestPermissions(this@WebViewActivity, permission, 1)
                        } else {
                            this@WebViewActivity.startActivity(intent)
                        }
                        return true
                    }
                    // Every other URL, including bridge messages, is handled by
                    // BridgeWebViewClient.
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun onPageStarted(p0: WebView, p1: String?, p2: Bitmap?) {
                    super.onPageStarted(p0, p1, p2)
                    // loading and finishLoading come from BaseActivity and are paired once per
                    // page load.
                    this@WebViewActivity.loading()

                }

                override fun onPageFinished(p0: WebView, p1: String?) {
                    super.onPageFinished(p0, p1)
                    this@WebViewActivity.finishLoading()

                }
        }

        // Handles bridge messages that arrive without a registered handler name.
        webview.defaultHandler = DefaultHandler()

        // Stores the callback and launches the chooser intent that WebView builds. Returning false
        // when no activity can handle that intent reports that no chooser was shown.
        webview.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {

                mfilePathCallback = filePathCallback
                val intent = fileChooserParams.createIntent()
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE)
                } catch (e: ActivityNotFoundException) {
                    return false
                }

                return true
            }

        }

        //协议链接拦截
        webview?.registerHandler("returnApp") { data, function ->
            LogUtils.d(TAG, "returnApp - >" + data)
            /*
                coupon优惠券
                checkout购买支付
                home首页
                goods商品详情
                login登录
             */
            val returnAppEntity = Gson().fromJson(data, ReturnAppEntity::class.java)
            // Five page values route to native screens, and "home" also closes this activity. For
            // example, {"page":"goods","id":...} opens product detail with that id and returns.
            // Any other value, including a missing one, falls through to set up sharing.
            when (returnAppEntity.page) {
                "home" -> {
                    RouterManager.routerHomeFragment(this)
                    this.finish()
                    return@registerHandler
                }
                "login" -> {
                    RouterManager.routerToLoginActivityForResult(this, REQUEST_CODE_LOGIN)
                    return@registerHandler
                }
                "coupon" -> {
                    LogUtils.d(TAG, "coupon")
                    RouterManager.routerToMyCouponListActivity(this)
                    return@registerHandler
                }
                "checkout" -> {
                    LogUtils.d(TAG, "checkout")
                    RouterManager.routerToSubmitOrderActivity(this, 4)
                    return@registerHandler
                }
                "goods" -> {
                    RouterManager.routerToProductDetailActivity(this, returnAppEntity.id)
                    return@registerHandler
                }
            }

            // The share button below reads returnAppEntity directly rather than this field.
            shareInfo = ShareInfoEntity(
                returnAppEntity.title,
                returnAppEntity.desc,
                returnAppEntity.pic,
                returnAppEntity.page,
            )

            // Installs a share action on the toolbar. Each tap first checks the privacy agreement
            // and shares to the WeChat mini program only if the user agrees.
            TitleBarManager.share(this, toolbar).shareListener(this.toolbar) {
                PrivacyManager.checkAgree(this@WebViewActivity) { isAgree ->
                    if (isAgree)
                        RouterManager.shareToWeChatMiniProgram(
                            this,
                            returnAppEntity.pic,
                            returnAppEntity.page,
                            returnAppEntity.title,
                            returnAppEntity.desc
                        )
                }
            }
        }


        //协议链接拦截
        webview?.registerHandler("goApp") { data, function ->
            LogUtils.d(TAG, "goApp - >" + data)
            // The raw message string goes to routerByConfig without any parsing here.
            RouterManager.routerByConfig(this, data)

        }

        //协议链接拦截
        webview?.registerHandler("shareLuckDraw") { data, function ->
            LogUtils.d(TAG, "shareLuckDraw - >" + data)
            // Only page and title are taken from this message. The description is passed as an
            // empty string.
            val shareToWeChatMiniEntity =
                Gson().fromJson(data, ShareToWeChatMiniEntity::class.java)

            PrivacyManager.checkAgree(this@WebViewActivity) { isAgree ->
                if (isAgree) RouterManager.shareToWeChatMiniProgram(
                    this,
                    webview,
                    shareToWeChatMiniEntity.page,
                    shareToWeChatMiniEntity.title,
                    ""
                )
            }

        }

        // The message data is only logged, and the VIP screen opens regardless.
        webview?.registerHandler("goPlus") { data, function ->
            LogUtils.d(TAG, "goPlus - >" + data)
            RouterManager.routerToVipActivity(this)
        }

        webview?.registerHandler("poster") { data, function ->
            LogUtils.d(TAG, "poster - >" + data)
            // Stored before the permission check, because the save dialog may open later from
            // onPermissionsGranted or onActivityResult rather than right away.
            saveImageDataEntity = Gson().fromJson(data, SaveImageDataEntity::class.java)
            checkStoragePermission()
        }

        // Opens the same coupon list as returnApp's "coupon" case.
        webview?.registerHandler("goCoupon") { data, function ->
            LogUtils.d(TAG, "goCoupon - >" + data)
            RouterManager.routerToMyCouponListActivity(this)
        }


    }

    /**
     * Does nothing until a poster message has supplied data.
     */
    private fun showImageSaveDialog() {
        saveImageDataEntity?.let {
            ImageSaveDialog.start(this, it.codeUrl)
        }
    }

    /**
     * Either shows the dialog now or starts a request whose outcome arrives in
     * onPermissionsGranted or onPermissionsDenied.
     */
    private fun checkStoragePermission() {
        if (PermisionManager.hasWriteExternalStoragePermission(this)) {
            showImageSaveDialog()
        } else {
            PermisionManager.requestWriteExternalStoragePermission(this, "保存图片")
        }
    }

    private var saveImageDataEntity: SaveImageDataEntity? = null
    /**
     * Rechecks the storage permission itself rather than trusting perms. This is because the grant
     * may cover only some of the requested permissions.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (PermisionManager.hasWriteExternalStoragePermission(this)) {
            showImageSaveDialog()
        }
    }

    /**
     * Records the denial through PermisionManager and tells the user the feature cannot work.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        PermisionManager.saveStoragePermissionDenied()
        ToastUtils.showToast("存储权限被拒绝，此功能无法正常使用")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding, EasyPermissions would never call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A Uri is taken from data only on RESULT_OK. A cancelled or failed result gives null.
        val result: Uri? = if (resultCode == RESULT_OK && intent != null
        ) {
            data?.getData()
        } else {
            null
        }

        // Returns early when no callback is pending. Otherwise it answers the callback exactly
        // once and then clears it, so a later result cannot reach a stale callback.
        if (requestCode == REQUEST_SELECT_FILE) {
            if (mfilePathCallback == null) {
                return
            }

            if (result != null) {
                mfilePathCallback!!.onReceiveValue(arrayOf(result))
            } else {
                mfilePathCallback!!.onReceiveValue(arrayOf(Uri.parse("")))
            }
            mfilePathCallback = null
        } else if (requestCode == REQUEST_CODE_LOGIN) {
            // The page is reloaded whether or not login succeeded. userId is appended only when
            // UserInfoManager reports a logged-in user.
            if (UserInfoManager.isLogin()) {
                url = UrlUtils.appendParams(url, "userId", UserInfoManager.getUserId())
            }
            webview.loadUrl(url)
        } else if (requestCode == 16061) {
            // Opens the save dialog only if storage permission is now held. Otherwise it does
            // nothing.
            if (PermisionManager.hasWriteExternalStoragePermission(this)) {
                showImageSaveDialog()
            }
        }
    }
}
