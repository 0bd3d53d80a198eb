/*
 * Edits the signed-in user's profile: gender, birthday, area, email, hobbies and signature. On
 * start a loading state covers rl_content and the hobby list is fetched; only when that succeeds
 * is the user's own info fetched, used to fill the form and mark matching hobbies, and the loading
 * state cleared. The private fields hold the form state, updated by the radio group, the date and
 * city pickers and the hobby selector. Confirm checks gender and birthday, reads email and
 * signature from their inputs, and sends everything with the user id; success closes the screen.
 */
package com.company.ralrotec.ui.mine.view.activity

import android.app.DatePickerDialog
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.common.manager.map.MapManager
import com.company.ralrotec.ui.mine.adapter.HobbyAdapter
import com.company.ralrotec.ui.mine.entity.request.UserInfoEditBean
import com.company.ralrotec.ui.mine.entity.response.UserInfoEntity
import com.company.ralrotec.ui.mine.viewmodel.MineViewModel
import com.company.ralrotec.utils.LogUtils
import com.company.ralrotec.utils.ToastUtils
import com.lljjcoder.citypickerview.widget.CityPicker
import com.ralrotec.base.utils.TimeUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_user_info_edit.*
import java.util.Calendar
import java.util.Date
import java.util.HashSet

class UserInfoEditActivity : BaseActivity() {

    private val TAG = "UserInfoEditActivity"

    /**
     * Created on first access, which is the hobby request made from init.
     */
    private val viewModel: MineViewModel by lazy {
        MineViewModel()
    }

    private val hobbyAdapter: HobbyAdapter by lazy {
        HobbyAdapter(arrayOf())
    }

    /**
     * Starting position for the city picker; each selection overwrites these, so the picker
     * reopens at the last chosen place.
     */
    var province: String = "黑龙江省"
    var city: String = "哈尔滨市"
    var district: String = "南岗区"

    /**
     * Full hobby list from the server, in adapter order; selection positions from the tag view
     * index into it.
     */
    private val hobbyList = arrayListOf<String>()

    /**
     * Set in setUserInfo to true only when the server had no birthday, so an existing birthday
     * cannot be changed here.
     */
    private var isCanEditBirthday: Boolean = true

    private var gender: String = "1"
    private var birthday: String = ""
    private var area: String = ""
    private var email: String = ""
    private var signature: String = ""
    /**
     * Names of the hobbies the user has chosen; replaced as a whole on every selection change.
     */
    private val hobby = arrayListOf<String>()

    override fun init() {
        // The adapter is attached before the hobby request so later data updates reach the view.
        tag.adapter = hobbyAdapter

        loading(rl_content)
        getHobbyList()
    }

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(toolbar) {
            finish()
        }

        // "1" stands for rb_man and "0" for rb_woman; any other id leaves gender unchanged.
        rg_gender.setOnCheckedChangeListener { _, checkedId ->
            when {
                checkedId == R.id.rb_man -> {
                    gender = "1"
                }
                checkedId == R.id.rb_woman -> {
                    gender = "0"
                }
            }
        }

        ll_birthday.setOnClickListener {
            if (isCanEditBirthday)
                showDatePickerDialog()
        }

        ll_address.setOnClickListener {
            showCityPicker()
        }

        // The listener receives selected positions, each mapped through hobbyList to a name; this
        // relies on hobbyList and the adapter sharing one order.
        tag.setOnSelectListener {
            hobby.clear()
            for (index in it) {
                hobby.add(hobbyList[index])
            }

            LogUtils.d(TAG, hobby.toString())
        }

        tv_confirm.setOnClickListener {
            // Empty only when the server returned an empty gender and no radio button was chosen
            // since.
            if (TextUtils.isEmpty(gender)) {
                ToastUtils.showToast("请选择性别")
                return@setOnClickListener
            }

            // Filled either from the server or by the date picker.
            if (TextUtils.isEmpty(birthday)) {
                ToastUtils.showToast("请选择出生日期")
                return@setOnClickListener
            }

            // Email and signature are read only here, trimmed, not tracked while typing.
            email = et_email.text.toString().trim()
            signature = et_signature.text.toString().trim()

            LogUtils.d(TAG, "birthday - >$birthday")
            LogUtils.d(TAG, "area - >$area")
            LogUtils.d(TAG, "gender - >$gender")
            LogUtils.d(TAG, "email - >$email")
            LogUtils.d(TAG, "hobby - >$hobby")
            LogUtils.d(TAG, "signature - >$signature")

            userInfoEdit(birthday, area, gender, email, hobby, signature)
        }

