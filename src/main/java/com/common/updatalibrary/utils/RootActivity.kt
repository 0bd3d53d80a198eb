/*
 * Base activity for the update dialog. onCreate takes the DownloadInfo from the intent or
 * finishes. download fetches apkUrl with a shared OkHttp client into a .tmp file, then renames it
 * to update_<versionCode>.apk. cancelTask and onDestroy stop it. The background callback never
 * touches the listener or call directly: progress and results are posted to the main thread. There
 * they are dropped unless the Call that produced them is still the current one and not cancelled.
 * A subclass supplies the listener through obtainDownloadListener, which is read once.
 */
package com.common.updatalibrary.utils

import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.common.updatalibrary.utils.entity.DownloadInfo
import com.common.updatalibrary.utils.interfaces.AppDownloadListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 更新对话框的基类：从 Intent 取 DownloadInfo，下载安装包（OkHttp，后台线程），
 * 在主线程把进度交给子类给出的 AppDownloadListener
 */
abstract class RootActivity : AppCompatActivity() {

    /** AppUpdateUtils.checkUpdate 传来的版本信息 */
    var downloadInfo: DownloadInfo = DownloadInfo()
        private set

    /** 正在进行的下载，没有时为 null（只在主线程读写） */
    private var call: Call? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Asks the subclass once and reuses the answer afterwards. That includes null, which silences
     * every callback.
     */
    private val downloadListener: AppDownloadListener? by lazy { obtainDownloadListener() }

    /** 子类给出下载回调 */
    abstract fun obtainDownloadListener(): AppDownloadListener?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed extra gives null. finish() is then called, but onCreate still
        // returns normally and downloadInfo keeps its empty default.
        val info = intent?.getSerializableExtra(AppUpdateUtils.KEY_DOWNLOAD_INFO) as? DownloadInfo
        if (info == null) {
            LogUtils.log("没有 DownloadInfo，关闭更新对话框")
            finish()
        } else {
            downloadInfo = info
        }
    }

    /**
     * 下载安装包（apkUrl）到应用的外部（或内部）files 目录；正在下载时不重复开始
     */
    fun download() {
        // A non-null call means a download is in flight. Repeated calls do nothing until it
        // finishes, fails or is cancelled.
        if (call != null) {
            return
        }
        val url = downloadInfo.apkUrl
        val request = try {
            // A null apkUrl becomes an empty string, which Request.Builder.url rejects with
            // IllegalArgumentException. It therefore takes the same failure path as a malformed
            // URL.
            Request.Builder().url(url ?: "").build()
        } catch (e: IllegalArgumentException) {
            LogUtils.log("下载地址无效: $url")
            downloadListener?.downloadFail("下载地址无效: $url")
            return
        }

        // Falls back to a download folder under internal files when external storage is not
        // available.
        val dir = applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: File(applicationContext.filesDir, "download")
        // The file name carries the server version code, e.g. update_13.apk, so a retry for the
        // same version replaces the earlier file.
        val target = File(dir, "update_${downloadInfo.prodVersionCode}.apk")

        val newCall = client.newCall(request)
        // Set before enqueue so that postProgress and postFinished can compare posted results
        // against it.
        call = newCall
        downloadListener?.downloadStart()
        LogUtils.log("开始下载 $url -> ${target.absolutePath}")

        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                postFinished(call) { downloadListener?.downloadFail(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body
                    if (!it.isSuccessful || body == null) {
                        postFinished(call) { downloadListener?.downloadFail("HTTP ${it.code}") }
                        return
                    }
                    // Bytes go to a .tmp sibling first, so the final name appears only for a fully
                    // written file.
                    val temp = File(target.parentFile, target.name + ".tmp")
                    try {
                        target.parentFile?.mkdirs()
                        // contentLength is -1 when the server sends no length. In that case no
                        // progress is posted inside the loop; only the final 100 is.
                        val total = body.contentLength()
                        var done = 0L
                        var lastProgress = -1
                        body.byteStream().use { input ->
                            FileOutputStream(temp).use { output ->
                                val buffer = ByteArray(8 * 1024)
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read == -1) break
                                    output.write(buffer, 0, read)
                                    done += read
                                    if (total > 0) {
                                        // Percent of bytes received, e.g. 3,000,000 of 12,000,000
                                        // gives 25. It is posted only when the whole percent
                                        // changes, so there are at most 101 posts per download.
                                        val progress = (done * 100 / total).toInt().coerceIn(0, 100)
                                        if (progress != lastProgress) {
                                            lastProgress = progress
                                            postProgress(call, progress)
                                        }
                                    }
                                }
                            }
                        }
                        // When the call was cancelled, the partial file is removed and nothing is
                        // reported.
                        if (call.isCanceled()) {
                            temp.delete()
                            return
                        }
                        // Any earlier file with the same name is deleted first, because
                        // File.renameTo may not replace an existing file.
                        if (target.exists()) {
                            target.delete()
                        }
                        if (!temp.renameTo(target)) {
                            throw IOException("无法保存安装包: ${target.absolutePath}")
                        }
                        // Ensures the listener sees 100 before completion, even when the length
                        // was unknown.
                        if (lastProgress != 100) {
                            postProgress(call, 100)
                        }
                        LogUtils.log("下载完成 ${target.absolutePath}")
                        postFinished(call) { downloadListener?.downloadComplete(target.absolutePath) }
                    } catch (e: IOException) {
                        temp.delete()
                        postFinished(call) { downloadListener?.downloadFail(e.message) }
                    }
                }
            }
        })
    }

    /**
     * 取消正在进行的下载（之后不再回调）
     */
    fun cancelTask() {
        // Clearing call on the main thread makes every later post from the old call fail the
        // identity check, so nothing arrives after cancel.
        call?.cancel()
        call = null
    }

    override fun onDestroy() {
        // Cancels first so that no queued callback reaches a destroyed activity.
        cancelTask()
        super.onDestroy()
    }

    /** 在主线程报告进度（下载已取消时不报） */
    private fun postProgress(task: Call, progress: Int) {
        mainHandler.post {
            // Both checks are needed. The identity check rejects posts from an older call after a
            // new download has started. isCanceled rejects posts queued before cancel.
            if (call === task && !task.isCanceled()) {
                downloadListener?.downloading(progress)
            }
        }
    }

    /** 在主线程结束这次下载并回调（下载已取消时不回调） */
    private fun postFinished(task: Call, action: () -> Unit) {
        mainHandler.post {
            // call is cleared before action runs, so the listener may start download again from
            // inside the callback.
            if (call === task && !task.isCanceled()) {
                call = null
                action()
            }
        }
    }

    companion object {
        /**
         * One client is shared by all update activities in the process and is created on the first
         * download.
         */
        private val client: OkHttpClient by lazy { OkHttpClient() }
    }
}
