/*
 * Builds and shows a bottom-sheet purchase dialog for one product, filling in price labels,
 * activity, gift and full-store gift lists, a quantity stepper and an optional
 * chilled/room-temperature split. The single `start` call does all the setup in order, then shows
 * the sheet last. The quantity watcher, radio group listener and seek bar listener share mutable
 * boxes for the buy count, pack size, frozen stock, chilled count and chilled mode, so a change in
 * one control is seen by the others. The confirm button checks the typed count and passes it, with
 * the current chilled count, to the caller's listener before dismissing.
 */
package com.company.ralrotec.ui.product.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.product.adapter.ProductActiveAdapter
import com.company.ralrotec.ui.product.adapter.ProductDetailGiveAdapter
import com.company.ralrotec.ui.product.adapter.ProductDetailManzengAdapter
import com.company.ralrotec.ui.product.entity.BuyInfoEntity
import com.company.ralrotec.ui.product.entity.response.ProductDetailCommodityEntity
import com.company.ralrotec.ui.product.helper.ProductDataHelper
import com.company.ralrotec.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.widget.MaxHeightNestedScrollView
import java.util.concurrent.atomic.AtomicReference

/**
 * 商品详情立即购买弹框
 * 商品三种状态：普通、vip、新人：只展示其中一种，因此拿到数据后合到一起处理
 */
object ProductDetailNowBuyDialog {

