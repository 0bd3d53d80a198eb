/*
 * Binds each activity commodity into an item_product row. An empty commodityId turns the row into
 * the rl placeholder. Otherwise the row loads the image, title, size and tag list, parses three
 * price strings, and picks which price views to show. That choice depends on the commodityLabel,
 * the login state and VIP-price eligibility from UserInfoManager. Clicks on iv_add_car go to the
 * adapter's child-click listener.
 */
package com.company.ralrotec.ui.find.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.home.entity.response.HomeJpEntity
import com.company.ralrotec.ui.product.adapter.ProductTagAdapter
import com.company.ralrotec.ui.product.helper.ProductDataHelper

class ActivityProductAdapter : BaseQuickAdapter<HomeJpEntity.Activity.Commodity, BaseViewHolder>(R.layout.item_product) {

    override fun convert(helper: BaseViewHolder?, item: HomeJpEntity.Activity.Commodity?) {
        // Rows are recycled, so the visibility of both cl and rl must be set on every bind. Only
        // an exact empty string selects the placeholder; a null item falls into the else branch.
        if (item?.commodityId == "") {
            helper?.setVisible(R.id.cl, false)
            helper?.setVisible(R.id.rl, true)
        } else {
            helper?.setVisible(R.id.cl, true)
            helper?.setVisible(R.id.rl, false)
            Glide.with(mContext).load("http://shop.example" + item?.commodityUrl).into(helper?.getView(R.id.iv) as ImageView)
            helper.setText(R.id.tv_title, item?.commodityName)
            helper.setText(R.id.tv_norms, "1*${item?.commoditySize}")

            // A new horizontal layout manager and tag adapter are attached on every bind, so tags
            // from a recycled row never carry over.
            val rvTag = helper.getView<RecyclerView>(R.id.rv_tag)
            rvTag.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val productTagAdapter = ProductTagAdapter()
            rvTag.adapter = productTagAdapter
            val productListActiveLabelList = ProductDataHelper.getProductListActiveLabelList(item?.commodityLabels)
            // With no labels the tag list is gone entirely rather than left as empty space.
            if (productListActiveLabelList.isNullOrEmpty()) {
                helper.setGone(R.id.rv_tag, false)
            } else {
                productTagAdapter.setNewData(productListActiveLabelList)
                helper.setGone(R.id.rv_tag, true)
            }

            val textView = helper.getView<TextView>(R.id.minPrice)
            // Assigning the flag replaces all other paint flags on this view, which shows
            // originalPrice as the crossed-out price.
            textView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // A null string (through !!) or a non-numeric one throws and is caught here, so each
            // price defaults to 0, and 0 or less is treated as no price.
            val minPrice = try {
                item!!.proPrice!!.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0.0f
            }

            var originalPrice = try {
                item!!.originalPrice!!.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0.0f
            }
            val tradePrice = try {
                item!!.retailPrice!!.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0.0f
            }
            // Example: originalPrice "0" with retailPrice "12.5" makes originalPrice 12.5, equal
            // to tradePrice, so the branches below that compare the two hide the crossed-out view.
            if (originalPrice <= 0.0f) {
                originalPrice = tradePrice
            }
            helper.setText(R.id.tradePrice, "¥$tradePrice")
            // This shows the raw proPrice string, not the parsed value, so its original formatting
            // is kept.
            helper.setText(R.id.tv_jp_activity_price,"¥${item?.proPrice}")
            helper.setText(R.id.minPrice,"¥$originalPrice")
            // Rows with this label never show activityPrice, whatever the login state.
            if (item?.commodityLabel == "新人有礼") {
                //新人专区
                helper.setText(R.id.tradePrice, "¥$tradePrice")
                helper.setGone(R.id.tradePrice, true)
                helper.setGone(R.id.minPrice, originalPrice != tradePrice)
                helper.setGone(R.id.activityPrice, false)
            } else {
                // A positive proPrice shows activityPrice in both cases below. Only a logged-in
                // user who gets VIP prices sees the crossed-out price in place of tradePrice.
                when {
                    //普通商品-存在零售价/原价
                    minPrice > 0.0f && UserInfoManager.isLogin() && UserInfoManager.isEnjoyVipPrice() -> {
                        //有会员价
                        helper.setGone(R.id.tradePrice, false)
                        helper.setGone(R.id.activityPrice, true)
                        helper.setGone(R.id.minPrice, true)
                    }
                    else -> {
                        helper.setText(R.id.tradePrice, "¥$tradePrice")
                        helper.setGone(R.id.tradePrice, true)
                        when {
                            minPrice > 0.0f -> {
                                //有会员价
                                helper.setGone(R.id.activityPrice, true)
                                helper.setGone(R.id.minPrice, false)
                            }
                            else -> {
                                // Without a proPrice, the crossed-out price appears only when
                                // originalPrice differs from tradePrice.
                                helper.setGone(R.id.activityPrice, false)
                                helper.setGone(R.id.minPrice, originalPrice != tradePrice)
                            }
                        }
                    }
                }
            }
            // Registered on each bind so the click reaches the adapter's child-click listener
            // along with this row's position.
            helper.addOnClickListener(R.id.iv_add_car)
        }
    }

}
