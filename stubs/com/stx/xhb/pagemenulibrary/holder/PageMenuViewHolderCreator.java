// Replacement for PageMenuLayout (not served by any registry): the members this app calls, written from its callers.
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

/** The item layout of a PageMenuLayout and the holder that fills an item view inflated from it. */
public interface PageMenuViewHolderCreator {

    AbstractHolder<?> createHolder(View itemView);

    int getLayoutId();
}