    /**
     * Entry point: `type` selects the pricing mode (2 uses `promoteSalesInfo`, 0 enables stock
     * limits), `countDefault` seeds the quantity field and `iceCountDefault` seeds the chilled
     * count.
     */
    @SuppressLint("SetTextI18n")
    fun start(
        context: Context,
        productInfo: ProductDetailCommodityEntity,
        promoteSalesInfo: PromoteSalesListEntity.Comm?,
        type: Int,
        countDefault: Int,
        iceCountDefault: Int,
        onConfirmClickListener: OnConfirmClickListener<BuyInfoEntity>
    ) {
        // Any exception during setup lands in the outer catch; because `dialog.show()` is the last
        // step, a failure anywhere before it leaves no sheet on screen.
        try {
            val dialog: BottomSheetDialog
            val view =
                LayoutInflater.from(context).inflate(R.layout.dialog_product_detail_now_buy, null)
            dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
            dialog.setContentView(view)
            val closeView = view.findViewById<ImageView>(R.id.iv_close)
            val productImageView = view.findViewById<ImageView>(R.id.iv_product_image)
            val productNameView = view.findViewById<TextView>(R.id.tv_product_name)
            val activeRecyclerView = view.findViewById<RecyclerView>(R.id.rc_active)
            val activeNestedScrollView =
                view.findViewById<MaxHeightNestedScrollView>(R.id.sv_active)
            val priceView = view.findViewById<TextView>(R.id.tv_price)
            val typeNameView = view.findViewById<TextView>(R.id.tv_type_name)
            val vipPriceView = view.findViewById<TextView>(R.id.tv_vip_price)
            val vipView = view.findViewById<LinearLayout>(R.id.ll_vip)
            val originPriceTextView = view.findViewById<TextView>(R.id.tv_origin_price)
            val specificationTextView = view.findViewById<TextView>(R.id.tv_specification)
            val countMinusView = view.findViewById<TextView>(R.id.tv_minus)
            val countPlusView = view.findViewById<TextView>(R.id.tv_plus)
            val countEditView = view.findViewById<EditText>(R.id.et_count)
            val confirmView = view.findViewById<TextView>(R.id.tv_confirm)
            val giveLayout = view.findViewById<LinearLayout>(R.id.ll_buy_a_give_b)
            val recyclerViewGive = view.findViewById<RecyclerView>(R.id.recycler_view_give)
            val recyclerViewManzeng = view.findViewById<RecyclerView>(R.id.recycler_view_manzeng)
            val tvTotalCountView = view.findViewById<TextView>(R.id.tv_total_count)
            val tvIceCountView = view.findViewById<TextView>(R.id.tv_ice_count)
            val tvNoIceCountView = view.findViewById<TextView>(R.id.tv_no_ice_count)
            val iceSeekBar = view.findViewById<SeekBar>(R.id.seekbar)
            val iceGroup = view.findViewById<RadioGroup>(R.id.radio_group_ice)
            val iceLayout = view.findViewById<LinearLayout>(R.id.ll_ice)
            val tvStockLittleHint = view.findViewById<TextView>(R.id.tv_stock_little_hint)
            // Strike-through marks the original price as crossed out wherever it is made visible
            // below.
            originPriceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            // -------------------------------------------------------------------------------------
            // 基础商品信息展示
            // -------------------------------------------------------------------------------------
            ImageLoadManager.loadImage(
                context,
                "http://mall.shop.example" + productInfo.carouselPhoto1,
                productImageView
            )
            productNameView.text = productInfo.commodityName

            //------------------------------------------------------------------
            // 价格优惠信息展示
            // 处理后的安全强转变量：类型为Float，保证转换成功，除空指针安全
            //------------------------------------------------------------------
            var safeProPrice = 0F
            // `safeProPrice` stays 0 unless VIP is open and `proPrice` parses, and every later VIP
            // branch tests `safeProPrice > 0`, so a failed parse behaves like no VIP price.
            try {
                if (ShopInfoManager.isOpenVip()) safeProPrice = productInfo.proPrice.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 商品基础信息的设置
            priceView.text = "¥" + productInfo.price
            originPriceTextView.text = "¥" + productInfo.originalPrice1
            vipPriceView.text = "¥" + productInfo.proPrice

            // 不同的场景下展示不同取值
            if (productInfo.commodityLabel == "新人有礼") {
                // Newcomer products use `astrictPriceApp` as the only price and never show the VIP
                // row, whatever the login state.
                priceView.text = "¥" + productInfo.astrictPriceApp
                priceView.visibility = View.VISIBLE
                typeNameView.text = "新人价"
                typeNameView.visibility = View.VISIBLE
                vipView.visibility = View.GONE
                //如果原价与新人价格相等，则隐藏，否则显示原价信息，控制原价显示中横线效果
                originPriceTextView.visibility =
                        if (productInfo.originalPrice1 == productInfo.astrictPriceApp) View.GONE else View.VISIBLE
            } else {
                // 正常商品场景
                //  1.开通会员 + 享受会员价格
                if (safeProPrice > 0 && UserInfoManager.isLogin() && UserInfoManager.isEnjoyVipPrice()) {
                    // Reached only when the VIP price is positive and the user is logged in and
                    // enjoys VIP pricing. For example, `proPrice` "12.5" for such a user shows
                    // only the VIP row, never the plain price.
                    priceView.visibility = View.GONE
                    typeNameView.visibility = View.GONE
                    vipView.visibility = View.VISIBLE
                    //如果原价与VIP价格相等，则不显示删除线
                    originPriceTextView.visibility =
                            if (productInfo.originalPrice1 == productInfo.proPrice) View.GONE else View.VISIBLE
                } else {
                    //非会员
                    priceView.text = "¥" + productInfo.price
                    priceView.visibility = View.VISIBLE
                    // The promo label appears whenever the original and current price values
                    // differ under `==`, without the numeric parsing used for `proPrice`.
                    if (productInfo.originalPrice1 != productInfo.price) {
                        typeNameView.text = "促销价"
                        typeNameView.visibility = View.VISIBLE
                    } else {
                        typeNameView.visibility = View.GONE
                    }
                    //开通会员，则无条件显示VIP
                    if (safeProPrice > 0) {
                        // With VIP open but not enjoyed, the VIP row is still shown to non-members
                        // and the struck-out original price is hidden in its place.
                        vipView.visibility = View.VISIBLE
                        originPriceTextView.visibility = View.GONE
                    } else {
                        vipView.visibility = View.GONE
                        originPriceTextView.visibility =
                                if (productInfo.originalPrice1 == productInfo.price) View.GONE else View.VISIBLE
                    }
                }
            }
            // 销售规格
            specificationTextView.text = "规格: 1*" + productInfo.commoditySize

            //------------------------------------------------------------------
            // 活动/赠品/满增数据展示
            //------------------------------------------------------------------
            // 商品活动信息展示
            val adapterActive: ProductActiveAdapter by lazy(ProductDetailNowBuyDialogStartActiveAdapterClosure2)
            // The activity list is always given a layout manager and adapter, even when it ends up
            // hidden.
            activeRecyclerView.layoutManager = LinearLayoutManager(context)
            activeRecyclerView.adapter = adapterActive
            // Declared outside the branch so the container check further down can see whether any
            // activity labels were produced.
            var activeDatas: List<String>? = null
            if (productInfo.activityDescribes?.isNotEmpty() == true) {
                activeDatas = ProductDataHelper.getActiveLabelList(productInfo.activityDescribes)
                // The helper may return null or an empty list even for non-empty descriptions, so
                // visibility follows its result, not the raw input.
                if (activeDatas.isNullOrEmpty() == false) {
                    adapterActive.setNewData(activeDatas)
                    activeRecyclerView.visibility = View.VISIBLE
                } else {
                    activeRecyclerView.visibility = View.GONE
                }
            } else {
                activeRecyclerView.visibility = View.GONE
            }
            // 今日优惠赠品的展示
            if (productInfo.activityAbComms?.isNotEmpty() == true) {
                // The gift adapter is created only when there are gift items, and it receives
                // `buyAGiveBNum` before its data is set.
                recyclerViewGive.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                val adapter = ProductDetailGiveAdapter().also {
                    it.buyAGiveBNum = productInfo.buyAGiveBNum
                }
                recyclerViewGive.adapter = adapter
                // Tapping a gift row opens the detail page for that row's `commId`, looked up from
                // the adapter's current data by position.
                adapter.setOnItemClickListener { _, _, position ->
                    // 跳转商品详情页
                    RouterManager.routerToProductDetailActivity(
                        context,
                        adapter.data[position].commId
                    )
                }
                adapter.setNewData(productInfo.activityAbComms)
                giveLayout.visibility = View.VISIBLE
            } else {
                giveLayout.visibility = View.GONE
            }
            // 全场满赠信息
            if (productInfo.rulesGiftComms?.isNotEmpty() == true) {
                // The full-store gift list is built only when there are entries; otherwise only
                // its visibility is set.
                val adapterManzeng = ProductDetailManzengAdapter()
                recyclerViewManzeng.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                recyclerViewManzeng.adapter = adapterManzeng
                adapterManzeng.setNewData(productInfo.rulesGiftComms)
                recyclerViewManzeng.visibility = View.VISIBLE
            } else {
                recyclerViewManzeng.visibility = View.GONE
            }
            // 活动、赠品、满赠都为空时隐藏活动区域
            if (activeDatas.isNullOrEmpty()) {
                // The scrollable activity container is hidden only when all three sources are
                // empty. For example, no labels and no gifts but one full-store gift rule still
                // shows it.
                if (productInfo.activityAbComms.isNullOrEmpty()) {
                    if (productInfo.rulesGiftComms.isNullOrEmpty()) {
                        activeNestedScrollView.visibility = View.GONE
                    } else {
                        activeNestedScrollView.visibility = View.VISIBLE
                    }
                } else {
                    activeNestedScrollView.visibility = View.VISIBLE
                }
            } else {
                activeNestedScrollView.visibility = View.VISIBLE
            }
            // Type 2 runs after all the pricing above and overrides it: promo price, retail price
            // as the original, promo label on, VIP row off and the activity container hidden.
            if (type == 2) {
                //特惠商品价格
                priceView.text = "¥" + promoteSalesInfo!!.activityPrice
                // A null `promoteSalesInfo` with type 2 throws here and is caught by the outer
                // catch, so no dialog appears.
                originPriceTextView.text = "¥" + promoteSalesInfo.commodityJoin.retailPrice
                var activityPrice = 0f
                var retailPrice = 0f
                try {
                    activityPrice = promoteSalesInfo.activityPrice.toFloat()
                    retailPrice = promoteSalesInfo.commodityJoin.retailPrice.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The original price is shown only when the parsed promo price is lower. For
                // example, 9.9 against 12 shows it; if either parse fails, both stay 0 and it is
                // hidden.
                originPriceTextView.visibility =
                        if (activityPrice < retailPrice) View.VISIBLE else View.GONE
                activeNestedScrollView.visibility = View.GONE
                typeNameView.text = "促销价"
                typeNameView.visibility = View.VISIBLE
                vipView.visibility = View.GONE
            }
            //转换成int
            val maxCommoditySize = AtomicReference<Int?>(1)
            // The pack size falls back to 1 when `commoditySize` does not parse, keeping the
            // helper calls below non-null.
            try {
                maxCommoditySize.set(productInfo.commoditySize.toInt())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // 购碘购买数量默认值
            val countDef = AtomicReference<Int?>(countDefault)
            //转换成int
            val maxFrozenCount = AtomicReference<Int?>(0)
            // The frozen stock falls back to 0 when `frozenCount` does not parse.
            try {
                maxFrozenCount.set(productInfo.frozenCount.toInt())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // 购碘购冰的数量默认值
            val currIceCount = AtomicReference<Int?>(iceCountDefault)
            // 购冰的模式
            val sureIceType = AtomicReference<Int?>(0)
            //数量改变
            val countTextWatcher = ProductDetailNowBuyDialogStartInlinedDoAfterTextChangedClosure(
                countDef,
                tvTotalCountView,
                maxCommoditySize,
                sureIceType,
                currIceCount,
                maxFrozenCount,
                tvIceCountView,
                tvNoIceCountView,
                iceSeekBar,
                iceGroup,
                productInfo,
                context
            )
            // Registering the watcher before the next line means the initial `setText` already
            // runs it, so totals and ice labels reflect `countDefault` from the start.
            countEditView.addTextChangedListener(countTextWatcher)
            countEditView.setText(countDef.get()!!.toString()) //初始化购买数量-此时已包含购冰数量相关
            // The ice controls are wired only if the chilled maximum, computed once from the
            // initial count, pack size and frozen stock, is positive; otherwise the section stays
            // hidden and no ice listeners are attached.
            if (ProductDataHelper.getIceCanSelectMaxCount(
                    countDef.get()!!,
                    maxCommoditySize.get()!!,
                    maxFrozenCount.get()!!
                ) > 0
            ) {
                val onCheckedChangeListener =
                    RadioGroup.OnCheckedChangeListener { _, checkedId: Int ->
                        when (checkedId) {
                            R.id.radio_button_all_ice -> {
                                // "All chilled" is accepted only when the total units bought do
                                // not exceed the chilled maximum from the helper.
                                if (ProductDataHelper.getBuyCountTotal(
                                        countDef.get()!!,
                                        maxCommoditySize.get()!!
                                    ) <=
                                    ProductDataHelper.getIceCanSelectMaxCount(
                                        countDef.get()!!,
                                        maxCommoditySize.get()!!,
                                        maxFrozenCount.get()!!
                                    )
                                ) {
                                    // The chilled count becomes the helper's maximum and the
                                    // room-temperature label shows the total minus it. For
                                    // example, a total of 12 with a maximum of 12 gives 冰镇~12 and
                                    // 常温~0.
                                    currIceCount.set(
                                        ProductDataHelper.getIceCanSelectMaxCount(
                                            countDef.get()!!,
                                            maxCommoditySize.get()!!,
                                            maxFrozenCount.get()!!
                                        )
                                    )
                                    // Mode 2 records that all-chilled was accepted; the rejection
                                    // path below reads it to decide how to reset the radio group.
                                    sureIceType.set(2)
                                    iceSeekBar.progress = currIceCount.get()!!
                                    tvIceCountView.text = "冰镇~" + currIceCount.get()!!
                                    tvNoIceCountView.text = "常温~" + (ProductDataHelper.getBuyCountTotal(
                                        countDef.get()!!,
                                        maxCommoditySize.get()!!
                                    ) - currIceCount.get()!!).toString()
                                } else {
                                    // When all-chilled is rejected, the selection is undone. From
                                    // mode 0, checking "no ice" fires this listener again and
                                    // resets the count to 0. From mode 2, `clearCheck` fires it
                                    // with -1, which matches no branch and only refreshes the
                                    // labels.
                                    when (sureIceType.get()) {
                                        0 -> iceGroup.check(R.id.radio_button_no_ice)
                                        2 -> iceGroup.clearCheck() // 全冰不可选择
                                    }
                                    ToastUtils.showToast("购买数量超过冰镇总数量，无法选择全冰")
                                }
                            }
                            R.id.radio_button_no_ice -> {
                                // Choosing "no ice" always zeroes the chilled count and resets the
                                // mode to 0.
                                currIceCount.set(0)
                                sureIceType.set(0)
                            }
                        }
                        // Runs for every checked-id change, including -1 from `clearCheck`, so the
                        // seek bar and both labels always mirror `currIceCount`. In the accepted
                        // all-chilled case it repeats the same updates.
                        iceSeekBar.progress = currIceCount.get()!!
                        tvIceCountView.text = "冰镇~" + currIceCount.get()!!
                        tvNoIceCountView.text = "常温~" + (ProductDataHelper.getBuyCountTotal(
                            countDef.get()!!,
                            maxCommoditySize.get()!!
                        ) - currIceCount.get()!!).toString()
                    }
                iceGroup.setOnCheckedChangeListener(onCheckedChangeListener)
                // 滑动选择器改变
                iceSeekBar.setOnSeekBarChangeListener(
                    ProductDetailNowBuyDialogStartClosure4(
                        iceGroup,
                        iceSeekBar,
                        currIceCount,
                        tvIceCountView,
                        tvNoIceCountView,
                        countDef,
                        maxCommoditySize
                    )
                )
                iceLayout.visibility = View.VISIBLE
            } else {
                iceLayout.visibility = View.GONE
            }
            // When the ice listener is attached, this initial check goes through it and sets the
            // chilled count to 0. When the section is hidden, no listener runs and `currIceCount`
            // keeps `iceCountDefault`.
            iceGroup.check(R.id.radio_button_no_ice)
            // The low-stock hint appears at 24 units or fewer. For example, a `qty` of 10 shows
            // 剩余库存（10）.
            if (productInfo.qty.toInt() <= 24) {
                tvStockLittleHint.text = "剩余库存（${productInfo.qty.toInt()}）"
                tvStockLittleHint.visibility = View.VISIBLE
            } else {
                tvStockLittleHint.visibility = View.GONE
            }
            // The minus button never goes below 1; a blank or non-numeric field is reset to "1".
            // Each `setText` also runs the quantity watcher.
            countMinusView.setOnClickListener {
                val nowNumber = countEditView.text.toString().toIntOrNull()
                if (nowNumber == null) {
                    countEditView.setText("1")
                } else if (nowNumber > 1) {
                    countEditView.setText((nowNumber - 1).toString())
                } else {
                    ToastUtils.showToast("至少购买一个")
                }
            }
            countPlusView.setOnClickListener {
                val nowNumber = countEditView.text.toString().toIntOrNull()
                if (nowNumber == null) {
                    countEditView.setText("1")
                } else if (type == 0 && productInfo.qty.toInt() <= nowNumber) {
                    ToastUtils.showToast("库存不足")
                } else {
                    countEditView.setText((nowNumber + 1).toString())
                }
            }
            closeView.setOnClickListener { dialog.dismiss() }
            // Confirm checks in order: empty field, integer parse, count at least 1, then stock
            // for type 0. Each failure shows a toast and leaves the dialog open.
            confirmView.setOnClickListener {
                if (countEditView.text == null || countEditView.text.isEmpty()) {
                    ToastUtils.showToast("请输入购买数量")
                    return@setOnClickListener
                }
                var buyCount = 0
                try {
                    buyCount = countEditView.text.toString().toInt()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    ToastUtils.showToast("请输入正确的购买数量")
                    return@setOnClickListener
                }
                if (buyCount <= 0) {
                    ToastUtils.showToast("至少购买一个")
                    return@setOnClickListener
                }
                if (type == 0 && productInfo.qty.toInt() < buyCount) {
                    ToastUtils.showToast("库存不足")
                    return@setOnClickListener
                }
                // The chilled count is read from the shared box as the listeners last left it, not
                // recomputed from the final quantity.
                onConfirmClickListener.onConfirmClick(BuyInfoEntity(buyCount, currIceCount.get()!!))
                dialog.dismiss()
            }
            // The dialog is shown only after every view and listener is set up.
            dialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
