/*
 * Shows empty, error and loading states inside a BaseQuickAdapter list by clearing its data and
 * installing an empty view. The shorter showEmpty and showError overloads fill in the default text
 * and image before calling the full four-argument form; the loading variants inflate a layout
 * instead and play a GIF in it.
 */
package com.ralrotec.base.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrotec.base.R;
import com.ralrotec.base.widget.EmptyView;

public class RecyclerViewStatusManager {
    public static final int LOADING_TYPE_PAGE = 1;
    public static final int LOADING_TYPE_LIST = 2;
    public static final int LOADING_TYPE_REFRESH = 3;
    public static final int LOADING_TYPE_LOAD_MORE = 4;
    public static final int LOADING_TYPE_BACKGROUND = 5;
    public static final String EMPTY_TEXT_DEFAULT = "暂无数据";
    public static final String ERROR_TEXT_DEFAULT = "数据错误，请重试";
    public static final int EMPTY_IMAGE_RES_DEFAULT = R.mipmap.image_empty;
    public static final int ERROR_IMAGE_RES_DEFAULT = R.mipmap.image_error;

    /**
     * Uses the default text and the default empty image.
     */
    public static void showEmpty(Context context, BaseQuickAdapter adapter) {
        showEmpty(context, adapter, EMPTY_TEXT_DEFAULT, EMPTY_IMAGE_RES_DEFAULT);
    }

    public static void showEmpty(Context context, BaseQuickAdapter adapter, String emptyText) {
        showEmpty(context, adapter, emptyText, EMPTY_IMAGE_RES_DEFAULT);
    }

    public static void showEmpty(Context context, BaseQuickAdapter adapter, @DrawableRes int imageRes) {
        showEmpty(context, adapter, EMPTY_TEXT_DEFAULT, imageRes);
    }

    /**
     * Clears the adapter's own list in place, so the caller's data is gone; the empty view is
     * shown because no items remain, and notifyDataSetChanged makes the list redraw.
     */
    public static void showEmpty(Context context, BaseQuickAdapter adapter, String emptyText, @DrawableRes int imageRes) {
        adapter.getData().clear();
        adapter.setEmptyView(new EmptyView(context).setEmptyText(emptyText).setImage(imageRes));
        adapter.notifyDataSetChanged();
    }

    public static void showError(Context context, BaseQuickAdapter adapter) {
        showError(context, adapter, ERROR_TEXT_DEFAULT, ERROR_IMAGE_RES_DEFAULT);
    }

    public static void showError(Context context, BaseQuickAdapter adapter, String errorText) {
        showError(context, adapter, errorText, ERROR_IMAGE_RES_DEFAULT);
    }

    public static void showError(Context context, BaseQuickAdapter adapter, @DrawableRes int imageRes) {
        showError(context, adapter, ERROR_TEXT_DEFAULT, imageRes);
    }

    /**
     * Same steps as showEmpty; only the defaults differ, error text and error image.
     */
    public static void showError(Context context, BaseQuickAdapter adapter, String message, @DrawableRes int imageRes) {
        adapter.getData().clear();
        adapter.setEmptyView(new EmptyView(context).setEmptyText(message).setImage(imageRes));
        adapter.notifyDataSetChanged();
    }

    /**
     * Inflated with no parent, so the layout's root layout parameters are not applied; the GIF is
     * loaded into iv_loading after the view is installed.
     */
    public static void showLoading(Context context, BaseQuickAdapter adapter) {
        adapter.getData().clear();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
        ImageView iv_loading = view.findViewById(R.id.iv_loading);
        adapter.setEmptyView(view);
        ImageLoadManager.INSTANCE.loadGifImage(context, R.mipmap.loading, iv_loading);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same as showLoading but with the circle layout and the circle GIF.
     */
    public static void showCircleLoading(Context context, BaseQuickAdapter adapter) {
        adapter.getData().clear();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_circle_loading, null);
        ImageView iv_loading = view.findViewById(R.id.iv_loading);
        adapter.setEmptyView(view);
        ImageLoadManager.INSTANCE.loadGifImage(context, R.mipmap.gif_circle_loading, iv_loading);
        adapter.notifyDataSetChanged();
    }
}
