/*
 * Binds each full-gift group of the shopping cart into one row that holds two nested lists: gift
 * items above and participating commodities below. Each bind reuses the nested adapters already
 * attached to the row's RecyclerViews. Taps on commodity controls are posted as EventBus
 * LocalEvents that carry the item and its position within the nested list. A child click also
 * stores that row's commodity adapter in buttomAdapter, so a later addOrDeleteOne call edits the
 * group last clicked and then posts a refresh event.
 */
package com.company.ralrotec.ui.shoppingcar.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.shoppingcar.entity.response.CommodityX
import com.company.ralrotec.ui.shoppingcar.entity.response.FullPresent
import com.company.ralrotec.ui.shoppingcar.entity.response.Gift
import com.ralrotec.base.event.LocalEvent

import org.greenrobot.eventbus.EventBus

class ShoppingCarManZengAdapter : BaseQuickAdapter<FullPresent, BaseViewHolder>(R.layout.item_shop_car_manzeng) {

    /**
     * Shared target of addOrDeleteOne; replaced by the nested adapter of whichever row last
     * received a child click.
     */
    private var buttomAdapter = ShoppingCarAdapter()



    override fun convert(
        helper: BaseViewHolder?,
        item: FullPresent?) {
        // The divider is visible on every row except the first.
        helper?.setGone(R.id.view_divider,helper.layoutPosition != 0)
        val topRecyclerView = helper?.getView<RecyclerView>(R.id.rv_top)
        val bottomRecyclerView = helper?.getView<RecyclerView>(R.id.rv_bottom)
        // Recycled rows keep their nested adapter, so binding swaps its data rather than building
        // a new adapter each time.
        val topAdapter = topRecyclerView?.adapter as? ShoppingCarManzengTopAdapter ?: ShoppingCarManzengTopAdapter()
        val buttomAdapter = bottomRecyclerView?.adapter as? ShoppingCarAdapter ?: ShoppingCarAdapter()

        // Reverse layout draws the gift list from the bottom up.
        topRecyclerView?.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, true)
        topRecyclerView?.adapter = topAdapter
        topAdapter.setNewData(item?.giftList)

        topAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(mContext,topAdapter.data[position].goodId)
        }

        // No activity title means plain gifts (flag 1) with the title hidden; otherwise a
        // full-gift activity (flag 2) showing its title.
        if(item?.activityTitle.isNullOrEmpty()){
            //赠品
            topAdapter.flag=1
            helper?.setGone(R.id.tv_top_title,false)
        }else{
            //满赠活动
            topAdapter.flag=2
            helper?.setText(R.id.tv_top_title,item?.activityTitle)
            helper?.setGone(R.id.tv_top_title,true)
        }

        bottomRecyclerView?.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        bottomRecyclerView?.adapter = buttomAdapter

        buttomAdapter.setNewData(item?.fulllist)

        buttomAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(mContext,buttomAdapter.data[position].commodityId)
        }

        buttomAdapter.setOnItemChildClickListener{_,view,position ->
            this@ShoppingCarManZengAdapter.buttomAdapter = buttomAdapter
            when(view.id){
                R.id.iv_delete-> EventBus.getDefault().post(LocalEvent("event_shopping_car_delete",buttomAdapter.data[position],position))
                R.id.iv_is_select->EventBus.getDefault().post(LocalEvent("event_shopping_car_select",buttomAdapter.data[position],position))
                R.id.tv_minus->EventBus.getDefault().post(LocalEvent("event_shopping_car_minus",buttomAdapter.data[position],position))
                R.id.tv_plus->EventBus.getDefault().post(LocalEvent("event_shopping_car_plus",buttomAdapter.data[position],position))
                R.id.tv_et->EventBus.getDefault().post(LocalEvent("event_shopping_car_count_edit",buttomAdapter.data[position],position))
                R.id.ll_ice_count->EventBus.getDefault().post(LocalEvent("event_shopping_car_ice",buttomAdapter.data[position],position))
            }

        }
    }

    /**
     * With no number given, type "1" adds one and type "2" subtracts one, so count "3" becomes "4"
     * or "2"; any other type leaves it unchanged. "0" removes the item, and any other value is
     * stored as the new count.
     */
    fun addOrDeleteOne(number:String,position: Int,type:String){
        if(buttomAdapter != null){
            if(number==""){
                var number=buttomAdapter.data[position].commodityNumber.toInt()
                if(type=="1")
                    number+=1
                else if(type=="2")
                    number-=1
                buttomAdapter.data[position].commodityNumber=number.toString()
            }else if(number=="0"){
                buttomAdapter.data.removeAt(position)
                // Removing the group's last commodity also posts an empty-cart event.
                if(buttomAdapter.data.size==0){
                    EventBus.getDefault().post(LocalEvent<Any>("event_shopping_car_set_empty"))
                }
            }else{
                buttomAdapter.data[position].commodityNumber=number
            }
            buttomAdapter.notifyDataSetChanged()
            //刷新界面数据
            EventBus.getDefault().post(LocalEvent<Any>("event_shopping_car_refresh"))
        }
    }
}
