/*
 * Lets the user pick a shop city and hands it back to the calling screen as a result. On start, it
 * sets up a vertical list backed by a CityAdapter, checks location permission and loads the shop
 * city list from SelectShopViewModel. The current-city label is filled from a single location fix,
 * but only once permission is held; a grant arrives through EasyPermissions and runs the same
 * check again. All cities are wrapped in one ProvinceEntity group, and the user taps its header to
 * open or close it. Tapping a city ends the screen with RESULT_OK.
 */
package com.company.ralrotec.ui.selectshop.view.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.map.MapManager
import com.company.ralrotec.ui.selectshop.adapter.CityAdapter
import com.company.ralrotec.ui.selectshop.adapter.CitySubAdapter
import com.company.ralrotec.ui.selectshop.entity.response.ProvinceEntity
import com.company.ralrotec.ui.selectshop.viewmodel.SelectShopViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_select_city.*
import pub.devrel.easypermissions.EasyPermissions

class SelectCityActivity : BaseActivity() , EasyPermissions.PermissionCallbacks {

    private val viewModel : SelectShopViewModel by lazy { SelectShopViewModel() }
    private val adapter : CityAdapter by lazy { CityAdapter() }

    override fun init() {
        rc_city.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        rc_city.adapter = adapter
        //请求定位权限
        checkLocationPermission()
        //门店城市列表
        getShopCityList()
    }

    override fun setListener() {
        //返回
        TitleBarManager.backListener(toolbar) {
                finish()
        }

        //子条目点击
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.rl_province -> {//展开/收起省份
                    // The cast relies on the list holding only ProvinceEntity rows, and
                    // getShopCityList only ever puts in one group.
                    var provinceItem = this@SelectCityActivity.adapter.data[position] as ProvinceEntity
                    provinceItem.isOpen = !provinceItem.isOpen
                    // Redraws every row so the flipped isOpen flag is shown.
                    this@SelectCityActivity.adapter.notifyDataSetChanged()
                }
            }

        }

        //城市条目点击
        adapter.setOnSubItemClickListener { adapter, view, position ->
            val cityAdapter = adapter as CitySubAdapter
            // The adapter passed in is the nested CitySubAdapter, so position indexes its own city
            // list and not the outer group list.
            selectCity(cityAdapter.data[position].cityId,cityAdapter.data[position].cityName)
        }
    }


    //权限判断和申请
    private fun checkLocationPermission() {
        if (PermisionManager.hasLocationPermissions(this)) {
            requestLocation()
        } else {
            // Nothing is located here; once granted, onPermissionsGranted re-enters
            // checkLocationPermission, which then reaches requestLocation.
            PermisionManager.requestLocationPermissions(this,"获取当前位置",false)
        }
    }


    //定位请求方法
    private fun requestLocation(){
        MapManager.startRequestSingleLocation(this){ b, entity ->
            if (b){
                // When the fix fails (b false), the label keeps its existing text.
                tv_current_city.text = entity.city
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        checkLocationPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only records the denial; the current-city label is left untouched.
        PermisionManager.saveLocationPermissionDenied()
    }

    //获取门店城市列表
    private fun getShopCityList(){
        loading(ll_content)
        viewModel.shopCity().observe(this){
            try {
                it?.let { res ->
                    if (res.success()){
                        var list = ArrayList<ProvinceEntity>()
                        // Every city goes into a single group labelled "全部", so the list always
                        // has exactly one header row, even when cityList is empty.
                        list.add(ProvinceEntity("全部",res.data().cityList))
                        adapter.setNewData(list)
                    }
                }
            }catch (e : Exception){
                // Failures such as res.data() throwing are printed and swallowed, and the loading
                // state still ends on the next line.
                e.printStackTrace()
            }

            loadingSuccess(ll_content)

        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_select_city
    }


    private fun selectCity(cityId : String,cityName : String){
        var intent = Intent()
        intent.putExtra("cityId",cityId)
        intent.putExtra("city",cityName)
        // The caller reads the chosen city under the keys "cityId" and "city".
        setResult(RESULT_OK,intent)
        finish()
    }

}
