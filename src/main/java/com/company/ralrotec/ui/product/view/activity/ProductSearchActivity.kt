/*
 * Search screen that shows hot and history search terms and sends a chosen or typed keyword to the
 * search-result screen, then finishes itself. The init method decides what happens first. With
 * privacy consent it loads hot and history data through the view model and shows the record block.
 * A non-empty searchContent extra skips the screen by routing straight to the results. The loaded
 * data feeds two SearchHotAdapter tag layouts, and their tag clicks route the same way. The isOpen
 * flag is shared by the expand toggle, the layout listener that shows or hides the more button,
 * and clearHistory, which resets it after a successful delete.
 */
package com.company.ralrotec.ui.product.view.activity

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.PrivacyManager
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.product.adapter.SearchHotAdapter
import com.company.ralrotec.ui.product.entity.response.HotAndrHistorySearchEntity
import com.company.ralrotec.ui.product.viewmodel.ProductViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.TitleBar
import com.ralrotec.base.widget.flow.TagFlowLayout
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog

/**
 * 搜索页
 */
class ProductSearchActivity : BaseActivity() {
    /**
     * Built on first access, which is the first getSearchInfo or clearHistory call.
     */
    private val viewModel: ProductViewModel by lazy {
        ProductViewModel()
    }

    /**
     * Whether the history tag list is currently expanded; it starts collapsed and goes back to
     * false after history is cleared.
     */
    private var isOpen = false

    override fun init() {
        // Without consent no search info is requested, so the record block stays hidden and
        // neither tag layout gets an adapter.
        val agree = PrivacyManager.isAgree()
        if (agree) {
            getSearchInfo()
            findViewById<LinearLayout>(R.id.ll_record).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_record).visibility = View.GONE
        }

        // A preset keyword is written into the input with the cursor at its end (for "shoes" the
        // selection is 5). The screen then hands the keyword to the result page and closes.
        val searchContent = intent.getStringExtra("searchContent")
        if (!searchContent.isNullOrEmpty()) {
            findViewById<EditText>(R.id.et).setText(searchContent)
            findViewById<EditText>(R.id.et).setSelection(searchContent.length)

            RouterManager.routerToSearchResultActivity(this@ProductSearchActivity, searchContent)
            finish()
        }

    }

    override fun setListener() {
        super.setListener()
        // The toolbar back action closes the screen without routing anywhere.
        TitleBarManager.backListener(findViewById<TitleBar>(R.id.toolbar)) { finish() }



        findViewById<TextView>(R.id.search).setOnClickListener {
            // Surrounding whitespace is trimmed, so input of only spaces counts as empty and shows
            // a toast instead of navigating.
            val keyword = findViewById<EditText>(R.id.et).text.toString().trim()
            if (keyword.isEmpty()) {
                ToastUtils.showToast("请输入搜索内容")
                return@setOnClickListener
            }
            RouterManager.routerToSearchResultActivity(this@ProductSearchActivity, keyword)
            finish()
        }
        findViewById<FrameLayout>(R.id.delete_history).setOnClickListener {
            showSearchHistoryDeleteDialog()
        }

    }

    private fun showSearchHistoryDeleteDialog() {
        // Shows a confirmation dialog and passes clearHistory as its callback, so history is
        // deleted only through this dialog.
        CommonDialog.start(this, "提示", "确定删除历史记录吗?", "确定", "取消") {
            clearHistory()
        }
    }

    /**
     * 获取搜索信息
     */
    private fun getSearchInfo() {
        // Shows the loading state over the content area. The observer ends it with loadingSuccess
        // after the try block, even when the response fails or the cast throws.
        loading(findViewById<LinearLayout>(R.id.ll_content))
        viewModel.searchInfo().observe(this) {
            try {
                // A null or unsuccessful response leaves both tag lists unfilled. The cast expects
                // data() to hold a HotAndrHistorySearchEntity, and any exception is only printed.
                if (it != null && it.success()) {
                    val entity = it.data() as HotAndrHistorySearchEntity
                    setInfo(entity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loadingSuccess(findViewById<LinearLayout>(R.id.ll_content))
        }
    }

    /**
     * 搜索信息
     */
    private fun setInfo(data: HotAndrHistorySearchEntity) {
        // Hot terms always get an adapter, even for an empty list; tapping a tag routes its
        // seekContent to the result page and closes this screen.
        val adapter: SearchHotAdapter = SearchHotAdapter(data.hotList)
        findViewById<TagFlowLayout>(R.id.hot_search).adapter = adapter
        findViewById<TagFlowLayout>(R.id.hot_search).setOnTagClickListener { view, position, parent ->
            RouterManager.routerToSearchResultActivity(this@ProductSearchActivity, adapter.getItem(position).seekContent)
            finish()
        }
        // An empty history hides its label, delete button and tag layout together; otherwise all
        // three are shown and wired up.
        if (data.historyList.isEmpty()) {
            findViewById<TextView>(R.id.t2).visibility = View.GONE
            findViewById<FrameLayout>(R.id.delete_history).visibility = View.GONE
            findViewById<TagFlowLayout>(R.id.history_search).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.t2).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.delete_history).visibility = View.VISIBLE
            findViewById<TagFlowLayout>(R.id.history_search).visibility = View.VISIBLE
            val entity = SearchHotAdapter(data.historyList)
            findViewById<TagFlowLayout>(R.id.history_search).adapter = entity
            findViewById<TagFlowLayout>(R.id.history_search).setOnTagClickListener { view, position, parent ->
                RouterManager.routerToSearchResultActivity(this@ProductSearchActivity, entity.getItem(position).seekContent)
                finish()
            }

            // Each tap passes the old isOpen to setLimit, then flips it and refreshes the tags.
            // When collapsed (false), it calls setLimit(false) and becomes open. When open (true),
            // it calls setLimit(true) and becomes closed.
            findViewById<LinearLayout>(R.id.ll_more).setOnClickListener {
                findViewById<TagFlowLayout>(R.id.history_search).setLimit(isOpen)
                isOpen = !isOpen
                entity.notifyDataChanged()
            }
            // Runs after every layout pass. While open, the more button stays visible so the list
            // can be collapsed again. While closed, it shows only when isLimit and isOverFlow are
            // both true; if either is false, it is hidden.
            findViewById<TagFlowLayout>(R.id.history_search).viewTreeObserver.addOnGlobalLayoutListener {
                val overFlow = findViewById<TagFlowLayout>(R.id.history_search).isOverFlow()
                val isLimit = findViewById<TagFlowLayout>(R.id.history_search).isLimit
                if (isOpen) {
                    findViewById<LinearLayout>(R.id.ll_more).visibility = View.VISIBLE
                } else {
                    if (isLimit && overFlow) {
                        findViewById<LinearLayout>(R.id.ll_more).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_more).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * 清除历史记录
     */
    private fun clearHistory() {
        // Uses the plain loading call instead of the content-area one used by getSearchInfo;
        // finishLoading runs after every response.
        loading()
        viewModel.clearHistory().observe(this) {
            try {
                if (it != null && it.success()) {
                    // After a successful delete, the expand state and limit are reset and every
                    // history widget, including the more button, is hidden. A failed response
                    // leaves the old history on screen.
                    isOpen = false
                    findViewById<TagFlowLayout>(R.id.history_search).setLimit(false)

                    findViewById<TextView>(R.id.t2).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.delete_history).visibility = View.GONE
                    findViewById<TagFlowLayout>(R.id.history_search).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_more).visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finishLoading()
        }

    }

    override fun setContentView(): Int {
        return R.layout.activity_search
    }
}
