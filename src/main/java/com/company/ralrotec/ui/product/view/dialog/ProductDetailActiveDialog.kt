/*
 * Shows a bottom sheet describing a product's promotions in three sections: activity labels,
 * buy-A-give-B items and rulesGiftComms items. Each section is filled from a list on the product
 * entity and is hidden when that list is null or empty. The label section is also hidden when the
 * helper turns the descriptions into no labels. Adapters are created fresh on each call. All setup
 * runs inside one try, so an exception before dialog.show is printed and no dialog appears.
 */
package com.company.ralrotec.ui.product.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.product.adapter.ProductActiveAdapter
import com.company.ralrotec.ui.product.adapter.ProductDetailGiveAdapter
import com.company.ralrotec.ui.product.adapter.ProductDetailManzengAdapter
import com.company.ralrotec.ui.product.entity.response.ProductDetailCommodityEntity
import com.company.ralrotec.ui.product.helper.ProductDataHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 功能描述：商品详情活动弹窗
 */
object ProductDetailActiveDialog {

    /**
     * productInfo supplies activityDescribes, activityAbComms, buyAGiveBNum and rulesGiftComms,
     * which drive the three sections.
     */
    fun start(
        context: Context,
        productInfo: ProductDetailCommodityEntity
    ) {
        try {
            val view =
                LayoutInflater.from(context).inflate(R.layout.dialog_product_detail_active, null)
            //Bottomsheet底部弹出框配置
            val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
            dialog.setContentView(view)

            val closeView = view.findViewById<ImageView>(R.id.iv_close)
            val activeRecycler = view.findViewById<RecyclerView>(R.id.rv_label)
            val giveRecycler = view.findViewById<RecyclerView>(R.id.rv_give)
            val giveLayout = view.findViewById<LinearLayout>(R.id.ll_give)
            val manzengRecycler = view.findViewById<RecyclerView>(R.id.rv_manzeng)

            //活动标签
            if (!productInfo.activityDescribes.isNullOrEmpty()) {
                // The helper converts the raw descriptions and may return null or an empty list
                // even for non-empty input, which is why the result is checked again.
                val labelList = ProductDataHelper.getActiveLabelList(productInfo.activityDescribes)
                if (!labelList.isNullOrEmpty()) {
                    val activeAdapter = ProductActiveAdapter()
                    activeRecycler.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    activeRecycler.adapter = activeAdapter
                    activeAdapter.setNewData(labelList)
                    // The label section toggles the RecyclerView itself, since it has no wrapper
                    // layout here.
                    activeRecycler.visibility = View.VISIBLE
                } else {
                    activeRecycler.visibility = View.GONE
                }
            } else {
                activeRecycler.visibility = View.GONE
            }
            //买A送B
            if (!productInfo.activityAbComms.isNullOrEmpty()) {
                giveRecycler.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                val adapter = ProductDetailGiveAdapter()
                // buyAGiveBNum is set before setNewData, so the rows bound from the new data
                // already see it.
                adapter.buyAGiveBNum =
                    productInfo.buyAGiveBNum
                giveRecycler.adapter = adapter

                // Tapping an item opens that item's own product detail page by its commId.
                adapter.setOnItemClickListener { _, _, position ->
                    RouterManager.routerToProductDetailActivity(
                        context,
                        adapter.data[position].commId
                    )
                }

                adapter.setNewData(productInfo.activityAbComms)
                // This section toggles its wrapper giveLayout, while the other two sections toggle
                // only their RecyclerViews.
                giveLayout.visibility = View.VISIBLE
            } else {
                giveLayout.visibility = View.GONE
            }
            //满赠
            if (!productInfo.rulesGiftComms.isNullOrEmpty()) {
                manzengRecycler.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                val manzengAdapter = ProductDetailManzengAdapter()
                manzengRecycler.adapter = manzengAdapter
                manzengAdapter.setNewData(productInfo.rulesGiftComms)
                // The rulesGiftComms list is shown as-is, with no click handling on its items.
                manzengRecycler.visibility = View.VISIBLE
            } else {
                manzengRecycler.visibility = View.GONE
            }

            // Closing only dismisses the dialog; nothing else is reset, since every adapter is
            // local to this call.
            closeView.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()

        } catch (e: Exception) {
            // Any failure during inflation or binding is printed, and the method returns without
            // showing the sheet.
            e.printStackTrace()
        }
    }
}
