/*
 * Shows the commodities of one pub activity. init reads the activity id from the launching intent,
 * sets up the commodity list as a two-column grid and requests the list through
 * WineHouseViewModel. The LiveData observer loads the top image from the result's photo2 path,
 * fills the adapter, and switches the content area to its success or fail state. Tapping a
 * commodity opens its product detail screen by commodityId.
 */
package com.company.ralrotec.ui.winehouse.view.activity

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.find.adapter.ActivityProductAdapter
import com.company.ralrotec.ui.winehouse.entity.request.FindPubsActivityCommListBean
import com.company.ralrotec.ui.winehouse.viewmodel.WineHouseViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

class WineHouseDetailActivity:BaseActivity() {
    private val wineHouseViewModel by lazy {
        WineHouseViewModel()
    }


    private val recommendAdapter by lazy {
        ActivityProductAdapter()
    }
    private var pubsActivityId = ""
    override fun init() {
        // A missing extra becomes an empty id, which is still sent in the request rather than
        // stopping the load.
        pubsActivityId = intent.getStringExtra("pubsActivityId")?:""
        findViewById<RecyclerView>(R.id.rcv_commodity).layoutManager = GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.rcv_commodity).adapter = recommendAdapter
        findPubsActivityCommList(pubsActivityId)
    }

    override fun setContentView(): Int {
        return R.layout.activity_wine_house_detail
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)){
            finish()
        }
        // position indexes the adapter's current data, which each successful response replaces
        // wholesale.
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            RouterManager.routerToProductDetailActivity(this,recommendAdapter.data[position].commodityId)

        }
    }



    private fun findPubsActivityCommList(pubsActivityId:String){
        // Puts the content area into its loading state; every path through the observer below ends
        // it with loadingSuccess or loadingFail.
        loading(findViewById(R.id.ll_content))
        wineHouseViewModel.findPubsActivityCommList(FindPubsActivityCommListBean(pubsActivityId = pubsActivityId)).observe(this){
            try {
                if (it!=null && it.success()){
                    // The photo2 path is appended to a fixed host prefix. A null data payload
                    // makes !! throw here, and the catch below then shows the fail state.
                    Glide.with(this).load("http://mall.shop.example"+it.data()!!.commList.photo2).into(findViewById<ImageView>(R.id.iv_image_top))
                    recommendAdapter.setNewData(it.data()!!.commList.commodityList)
                    loadingSuccess(findViewById(R.id.ll_content))
                }else{
                    loadingFail(findViewById(R.id.ll_content))
                }
            }catch (e:Exception){
                e.printStackTrace()
                loadingFail(findViewById(R.id.ll_content))
            }
        }

    }
}
