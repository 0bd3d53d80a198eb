/*
 * Renders each shopping-cart CommodityX row with its image, title, spec, current price and
 * struck-through original price, a stock-driven select icon, up to three tags, a buy-and-give
 * block, an add-on package list and a chilled/room-temperature split. Prices come from
 * ShoppingCarDataHelper.getPrice. Nested rows are drawn by ProductTagAdapter,
 * ShoppingCarGiveAdapter and GroupProductPayAdapter, each created fresh on every bind. Clicks on
 * the select icon, plus, minus, delete, quantity text and chilled-count area are registered with
 * the base adapter, so the host handles them through its child-click callback.
 */
package com.company.ralrotec.ui.shoppingcar.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.adapter.ProductTagAdapter
import com.company.ralrotec.ui.shoppingcar.entity.response.CommodityX
import com.company.ralrotec.ui.shoppingcar.helper.ShoppingCarDataHelper

/**
 * des: 适配器
 */
class ShoppingCarAdapter : BaseQuickAdapter<CommodityX, BaseViewHolder>(R.layout.item_shopping_car) {
    /**
     * Callback taking a string, an optional position and a quantity string; it is set through
     * setEditFinishListener and is not invoked within this class.
     */
    var listener: ((String, Int?, String) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: CommodityX?) {
        helper?.setGone(R.id.view_divider, helper.layoutPosition != 0)
        Glide.with(mContext)
                .load("http://mall.example" + item?.commodityThumb)
                .into(helper?.getView<View>(R.id.iv_product) as ImageView)
        helper!!.setText(R.id.tv_title, item?.commodityName)

        helper.setText(R.id.tv_spec, "规格:1*" + item?.commoditySize)
        helper.setText(R.id.tv_price, "¥" + ShoppingCarDataHelper.getPrice(item!!))
        helper.setText(R.id.tv_et, item.commodityNumber)

        val mTvOrigin = helper.getView<TextView>(R.id.tv_origin)
        mTvOrigin.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // The original price shows only when it differs from the helper's price, compared with ==
        // (equals).
        if (ShoppingCarDataHelper.getPrice(item) == item.originalPrice1) {
            mTvOrigin.visibility = View.GONE
        } else {
            mTvOrigin.visibility = View.VISIBLE
            helper.setText(R.id.tv_origin, "¥" + item.originalPrice1)
        }

        // A qty at or below zero marks the item as out of stock, so the shortage hint shows and
        // the icon is forced to unselected whatever isSelect says.
        val qty = item.qty?.toInt()!!
        if (qty <= 0) {
            helper.setVisible(R.id.tv_not_have_enough, true)
            helper.setImageResource(R.id.iv_is_select, R.mipmap.shopping_unselect)
        } else {
            helper.setVisible(R.id.tv_not_have_enough, false)
            val imgId = if (item.isSelect == "1" && item.qty.toInt() > 0) R.mipmap.shopping_select
            else R.mipmap.shopping_unselect
            helper.setImageResource(R.id.iv_is_select, imgId)
        }

        //标签
        val mRvTag = helper.getView<RecyclerView>(R.id.rv_tag)
        mRvTag.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        val mTagAdapter = ProductTagAdapter()
        mRvTag.adapter = mTagAdapter
        // Shows at most three labels, so a list of five becomes its first three via subList, and a
        // null list is passed through as is.
        mTagAdapter.setNewData(if (item.commodityLabels != null && item.commodityLabels?.size!! > 3) item.commodityLabels?.subList(0, 3) else item.commodityLabels)

        //赠送
        if (!TextUtils.isEmpty(item?.buyAGiveBNum)
                && item?.buyAGiveBNum != "0") {
            // The give block appears only when buyAGiveBNum is non-empty and not "0". For example,
            // with buyAGiveBNum 3 and commodityNumber 2 the hint asking for 3 shows, and at 3 or
            // more the gift list shows instead.
            val commodityNumber = Integer.parseInt(item?.commodityNumber!!)
            val buyAGiveBNum = Integer.parseInt(item?.buyAGiveBNum!!)
            if (commodityNumber >= buyAGiveBNum) {//说明满足赠送条件
                val rvGive = helper.getView<RecyclerView>(R.id.rec_give)
                rvGive.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                val giveAdapter = ShoppingCarGiveAdapter()
                rvGive.adapter = giveAdapter
                giveAdapter.setNewData(item.activityAbComms)
                helper.setGone(R.id.rec_give, true)
                helper.setGone(R.id.tv_give_hint, false)
            } else {
                helper.setText(R.id.tv_give_hint, "（当前商品购买" + buyAGiveBNum + "份即可参与买赠活动）")
                helper.setGone(R.id.rec_give, false)
                helper.setGone(R.id.tv_give_hint, true)
            }
            helper.setGone(R.id.ll_give, true)

        } else {
            helper.setGone(R.id.ll_give, false)
        }

        //加价购商品
        if (item.commodityPackageList == null || item.commodityPackageList!!.isEmpty()) {
            helper.setGone(R.id.ll_group, false)
        } else {
            val rvGroup = helper.getView<RecyclerView>(R.id.rv_group)
            rvGroup.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            val groupProductPayAdapter = GroupProductPayAdapter()
            rvGroup.adapter = groupProductPayAdapter
            groupProductPayAdapter.setNewData(item.commodityPackageList)
            helper.setGone(R.id.ll_group, true)
        }

        //计算总数量
        val totalCount = try {
            // Total units are quantity times spec size, so 2 cases of size 12 give 24. Blank or
            // non-numeric values fall back to 0.
            if (item.commodityNumber.isNullOrEmpty() || item.commoditySize.isNullOrEmpty()) 0
            else item.commodityNumber?.toInt()!! * item.commoditySize?.toInt()!!
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        //计算冰镇量
        val iceCount = try {
            // A frozenCount that is not numeric also falls back to 0.
            if (item.frozenCount.isNullOrEmpty()) 0
            else item.frozenCount?.toInt()!!
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        if (item.isFrozen.isNullOrEmpty() || item.isFrozen != "1") {
            helper.setGone(R.id.ll_ice_count, false)
        } else {
            helper.setText(R.id.tv_ice_count, "冰镇~" + item.frozenCount)
            // The room-temperature count is the total minus the chilled count, for example 24 - 10
            // = 14. The split is shown only when isFrozen is exactly "1".
            helper.setText(R.id.tv_no_ice_count, "常温~" + (totalCount - iceCount))
            helper.setGone(R.id.ll_ice_count, true)
        }
        helper.addOnClickListener(R.id.iv_is_select)
        helper.addOnClickListener(R.id.tv_plus)
        helper.addOnClickListener(R.id.tv_minus)
        helper.addOnClickListener(R.id.iv_delete)
        helper.addOnClickListener(R.id.tv_et)
        helper.addOnClickListener(R.id.ll_ice_count)

    }

    /**
     * Stores the callback in listener; passing null clears it.
     */
    fun setEditFinishListener(listener: ((str: String, position: Int?, qty: String) -> Unit)?) {
        this.listener = listener
    }

}
