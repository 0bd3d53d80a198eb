/*
 * Shows one commodity's evaluations as a paged list with pull-to-refresh and load-more.
 * newInstance puts the id in the arguments, and init reads it back and attaches the adapter.
 * onResume and pull-to-refresh reload page 1, while load-more requests the next page until page
 * reaches totalCount. Page 1 results replace the adapter data and others are appended, and the
 * refresh control is closed after each result.
 */
package com.company.ralrotec.ui.product.view.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.adapter.ProductEvaluationAdapter
import com.company.ralrotec.ui.product.entity.request.EvaluateListBean
import com.company.ralrotec.ui.product.viewmodel.ProductViewModel
import com.ralrotec.base.view.fragment.BaseFragment
import com.ralrotec.base.widget.EmptyView
import kotlinx.android.synthetic.main.fragment_product_evaluation_list.*

class ProductEvaluationListFragment : BaseFragment() {
    //商品id
    var commodityId: String? = null
    // Set from each successful response's count; load-more compares the current page number
    // against it.
    var totalCount: Int = 0

    companion object {
        @JvmStatic
        fun newInstance(commodityId: String): ProductEvaluationListFragment {
            val fragment = ProductEvaluationListFragment()
            val bundle = Bundle()
            bundle.putString("commodityId", commodityId)
            fragment.arguments = bundle
            return fragment
        }
    }

    val viewModel: ProductViewModel by lazy {
        ProductViewModel()
    }

    val adapter: ProductEvaluationAdapter by lazy {
        ProductEvaluationAdapter()
    }

    override fun init() {
        // Without this argument commodityId stays null and the !! calls throw, so create the
        // fragment through newInstance.
        arguments?.getString("commodityId")?.let { commodityId = it }
        rv_evaluation.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rv_evaluation.adapter = adapter
    }

    override fun setContentView(): Int {
        return R.layout.fragment_product_evaluation_list
    }

    override fun setListener() {
        super.setListener()

        refresh.setOnRefreshListener {
            page = 1
            getEvaluateList(commodityId!!, page)
        }

        refresh.setOnLoadMoreListener {
            // With a count of 3, a pull on page 2 requests page 3, and a pull on page 3 ends with
            // no more data.
            if (page >= totalCount) {
                refresh.finishLoadMoreWithNoMoreData()
            } else {
                page += 1
                getEvaluateList(commodityId!!, page)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        page = 1
        getEvaluateList(commodityId!!, page)
    }

    // Shared by both listeners and onResume; the parameter in getEvaluateList shadows it.
    private var page = 1
    private fun getEvaluateList(commodityId: String, page: Int) {
        viewModel.evaluateList(EvaluateListBean(commodityId, page, pageSize = 10))
            .observe(this, {
                try {
                    if (it != null && it.success()) {
                        totalCount = it.data().count
                        // This uses the page passed in for this request, not the field's current
                        // value.
                        if (page == 1) {
                            adapter.setNewData(it.data().evaluateList)
                            if (adapter.data.size == 0) {
                                adapter.setEmptyView(
                                    EmptyView(requireContext()).setEmptyText("暂无评论内容哦~")
                                        .setImage(R.mipmap.image_empty)
                                )
                            }
                        } else {
                            adapter.addData(it.data().evaluateList)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs after failures and caught exceptions too, so neither indicator is left
                // spinning.
                refresh.finishRefresh()
                refresh.finishLoadMore()
            })
    }
}
