/*
 * Binds one function-entry item to an icon and a label inside a page-menu holder. initView looks
 * up the two views and sizes the row, then bindView fills them and attaches a click handler that
 * routes through RouterManager. bindView depends on initView having run first, because it
 * dereferences the icon view with !!. Both methods call requireActivity on the owning fragment, so
 * the fragment must still be attached.
 */
package com.company.ralrotec.ui.home.view.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.home.entity.response.HomeThemeEntity
import com.company.ralrotec.utils.ToastUtils
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.utils.DensityUtils

class HomeFragmentSetTopFunctionListCreateHolderClosure1x1 internal constructor(view: View, private val fragment: HomeFragment) :
    AbstractHolder<HomeThemeEntity.FunctionEntity.App.Photo.FunctionEntity_2>(
        view
    ) {
    private var entranceIconImageView: ImageView? = null
    private var entranceNameTextView: TextView? = null
    override fun initView(itemView: View) {
        entranceIconImageView = itemView.findViewById(R.id.entranceIconImageView)
        entranceNameTextView = itemView.findViewById(R.id.entranceNameTextView)
        // Width -1 is MATCH_PARENT, and the height is a fifth of the screen width; for example, a
        // screenWidth of 1080 gives a row 216 high.
        itemView.layoutParams = LinearLayout.LayoutParams(-1, DensityUtils.screenWidth(fragment.requireActivity()) / 5)
    }

    override fun bindView(
        holder: RecyclerView.ViewHolder,
        data: HomeThemeEntity.FunctionEntity.App.Photo.FunctionEntity_2,
        pos: Int
    ) {
        if (entranceNameTextView != null) {
            entranceNameTextView?.text = data.word1
        }
        // The image address is AppConfig.imageBaseUrl with the item's relative photoUrl appended,
        // and this throws if the icon view was never found.
        ImageLoadManager.loadImage(fragment.requireActivity(), AppConfig.imageBaseUrl + data.photoUrl, entranceIconImageView!!, false)
        holder.itemView.setOnClickListener(View.OnClickListener { view ->
            val androidUrl = data.androidUrl
            //抵扣券判断是否有优惠活动
            if (androidUrl.contains("DiscountsCardActivity")) {
                // Discount-card links are routed only when onlineActivityData is present and its
                // buyCouponInfoState is true; otherwise a toast is shown and no navigation
                // happens.
                if (fragment.onlineActivityData != null && fragment.onlineActivityData!!.buyCouponInfoState) {
                    RouterManager.routerByConfig(
                        fragment.requireActivity(),
                        androidUrl
                    )
                    return@OnClickListener
                } else {
                    ToastUtils.showToast("暂无上线活动")
                    return@OnClickListener
                }
            }
            // Every other link is routed unconditionally, using its androidUrl as given.
            RouterManager.routerByConfig(fragment.requireActivity(), androidUrl)
        })
    }
}
