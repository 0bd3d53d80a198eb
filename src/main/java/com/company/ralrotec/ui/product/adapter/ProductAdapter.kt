/*
 * Binds commodities in one of two forms. When defaultCommodity is "1", the row is an activity
 * banner that holds only a rounded image. Any other value gives a product card with image, title,
 * tags, size, prices, corner images, an iced label and a free shipping label. Which price views
 * show depends on ShopInfoManager's VIP switch, the login and VIP state in UserInfoManager, and
 * the "新人有礼" label. Binding may write price into the item's originalPrice1, so that change stays
 * on the item for later binds.
 */
package com.company.ralrotec.ui.product.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.product.entity.response.ProductListEntity
import com.company.ralrotec.ui.product.helper.ProductDataHelper
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.utils.DensityUtils

class ProductAdapter : BaseQuickAdapter<ProductListEntity.Commodity, BaseViewHolder>(R.layout.item_product) {
    override fun convert(helper: BaseViewHolder?, item: ProductListEntity.Commodity?) {
        //配罐活动：1是，0不是
        if (!item?.defaultCommodity.isNullOrEmpty() && item?.defaultCommodity == "1") {
            helper?.setGone(R.id.ll_product_content, false)
            helper?.setGone(R.id.ll_activity_content, true)
            // The radius is 5dp, converted to pixels for the current screen density.
            ImageLoadManager.loadRoundImage(mContext, item?.defaultImage!!, helper?.getView(R.id.iv_activity_image)!!, DensityUtils.dp2px(mContext, 5f))
        } else {
            helper?.setGone(R.id.ll_product_content, true)
            helper?.setGone(R.id.ll_activity_content, false)
            ImageLoadManager.loadImage(mContext, "http://shop.example${item?.commodityThumb}", helper?.getView<ImageView>(R.id.iv_product_image)!!)
            helper?.setText(R.id.tv_product_title, item?.commodityName)
            //活动标签
            val rvTag = helper?.getView<RecyclerView>(R.id.rv_tag)
            // A new layout manager and tag adapter are made on every bind, so a recycled row never
            // keeps the previous item's tags.
            rvTag?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val tagAdapter = ProductTagAdapter()
            rvTag?.adapter = tagAdapter
            val dataList = ProductDataHelper.getProductListActiveLabelList(item?.commodityLabels)
            // The tag list is hidden when the helper returns null or an empty list.
            if (dataList != null && dataList.isNotEmpty()) {
                tagAdapter.setNewData(dataList)
                helper?.setGone(R.id.rv_tag, true)
            } else {
                helper?.setGone(R.id.rv_tag, false)
            }

            //商品规格
            helper?.setText(R.id.tv_num, "1*${item?.commoditySize}")

            //划线价
            val tvOriginalPrice = helper?.getView<TextView>(R.id.tv_original_price)
            // Assigning the flags replaces every other paint flag with strike-through alone.
            tvOriginalPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
            var vipPrice = 0f
            // proPrice is parsed only while the shop has VIP open. For example, "12.5" gives
            // 12.5f, while a null or non-numeric value throws inside the try and leaves 0.
            try {
                vipPrice = if (ShopInfoManager.isOpenVip()) {
                    item?.proPrice!!.toFloat()
                } else {
                    0f
                }
            } catch (e: Exception) {
                e.printStackTrace()
                vipPrice = 0f
            }
            //原价
            var originalPrice = 0f
            // A null or unparseable originalPrice1 leaves originalPrice at 0, the same as a real
            // zero.
            try {
                originalPrice = item?.originalPrice1!!.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                originalPrice = 0f
            }

            // When the original price is zero, negative or unreadable, originalPrice1 is replaced
            // by price. The struck-through text then equals the current price, and the equality
            // checks below hide it.
            if (originalPrice <= 0f) {
                try {
                    item?.originalPrice1 = item?.price
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            helper?.setText(R.id.tv_product_price, "¥${item?.proPrice}")
            helper?.setText(R.id.tv_original_price, "¥${item?.originalPrice1}")

            // New-user gift items always show the market price and never the VIP row. The struck
            // original shows only if it differs from price.
            if ("新人有礼" == item?.commodityLabel) {
                helper?.setText(R.id.tv_market_price, "¥${item?.price}")
                helper?.setGone(R.id.tv_market_price, true)
                helper?.setGone(R.id.tv_original_price, item?.price != item?.originalPrice1)
                helper?.setGone(R.id.ll_vip_price, false)
            } else {

                // A logged-in user who enjoys VIP pricing on an item with a positive VIP price
                // sees the VIP row and the struck original, but no market price.
                if (vipPrice > 0f && UserInfoManager.isLogin() && UserInfoManager.isEnjoyVipPrice()) {
                    helper?.setGone(R.id.tv_market_price, false)
                    helper?.setGone(R.id.ll_vip_price, true)
                    helper?.setGone(R.id.tv_original_price, true)
                } else {
                    helper?.setText(R.id.tv_market_price, "¥${item?.price}")
                    helper?.setGone(R.id.tv_market_price, true)
                    // Everyone else sees the market price. A positive VIP price also shows the VIP
                    // row and hides the struck original.
                    if (vipPrice > 0f) {
                        helper?.setGone(R.id.ll_vip_price, true)
                        helper?.setGone(R.id.tv_original_price, false)
                    } else {
                        helper?.setGone(R.id.ll_vip_price, false)
                        // With price "10", originalPrice1 "12" and VIP price 0, the VIP row hides
                        // and "¥12" shows struck, because "10" != "12".
                        helper?.setGone(R.id.tv_original_price, item?.price != item?.originalPrice1)
                    }
                }
            }

            // Corner images are loaded from AppConfig.imageBaseUrl plus the stored path. When
            // hidden they become invisible, so they keep their layout space.
            if (!item?.commodityIconFrameThumb.isNullOrEmpty()) {
                ImageLoadManager.loadImage(mContext, AppConfig.imageBaseUrl + item?.commodityIconFrameThumb, helper?.getView(R.id.iv_border)!!)
                helper?.setVisible(R.id.iv_border, true)
            } else {
                helper?.setVisible(R.id.iv_border, false)
            }
            //左角标
            if (!item?.commodityIconThumb.isNullOrEmpty()) {
                ImageLoadManager.loadImage(mContext, AppConfig.imageBaseUrl + item?.commodityIconThumb, helper?.getView(R.id.iv_icon)!!)
                helper?.setVisible(R.id.iv_icon, true)
            } else {
                helper?.setVisible(R.id.iv_icon, false)
            }


            //冰摇
            val ice = try {
                // frozenCount "3" gives 3 and shows the iced label. A null, empty or non-integer
                // value gives 0 and hides it.
                if (item?.frozenCount != null && !item?.frozenCount.isNullOrEmpty()) item?.frozenCount!!.toInt() else 0
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            helper?.setGone(R.id.tv_ice_label, ice > 0)

            //购物车
            helper?.setVisible(R.id.iv_add_shopping_car, false)

            //包邮标签判断
            helper?.setVisible(R.id.tv_mail, !item?.freeShipping.isNullOrEmpty() && item?.freeShipping == "1")

            //添加点击事件
            helper.addOnClickListener(R.id.iv_add_shopping_car)
        }

    }
}
