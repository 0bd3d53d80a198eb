/*
 * Switches an activity page to its empty state by showing a shared no-data layout and hiding the
 * content view.
 */
package com.ralrotec.base.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ralrotec.base.R;

public class PageStatusManager {
    public static final int LOADING_TYPE_PAGE = 1;
    public static final int LOADING_TYPE_LIST = 2;
    public static final int LOADING_TYPE_REFRESH = 3;
    public static final int LOADING_TYPE_LOAD_MORE = 4;
    public static final int LOADING_TYPE_BACKGROUND = 5;

    /**
     * When the activity has no loading_no_data_layout, only the content view is hidden; when the
     * layout is there, its text and image views are assumed to exist too.
     */
    public static void showEmpty(Activity activity, String emptyMsg, @DrawableRes int resImageId, View mContentView) {
        View emptyDataLayout = activity.findViewById(R.id.loading_no_data_layout);
        if (emptyDataLayout != null) {
            emptyDataLayout.setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.loading_no_data_text)).setText(emptyMsg);
            ((ImageView) activity.findViewById(R.id.loading_no_data_image)).setImageResource(resImageId);
        }
        mContentView.setVisibility(View.GONE);
    }
}
