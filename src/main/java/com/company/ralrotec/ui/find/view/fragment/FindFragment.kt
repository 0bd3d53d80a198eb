/*
 * Shows a vertical list of activities. On setup it attaches the adapter, requests the activity tab
 * list through the view model, and repeats that request each time the shop info live data emits.
 * Each request returns a fresh live data observed against this fragment, and only successful
 * responses replace the adapter's rows.
 */
package com.company.ralrotec.ui.find.view.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.ui.find.adapter.FindAdapter
import com.company.ralrotec.ui.find.entity.request.FindBean
import com.company.ralrotec.ui.find.entity.response.FindListEntity
import com.company.ralrotec.ui.find.viewmodel.FindViewModel
import com.ralrotec.base.view.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_find.*

class FindFragment : BaseFragment() {
    private val viewModel by lazy { FindViewModel() }
    private val findAdapter by lazy { FindAdapter() }
    override fun init() {
        rc_find.layoutManager=LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        rc_find.adapter=findAdapter
        getActivityListTab()
        // If the shop live data already holds a value, LiveData delivers it on observe, so a
        // second request follows the one just above.
        ShopInfoManager.shopInfoLiveData.observe(this) {
            getActivityListTab()
        }
    }

    private fun getActivityListTab(){

        viewModel.activityListTab(FindBean()).observe(this){
                it?.let {
                    if (it.success()){
                        val listEntity = it.data() as FindListEntity
                        findAdapter.setNewData(listEntity.activityList)
                    }
                }
        }
    }
    override fun setContentView(): Int {
       return R.layout.fragment_find
    }

}
