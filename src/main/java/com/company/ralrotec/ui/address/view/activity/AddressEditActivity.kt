/*
 * Lets the user add a new delivery address or change an existing one. init reads an optional
 * "addressId" extra; when it is present, the stored address is fetched and fills the form.
 * setListener wires the back button, a location picker started for a result, the tag selector, the
 * gender radio group and the save button. A picked location comes back through onActivityResult
 * and sets latitude and longitude, which save requires; a loaded address sets them too. Save
 * checks the fields in a fixed order, then addressEdit sends an AddressEditBean through the view
 * model and closes the screen on success.
 */
package com.company.ralrotec.ui.address.view.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.map.MapManager
import com.company.ralrotec.ui.address.adapter.AddressTagAdapter
import com.company.ralrotec.ui.address.entity.AddressSelectBean
import com.company.ralrotec.ui.address.entity.request.AddAddressBean
import com.company.ralrotec.ui.address.entity.request.AddressEditBean
import com.company.ralrotec.ui.address.entity.request.AddressInfoBean
import com.company.ralrotec.ui.address.entity.response.AddressInfoEntity
import com.company.ralrotec.ui.address.viewmodel.AddressViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.flow.TagFlowLayout
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_address_edit.*

class AddressEditActivity : BaseActivity() {


    // Created on first access; both the address fetch and the save go through this one instance.
    private val viewModel: AddressViewModel by lazy { AddressViewModel() }

    // Built on first access in init. Its currentPosition is the selected index into tagData, and
    // save reads that index.
    private val addressTagAdapter: AddressTagAdapter by lazy { AddressTagAdapter(tagData) }
    // Each pair holds a display label and the classify code sent to the server. Save sends the
    // code at the adapter's currentPosition, and setAddressInfo maps a stored code back to its
    // index.
    private var tagData: Array<Pair<String, Int>> = arrayOf(
        Pair("家", 1),
        Pair("父母家", 2),
        Pair("朋友家", 3),
        Pair("公司", 4),
        Pair("学校", 5),
        Pair("其他", 6)
    )
    // Holds 1 or 2. It changes only through the radio listener or a loaded address.
    private var gender = 1
    // Empty means a new address. A non-empty value picks the edit title, triggers the fetch and is
    // attached to the request.
    private var addressId = ""

    //城市选择器---------------------start------
    private var defaultProvince = ""
    // Filled, with defaultProvince, only when the single location request in initPositionForPicker
    // succeeds. They are the city picker's starting selection and stay empty otherwise.
    private var defaultCity = ""
    private var defaultDistrict = ""

    // Set by the city picker callback or copied from a loaded address.
    private var commitProvince = ""
    private var commitCity = ""
    private var commitDistrict = ""

    // Empty means no location has been picked yet, and save refuses to continue in that state.
    private var latitude = ""
    private var longitude = ""

    // Matched in onActivityResult to recognise results from the location picker.
    private val REQUEST_CODE_SELECT_ADDRESS = 1
    //城市选择器---------------------end------

