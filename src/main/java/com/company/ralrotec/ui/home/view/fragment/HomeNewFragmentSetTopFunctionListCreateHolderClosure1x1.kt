/*
 * View holder for one entrance item in a page-menu grid. initView must run first: it caches the
 * icon and name views and sets the item height. bindView then fills those views from a
 * TemplateHomeDetailEntity and routes taps through RouterManager using the entity's androidUrl.
 * Both methods call requireActivity on the fragment, so they need it attached.
 */
package com.company.ralrotec.ui.home.view.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.home.entity.response.TemplateHomeDetailEntity
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.utils.DensityUtils

class HomeNewFragmentSetTopFunctionListCreateHolderClosure1x1 constructor(itemView: View,val fragment: HomeNewFragment) : AbstractHolder<TemplateHomeDetailEntity>(itemView) {

    private var entranceIconImageView: ImageView? = null;
    private var entranceNameTextView:TextView? = null;
    override fun initView(itemView: View) {
        entranceIconImageView = itemView.findViewById(R.id.entranceIconImageView);
        entranceNameTextView = itemView.findViewById(R.id.entranceNameTextView);
        // five entries per row: each item is a fifth of the screen width tall
        itemView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.screenWidth(fragment.requireActivity()) / 5
        );
    }

    override fun bindView(
            holder: RecyclerView.ViewHolder,
            data: TemplateHomeDetailEntity,
            pos: Int
    ) {
        entranceNameTextView?.text = data.content
        // The image URL is the configured base URL with photoUrl appended; the !! depends on
        // initView having found the icon view.
        ImageLoadManager.loadImage(
                fragment.requireActivity(),
                AppConfig.getImageBaseUrl()+data.photoUrl,
                entranceIconImageView!!,
                false
        );
        // The listener is replaced on every bind, so a recycled item routes to the entry it
        // currently shows.
        holder.itemView.setOnClickListener {
            RouterManager.routerByConfig(fragment.requireActivity(), data.androidUrl)
        }
    }

}
