/*
 * Lets the user pick a shop city from a flat list and hands it back to the caller as a result. The
 * caller may pass a "cityId" extra, and it is given to CityOldAdapter along with the loaded
 * cities. Location works as a permission check followed by a single fix that fills the
 * current-city label; a grant through EasyPermissions re-runs the check. Tapping any row ends the
 * screen with RESULT_OK, carrying "cityId" and "city".
 */
package com.company.ralrotec.ui.selectshop.view.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.map.MapManager
import com.company.ralrotec.ui.selectshop.adapter.CityOldAdapter
import com.company.ralrotec.ui.selectshop.entity.response.ShopCityOldEntity
import com.company.ralrotec.ui.selectshop.viewmodel.SelectShopViewModel
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_select_city_old.*
import pub.devrel.easypermissions.EasyPermissions

class SelectCityOldActivity : BaseActivity() , EasyPermissions.PermissionCallbacks {

    private val viewModel : SelectShopViewModel by lazy { SelectShopViewModel() }
    private val adapter : CityOldAdapter by lazy { CityOldAdapter() }
    /**
     * An empty string means the caller passed no city.
     */
    private var cityId = ""

    override fun init() {
        rc_city.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        rc_city.adapter = adapter
        // Both a missing extra and an empty one become "". The !! below is only reached after
        // isNullOrEmpty has returned false.
        if (intent.getStringExtra("cityId").isNullOrEmpty()){
            cityId = ""
        }else{
            cityId = intent.getStringExtra("cityId")!!
        }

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

        //条目点击
        adapter.setOnItemClickListener { adapter, view, position ->
            selectCity(this@SelectCityOldActivity.adapter.data[position].cityId,this@SelectCityOldActivity.adapter.data[position].cityName)
        }
    }


    //权限判断和申请
    private fun checkLocationPermission() {
        if (PermisionManager.hasLocationPermissions(this)) {
            requestLocation()
        } else {
            // After a grant, onPermissionsGranted calls this check again, and that call is what
            // starts the location request.
            PermisionManager.requestLocationPermissions(this,"获取当前位置",false)
        }
    }


    //定位请求方法
    private fun requestLocation(){
        MapManager.startRequestSingleLocation(this){ b, entity ->
            if (b){
                tv_current_city.text = entity.city
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Lets EasyPermissions route the outcome to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        checkLocationPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        PermisionManager.saveLocationPermissionDenied()
    }

    //获取门店城市列表
    private fun getShopCityList(){
        loading(ll_content)
        viewModel.shopCity().observe(this){
            try {
                it?.let { res ->
                    if (res.success()){
                        // Set before setNewData so the adapter already has the caller's city when
                        // the new rows are bound.
                        adapter.cityId = cityId
                        // If data() is not a ShopCityOldEntity, the cast throws; the catch below
                        // swallows it and the list keeps its previous rows.
                        adapter.setNewData((res.data() as ShopCityOldEntity).cityList)
                    }
                }
            }catch (e : Exception){
                e.printStackTrace()
            }

            // Runs after success, failure or a caught exception alike.
            loadingSuccess(ll_content)

        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_select_city_old
    }


    private fun selectCity(cityId : String,cityName : String){
        var intent = Intent()
        intent.putExtra("cityId",cityId)
        intent.putExtra("city",cityName)
        // Uses the same result keys as SelectCityActivity, so callers can read either screen the
        // same way.
        setResult(RESULT_OK,intent)
        finish()
    }

}
