// Replacement for PageMenuLayout (not served by any registry): the members this app calls, written from its callers.
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fills one menu item. PageMenuLayout makes one per item view (PageMenuViewHolderCreator.createHolder), calls
 * initView once with the freshly inflated view, then bindView with the RecyclerView holder of that view, the
 * item and its position in the whole list.
 */
public abstract class AbstractHolder<T> {

    protected AbstractHolder(View itemView) {
    }

    public abstract void initView(View itemView);

    public abstract void bindView(RecyclerView.ViewHolder holder, T data, int pos);
}
