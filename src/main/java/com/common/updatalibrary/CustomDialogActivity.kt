/*
 * Full-screen update prompt that fills its labels from the inherited downloadInfo and passes the
 * cancel and update taps to the inherited cancelTask and download calls. The listener it supplies
 * through obtainDownloadListener rewrites the update button text as the download reports progress.
 * It resets that text to the update-now label on start, failure or completion. Forced updates hide
 * the cancel path entirely.
 */
package com.common.updatalibrary

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.updatalibrary.utils.ResUtils
import com.common.updatalibrary.utils.RootActivity
import com.common.updatalibrary.utils.ToastUtils
import com.common.updatalibrary.utils.interfaces.AppDownloadListener

class CustomDialogActivity : RootActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_download_dialog)

        val dialogWindow = window

        // The attributes are edited on a local reference and only take effect once assigned back
        // to the window, which stretches this screen to full width and height.
        val attributes = dialogWindow.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT

        dialogWindow.attributes = attributes

        // A forced update hides the cancel button and its divider so only the update button
        // remains, and gives that button a different background.
        if (downloadInfo.isForceUpdateFlag) {
            findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
            findViewById<View>(R.id.view_line).visibility = View.GONE
            findViewById<TextView>(R.id.tvUpdate).setBackgroundResource(R.drawable.dialog_item_bg_selector_white_left_right_bottom)
        } else {
            findViewById<TextView>(R.id.tvCancel).visibility = View.VISIBLE
        }

        // Cancel calls cancelTask first and only then closes the screen.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            cancelTask()
            finish()
        }

        findViewById<TextView>(R.id.tvUpdate).setOnClickListener {
            download()
        }


        // A null value renders as the literal text null in these string templates.
        findViewById<TextView>(R.id.tvVersionName).setText("${downloadInfo.prodVersionName}")

        findViewById<TextView>(R.id.tvContent).setText("${downloadInfo.updateLog}")
        // Lets a long update log scroll inside its own view.
        findViewById<TextView>(R.id.tvContent).setMovementMethod(ScrollingMovementMethod.getInstance())

    }


    override fun obtainDownloadListener(): AppDownloadListener? {
        return object : AppDownloadListener {
            /**
             * With progress 45 the button reads the downloading string followed by 45%.
             */
            override fun downloading(progress: Int) {
                findViewById<TextView>(R.id.tvUpdate)
                        .setText(ResUtils.getString(R.string.downloading) + progress + "%")
            }

            /**
             * Pause and re-download events leave the button text unchanged.
             */
            override fun pause() {

            }

            override fun reDownload() {

            }

            /**
             * Restoring the update label lets the user tap again to call download, while a centred
             * toast reports the failure.
             */
            override fun downloadFail(msg: String?) {
                findViewById<TextView>(R.id.tvUpdate)
                        .setText(ResUtils.getString(R.string.btn_update_now))
                ToastUtils.showCenterShort(this@CustomDialogActivity, ResUtils.getString(R.string.apk_file_download_fail))
            }

            override fun downloadComplete(path: String?) {
                findViewById<TextView>(R.id.tvUpdate)
                        .setText(ResUtils.getString(R.string.btn_update_now))
            }

            override fun downloadStart() {
                findViewById<TextView>(R.id.tvUpdate)
                        .setText(ResUtils.getString(R.string.btn_update_now))
            }
        }
    }
}
