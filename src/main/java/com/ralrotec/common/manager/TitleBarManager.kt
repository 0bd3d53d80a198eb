/*
 * Sets up a TitleBar's left back icon, right share icon and their click handlers. Every method
 * returns the same stateless singleton, so calls can be chained in any order.
 */
package com.ralrotec.common.manager

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ralrotec.base.widget.TitleBar
import com.ralrotec.common.R

object TitleBarManager {

    /**
     * Takes the back icon from this module's resources; the context is used only to resolve the
     * drawable.
     */
    fun back(context: Context, toolbar: TitleBar): TitleBarManager {
        toolbar.setLeftImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_back))
        return this
    }

    /**
     * The listener is wrapped in a lambda, so it receives no click arguments.
     */
    fun backListener(toolbar: TitleBar, listener: (() -> Unit)): TitleBarManager {
        toolbar.setOnLeftClickListener { listener.invoke() }
        return this
    }

    fun share(context: Context, toolbar: TitleBar): TitleBarManager {
        toolbar.setRightImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_share))
        return this
    }

    /**
     * Lets callers supply any right-side icon, and a null drawable is passed straight to the title
     * bar.
     */
    fun share(
        toolbar: TitleBar,
        drawable: Drawable?
    ): TitleBarManager {
        toolbar.setRightImageDrawable(drawable)
        return this
    }

    fun shareListener(toolbar: TitleBar, listener: (() -> Unit)): TitleBarManager {
        toolbar.setOnRightClickListener { listener.invoke() }
        return this
    }
}