    override fun init() {
        // getStringExtra can return null, so a missing extra becomes "" and the screen opens in
        // add mode.
        addressId = intent.getStringExtra("addressId") ?: ""
        // The adapter is attached before any fetch, so notifyDataChanged in setAddressInfo redraws
        // an attached layout.
        findViewById<TagFlowLayout>(R.id.tagflowlayout_label).adapter = addressTagAdapter
        toolbar.setTitle(if (addressId.isNotEmpty()) "修改收货地址" else "新增收货地址")
        if (!TextUtils.isEmpty(addressId)) getAddressInfo()

    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        //地址选择
        ll_address.setOnClickListener {
            // The chosen place returns to onActivityResult under REQUEST_CODE_SELECT_ADDRESS.
            RouterManager.routerToLocationSelectActivityForResult(this, REQUEST_CODE_SELECT_ADDRESS)
        }
        //标签选择

        findViewById<TagFlowLayout>(R.id.tagflowlayout_label).setOnTagClickListener { view, position, parent ->
            addressTagAdapter.currentPosition = position
            // Redraws the tags so the highlight follows the new position.
            addressTagAdapter.notifyDataChanged()
        }
        //选择性别
        rg_sex.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb1 -> {
                    gender = 1
                }
                R.id.rb2 -> {
                    gender = 2
                }
            }
        }
        // 保存
        tv_confirm.setOnClickListener {
            val name = et_name.text.toString().trim()
            val phone = et_phone.text.toString().trim()
            val address = tv_address.text.toString().trim()
            val detailAddress = et_detail_address.text.toString().trim()
            // currentPosition must stay within tagData's six entries, or this index throws.
            val classify = tagData[addressTagAdapter.currentPosition].second
            // Only the first failing check shows its toast, then the click returns. For example, a
            // filled address text with an empty latitude still asks the user to pick an address.
            if (address.isEmpty() || latitude.isEmpty() || longitude.isEmpty()) {
                ToastUtils.showToast("请选择收货地址")
                return@setOnClickListener
            }
            if (detailAddress.isEmpty()) {
                ToastUtils.showToast("请填写详细地址，例1层101室")
                return@setOnClickListener

            }
            if (name.isEmpty()) {
                ToastUtils.showToast("请填写收货人的姓名")
                return@setOnClickListener
            }
            if (phone.isEmpty()) {
                ToastUtils.showToast("请填写收货人手机号码")
                return@setOnClickListener
            }
            // Longitude is passed before latitude, matching the order of addressEdit's parameters.
            addressEdit(
                addressId,
                name, gender, phone, address, detailAddress, longitude, latitude, classify
            )
        }
    }

    override fun setContentView(): Int = R.layout.activity_address_edit


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or unrelated result leaves the previous address and coordinates unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_ADDRESS) {
            val it = data?.getSerializableExtra("selectAddress") as AddressSelectBean
            tv_address.text = it.poiName.toString()
            // City, area and snippet are joined with no separators.
            tv_address_info.text = it.cityName + it.adName + it.snippet
            tv_address_info.visibility = View.VISIBLE

            latitude = it.latitude.toString()
            longitude = it.longitude.toString()
        }
    }


    /**
     * 初始化默认城市
     */
    private fun initPositionForPicker() {
        // Results arrive in a callback; on failure the defaults keep their previous values.
        MapManager.startRequestSingleLocation(this) { success, location ->
            if (success) {
                defaultProvince = location.province
                defaultCity = location.city
                defaultDistrict = location.district
            }
        }
    }

    /**
     * 显示城市选择器
     */
    private fun showCityPicker() {
        val cityPicker = initCityPicker()
        cityPicker.show()
        //添加监听事件
        cityPicker.setOnCityItemClickListener(object : com.lljjcoder.citypickerview.widget.CityPicker.OnCityItemClickListener {
            // Indexes 0, 1 and 2 are province, city and district. toString turns a null entry into
            // the text "null".
            override fun onSelected(vararg citySelected: String?) {
                commitProvince = citySelected[0].toString()
                commitCity = citySelected[1].toString()
                commitDistrict = citySelected[2].toString()
                //最终在回调中获取市级以及以下即可
                tv_address.text = "$commitProvince $commitCity $commitDistrict"
            }

            override fun onCancel() {

            }
        })
    }

    /**
     * 初始化城市控件
     */
    private fun initCityPicker(): com.lljjcoder.citypickerview.widget.CityPicker {
        return com.lljjcoder.citypickerview.widget.CityPicker.Builder(this)
            .textSize(20)//滚轮文字大小
            .title("选择地址")//标题
            .backgroundPop(80000000)//背景蒙布颜色
            .titleTextColor("#000000")//标题文字颜色
            .textColor(Color.parseColor("#0085f6"))//滚轮对中文字默认颜色
            .province(defaultProvince)//默认省份
            .city(defaultCity)//默认城市
            .district(defaultDistrict)
            .provinceCyclic(true)//省份滚轮是否循环滚动
            .districtCyclic(true)
            .districtCyclic(true)
            .onlyShowProvinceAndCity(false)
            .build()
    }

    /**
     * 获取地址信息信息
     */
    private fun getAddressInfo() {
        // loadingSuccess runs after every emission, including a failed response or a caught
        // exception, so the content never stays in the loading state.
        loading(ll_content)
        viewModel.getAddressInfo(AddressInfoBean(addressId)).observe(this) {
            try {
                if (it != null) {
                    if (it.success()) {
                        // A failed cast is caught below, and the form then stays empty.
                        setAddressInfo(it.data() as AddressInfoEntity)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loadingSuccess(ll_content)
        }
    }


    /**
     * 编辑地址信息
     */
    private fun setAddressInfo(data: AddressInfoEntity) {
        et_name.setText(data.name)
        et_phone.setText(data.phoneNum)
        tv_address.text = data.address
        tv_address_info.text = data.street
        tv_address_info.visibility = View.VISIBLE
        et_detail_address.setText(data.detailAddress)
        commitProvince = data.province
        commitCity = data.city
        commitDistrict = data.district
        latitude = data.latitude
        longitude = data.longitude
        // Any value other than 1 checks rb2. Checking a radio also fires the listener, which sets
        // gender again to 1 or 2.
        gender = data.sex
        if (gender == 1) {
            rb1.isChecked = true
        } else {
            rb2.isChecked = true
        }
        // Every entry is scanned. If no code matches, the current selection is kept; if several
        // match, the last one wins.
        tagData.forEachIndexed { index, it ->
            if (it.second == data.addressClassify) {
                addressTagAdapter.currentPosition = index
                addressTagAdapter.notifyDataChanged()
            }
        }

    }

    private fun addAddress(
        name: String,
        gender: Int,
        phone: String,
        province: String,
        city: String,
        district: String,
        detailAddress: String,
        addressClassify: Int,
        addressId: String
    ) {

        // finishLoading in the observer ends this loading state after each result.
        loading()
        val addAddressBean =
            AddAddressBean(name = name, gender = gender, phoneNum = phone, province = province, city = city, detailAddress = detailAddress, addressClassify = addressClassify, district = district)
        // The id is attached only when it is non-empty, so a new address is sent without one.
        if (!TextUtils.isEmpty(addressId)) {
            addAddressBean.addressId = addressId
        }
        viewModel.addAddress(addAddressBean).observe(this) {
            try {
                if (it != null) {
                    if (it.success()) {
                        ToastUtils.showToast("添加地址成功")
                        finish()
                    } else {
                        it.message()?.let { it1 -> ToastUtils.showToast(it1) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finishLoading()
        }

    }

    private fun addressEdit(
        addressId: String,
        name: String,
        gender: Int,
        phone: String,
        address: String,
        detailAddress: String,
        longitude: String,
        latitude: String,
        addressClassify: Int
    ) {
        // Paired with finishLoading in the observer, which runs after every result, even on error.
        loading()
        val addressEditBean = AddressEditBean(name = name, gender = gender, phoneNum = phone, address = address, detailAddress = detailAddress, longitude = longitude, latitude = latitude, addressClassify = addressClassify)
        // Leaving the id unset for a new address tells the request apart from an update.
        if (!TextUtils.isEmpty(addressId)) {
            addressEditBean.addressId = addressId
        }

        viewModel.addressEdit(addressEditBean).observe(this) {
            try {
                if (it != null) {
                    if (it.success()) {
                        ToastUtils.showToast("添加地址成功")
                        // On success the screen closes. On failure the server message, if any, is
                        // shown and the form stays open.
                        finish()
                    } else {
                        it.message()?.let { it1 -> ToastUtils.showToast(it1) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finishLoading()
        }
    }
}
