/*
 * Lets the user type feedback and submit it. A counter shows how long the current text is. Confirm
 * trims the input and rejects an empty result, otherwise it passes the text to feedBack. feedBack
 * wraps the text in a FeedbackBean, shows loading and observes the LiveData that MineViewModel
 * returns. It shows any server message and closes the screen only on success.
 */
package com.company.ralrotec.ui.mine.view.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.company.ralrotec.R
import com.company.ralrotec.ui.mine.entity.request.FeedbackBean
import com.company.ralrotec.ui.mine.viewmodel.MineViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager

/**
 *@Description: 意见反馈界面
 */
class FeedbackActivity : BaseActivity(){

    val viewModel:MineViewModel by lazy {
        MineViewModel()
    }

    override fun setContentView(): Int {
        return R.layout.activity_feedback
    }

    override fun init() {

    }

    override fun setListener() {
        super.setListener()

        TitleBarManager.backListener(findViewById(R.id.toolbar)){
            finish()
        }

        findViewById<EditText>(R.id.et_feed).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The counter uses the current length, so 12 characters read "(12/50)"; a null p0
                // makes Kotlin's string concatenation print "(null/50)".
                findViewById<TextView>(R.id.tv_count).text = "("+ p0?.length +"/50)"
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_feed).text.toString().trim()
            // The check runs on the trimmed text, so input made only of spaces is rejected and
            // never reaches feedBack.
            if(content.isEmpty()){
                ToastUtils.showToast("请输入反馈内容")
                return@setOnClickListener
            }

            feedBack(content)
        }
    }

    /**
     * 提交反馈内容
     */
    private fun feedBack(content:String){
        loading()
        viewModel.feedBack(FeedbackBean(content = content)).observe(this,{
            // Loading is dismissed on every emission, including a null result, so the spinner
            // cannot stay up.
            finishLoading()
            try {
                val message = it?.message()
                if(message!=null){
                    ToastUtils.showToast(message)
                }

                // A failed or null result keeps the screen open with the text intact, so the user
                // can submit again.
                if(it!=null && it.success()){
                    finish()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        })
    }
}
