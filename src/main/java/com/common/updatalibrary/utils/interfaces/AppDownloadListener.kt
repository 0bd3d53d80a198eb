package com.common.updatalibrary.utils.interfaces

/**
 * 安装包下载回调（RootActivity 在主线程调用）
 */
interface AppDownloadListener {

    /** 下载中，progress: 0..100 */
    fun downloading(progress: Int)

    /** 暂停 */
    fun pause()

    /** 重新下载 */
    fun reDownload()

    /** 下载失败 */
    fun downloadFail(msg: String?)

    /** 下载完成，path: 安装包路径 */
    fun downloadComplete(path: String?)

    /** 开始下载 */
    fun downloadStart()
}
