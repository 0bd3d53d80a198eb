/*
 * Binds one activity row of the find list. It loads the banner image and fills a horizontal nested
 * list with the activity's commodities plus one trailing placeholder. Taps on the banner, or on
 * any nested cell, open FindActiveListActivity with the activity id.
 */
package com.company.ralrotec.ui.find.adapter

import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.find.entity.response.FindListEntity
import com.company.ralrotec.ui.find.view.activity.FindActiveListActivity

class FindAdapter : BaseQuickAdapter<FindListEntity.Activity, BaseViewHolder>(R.layout.item_find) {
    override fun convert(helper: BaseViewHolder?, item: FindListEntity.Activity?) {
        Glide.with(mContext).load("http://shop.example" + item?.activityPhoto).into(helper?.getView(R.id.iv_title) as ImageView)
        val rc_find_item = helper.getView<RecyclerView>(R.id.rc_find_item)
        // A new layout manager and a new FindItemAdapter are made on every bind, so a recycled row
        // never keeps the previous activity's nested data.
        rc_find_item?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val adapter = FindItemAdapter()
        rc_find_item?.adapter = adapter
        val items = mutableListOf<FindListEntity.Activity.Commodity>()
        if (!(item?.commodityList.isNullOrEmpty())) {
            items.addAll(item?.commodityList!!)
        }
        // This placeholder has an empty commodityName, so FindItemAdapter shows its rl view for it
        // instead of a product cell. Every row ends with this extra cell, even when commodityList
        // is null or empty.
        items.add(FindListEntity.Activity.Commodity("", "", emptyList(), "", "", "", -1, false, "", "", ""))
        adapter.setNewData(items)
        helper.getView<ImageView>(R.id.iv_title).setOnClickListener {
            mContext.startActivity(Intent(mContext, FindActiveListActivity::class.java)
                    .putExtra("activityId", item?.id))
        }
        // Every nested cell, the placeholder included, opens the same activity page as the banner.
        adapter.setOnItemClickListener { adapter, view, position ->
            mContext.startActivity(Intent(mContext, FindActiveListActivity::class.java)
                    .putExtra("activityId", item?.id))
        }
    }
}