        et_signature.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // remaining characters out of 30
                s?.let {
                    // Shows 30 minus the current length, e.g. 12 characters typed shows 18.
                    tv_signature_input_count.text = (30 - it.length).toString()
                }
            }

        })

    }

    private fun initPositionForPicker() {
        MapManager.startRequestSingleLocation(this) { success, location ->
            if (success) {
                province = location.province
                city = location.city
                district = location.district
            }
        }
    }

    /**
     * A new picker is built on each click from the current province, city and district.
     */
    private fun showCityPicker() {
        val cityPicker = initCityPicker()
        cityPicker.show()
        cityPicker.setOnCityItemClickListener(object : CityPicker.OnCityItemClickListener {
            override fun onSelected(vararg citySelected: String?) {
                province = citySelected[0].toString()
                city = citySelected[1].toString()
                district = citySelected[2].toString()
                // Joins the three picked parts with single spaces into the area string that is
                // sent on confirm.
                area = "$province $city $district"
                tv_address.text = area
            }

            override fun onCancel() {
            }
        })
    }

    private fun initCityPicker(): CityPicker {
        return CityPicker.Builder(this@UserInfoEditActivity)
            .textSize(20)
            .title("选择地址")
            .backgroundPop(80000000)
            .titleTextColor("#000000")
            .textColor(Color.parseColor("#0085f6"))
            .province(province)
            .city(city)
            .district(district)
            .provinceCyclic(true)
            .districtCyclic(true)
            .districtCyclic(true)
            .onlyShowProvinceAndCity(false)
            .build()
    }

    /**
     * Opens on today's date.
     */
    private fun showDatePickerDialog() {
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
            this@UserInfoEditActivity,
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                birthday = TimeUtils.getDateFormat(year, monthOfYear + 1, dayOfMonth, "yyyy-MM-dd")
                tv_birthday.text = birthday
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Caps the picker at the current moment so future birthdays cannot be chosen.
        datePickerDialog.datePicker?.maxDate = Date().time
        datePickerDialog.show()
    }

    private fun getHobbyList() {
        viewModel.getHobbyList().observe(this) {
            try {
                if (it != null && it.success()) {
                    hobbyList.clear()
                    // If data() is null the assertion throws, which the catch turns into the
                    // failure state.
                    hobbyList.addAll(it.data()!!)
                    hobbyAdapter.setData(hobbyList)
                    hobbyAdapter.notifyDataChanged()

                    // User info is fetched only after the hobby list is in place, so selected
                    // positions can be matched against it; on failure it is never fetched.
                    getUserInfo()
                } else {
                    loadingFail(rl_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(rl_content)
            }
        }
    }

    private fun getUserInfo() {
        viewModel.getUserInfo().observe(this) {
            try {
                if (it != null && it.success()) {
                    setUserInfo(it.data()!!)
                    // The loading state clears only after setUserInfo finished without throwing.
                    loadingSuccess(rl_content)
                } else {
                    loadingFail(rl_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(rl_content)
            }
        }
    }

    private fun setUserInfo(data: UserInfoEntity) {
        // Server values are copied into the form fields so that confirm resends any the user left
        // untouched.
        gender = data.gender
        birthday = data.birthday
        area = data.area
        email = data.mail
        signature = data.info

        if (data.gender == "0") {
            rb_woman.isChecked = true
        } else {
            rb_man.isChecked = true
        }

        // An empty birthday keeps the birthday row clickable.
        isCanEditBirthday = TextUtils.isEmpty(birthday)

        if (!TextUtils.isEmpty(birthday)) {
            tv_birthday.text = birthday
        }

        if (!TextUtils.isEmpty(area)) {
            tv_address.text = area
        }

        et_email.setText(email)

        et_signature.setText(signature)

        if (data.hobby.toString() != "") {
            (data.hobby as ArrayList<String>).let {
                hobby.clear()
                hobby.addAll(it)
                // positions of the user's hobbies in the full list
                val selectedList = HashSet<Int>()

                for ((index, item) in hobbyList.withIndex()) {
                    if (it.contains(item)) {
                        selectedList.add(index)
                    }
                }

                hobbyAdapter.setSelectedList(selectedList)
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names; the call sends the given values together
     * with UserInfoManager.getUserId().
     */
    private fun userInfoEdit(
        birthday: String,
        area: String,
        gender: String,
        mail: String,
        hobby: List<String>,
        info: String
    ) {
        loading()
        viewModel.userInfoEdit(
            UserInfoEditBean(
                UserInfoManager.getUserId(),
                birthday,
                area,
                gender,
                mail,
                hobby,
                info
            )
        ).observe(this) {
            // The loading indicator is dismissed first for every result, success or not.
            finishLoading()
            try {
                if (it != null && it.success()) {
                    ToastUtils.showToast("资料提交成功")
                    finish()
                } else {
                    // On failure the screen stays open and shows the server message if there is
                    // one; exceptions are only printed.
                    it?.message()?.let {
                        ToastUtils.showToast(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Layout whose views the synthetic references in this class are resolved against.
     */
    override fun setContentView(): Int {
        return R.layout.activity_user_info_edit
    }

}
