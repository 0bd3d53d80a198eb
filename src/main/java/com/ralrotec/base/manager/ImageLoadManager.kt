package com.ralrotec.base.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.File

object ImageLoadManager {
    /**
     * 功能描述：加载图片
     *
     * @param context      上下文
     * @param imageUrl     地址
     * @param imageView    图片控件
     * @param placeholder  占位图
     * @param error        加载失败
     * @param isUseCache 是否使用缓存
     */
    fun loadImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
        isUseCache: Boolean
    ) {
        try {
            //异常捕获，检测imageView附加的activity是否已经销毁
            Glide.with(context).load(imageUrl).placeholder(placeholder).error(error)
                .fitCenter()
                //不使用缓存时跳过内存缓存
                .skipMemoryCache(!isUseCache)
                //DiskCacheStrategy.NONE： 不使用磁盘缓存
                .diskCacheStrategy(if (isUseCache) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
                .into(imageView)
        } catch (e: Exception) {
            // Failures are only logged; the view keeps whatever it showed before.
            e.printStackTrace()
        }
    }

    /**
     * 功能描述：加载图片
     *
     * @param context      上下文
     * @param imageUrl     地址
     * @param imageView    图片控件
     * @param placeholder  占位图
     * @param isUseCache 是否使用缓存
     */
    fun loadImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        isUseCache: Boolean
    ) {
        // Glide treats a resource id of 0 as no drawable, so nothing is shown on failure.
        loadImage(context, imageUrl, imageView, placeholder, 0, isUseCache)
    }

    /**
     * 功能描述：加载图片
     *
     * @param context      上下文
     * @param imageUrl     地址
     * @param imageView    图片控件
     * @param placeholder  占位图
     * @param error        加载失败
     */
    fun loadImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        @DrawableRes placeholder: Int, @DrawableRes error: Int
    ) {
        // Unlike the overloads without a cache flag, this one turns both memory and disk caching
        // off.
        loadImage(context, imageUrl, imageView, placeholder, error, false)
    }

    /**
     * 功能描述：加载图片
     *
     * @param context   上下文
     * @param imageUrl  地址
     * @param imageView 图片控件
     * @param isUseCache 是否使用缓存
     */
    fun loadImage(context: Context, imageUrl: String, imageView: ImageView, isUseCache: Boolean) {
        loadImage(context, imageUrl, imageView, 0, 0, isUseCache)
    }

    /**
     * 功能描述：加载图片
     *
     * @param context   上下文
     * @param imageUrl  地址
     * @param imageView 图片控件
     */
    fun loadImage(context: Context, imageUrl: String, imageView: ImageView) {
        loadImage(context, imageUrl, imageView, 0, 0, true)
    }

    /**
     * 功能描述：加载圆形图片
     *
     * @param context   上下文
     * @param imageUrl  地址
     * @param imageView 图片控件
     */
    fun loadCircleImage(context: Context, imageUrl: String, imageView: ImageView?) {
        // A null view returns without starting a request.
        if (imageView == null) {
            return
        }
        Glide.with(context)
            .load(imageUrl)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(imageView)
    }

    /**
     * 功能描述：加载圆角图片
     *
     * @param context        上下文
     * @param imageUrl       地址
     * @param imageView      图片控件
     * @param roundingRadius 圆角大小，当小于等于0时失效
     * @param placeholder    加载失败时显示的图片
     */
    fun loadRoundImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        roundingRadius: Int,
        @DrawableRes placeholder: Int = 0
    ) {
        // RoundedCorners rejects a radius of 0 or less with an exception, so callers must pass a
        // positive value.
        Glide.with(context)
            .load(imageUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(roundingRadius)))
            .error(placeholder)
            .into(imageView)
    }

    /**
     * 功能描述：加载本地文件图片
     *
     * @param context   上下文
     * @param imageFile 地址
     * @param imageView 图片控件
     */
    fun loadImage(context: Context, imageFile: File, imageView: ImageView) {
        try {
            // Only the defaults apply here: no placeholder, no error drawable and normal caching.
            Glide.with(context).load(imageFile).into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 功能描述：加载gif图片
     *
     * @param context      上下文
     * @param image       图片
     * @param imageView    图片控件
     */
    fun loadGifImage(context: Context, @DrawableRes image: Int, imageView: ImageView) {
        Glide.with(context).asGif().load(image).into(imageView)
    }

    /**
     * 功能描述：清除缓存
     *
     * @param context 上下文
     */
    fun clearCache(context: Context) {
        val glide = Glide.get(context)
        // Glide allows clearMemory only on the main thread and clearDiskCache only off it, so each
        // branch runs one call in place and moves the other to the correct thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory()
            // Disk clearing runs on a new, unjoined thread, so this method returns before the
            // files are gone.
            Thread { glide.clearDiskCache() }.start()
        } else {
            // Posted, so from a background caller the memory cache is cleared later, after disk
            // clearing may already have finished.
            Handler(Looper.getMainLooper()).post { glide.clearMemory() }
            glide.clearDiskCache()
        }
    }
}
