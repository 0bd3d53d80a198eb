/*
 * Turns a TagAdapter into child views of a FlowLayout and tracks which tag positions are selected.
 * Setting adapter hooks the adapter's change callback and rebuilds all tags, seeding the selection
 * from preCheckedList. Each tag's click first updates the selection in doSelect and then reports
 * the click. The selection set and the position-to-view map are shared between rebuilds and
 * clicks, and every rebuild resets them.
 */
package com.ralrotec.base.widget.flow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import com.ralrotec.base.R

/**
 * 标签流式布局：由 TagAdapter 提供标签，点击标签回调，并可选中标签。
 * app:max_select 为最多可选中的个数：-1 不限（默认），0 不可选中，1 单选（点别的标签时换选）。
 * 选中的标签 isSelected = true（Checkable 的标签同时 isChecked = true）。
 */
class TagFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlowLayout(context, attrs, defStyleAttr) {

    private val maxSelect: Int
    /**
     * Selected positions in insertion order; a copy is handed to onSelectListener, so callers
     * cannot change this set.
     */
    private val selectedPositions = LinkedHashSet<Int>()
    /**
     * Maps adapter positions to views; positions whose createView returned null are absent, so
     * positions can differ from child indexes.
     */
    private val tagViews = LinkedHashMap<Int, View>()
    private var onTagClickListener: ((view: View, position: Int, parent: FlowLayout) -> Unit)? = null
    private var onSelectListener: ((selectPosSet: Set<Int>) -> Unit)? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout)
        maxSelect = array.getInt(R.styleable.TagFlowLayout_max_select, -1)
        array.recycle()
    }

    var adapter: TagAdapter<*>? = null
        set(value) {
            // Detaches the old adapter's callback so it no longer rebuilds this layout.
            field?.onDataChangedListener = null
            field = value
            value?.onDataChangedListener = { changeAdapter() }
            changeAdapter()
        }

    fun setOnTagClickListener(listener: (view: View, position: Int, parent: FlowLayout) -> Unit) {
        onTagClickListener = listener
    }

    fun setOnSelectListener(listener: (selectPosSet: Set<Int>) -> Unit) {
        onSelectListener = listener
    }

    private fun changeAdapter() {
        removeAllViews()
        selectedPositions.clear()
        tagViews.clear()
        val tagAdapter = adapter ?: return
        for (position in 0 until tagAdapter.count) {
            // Null views are skipped while later tags keep their own positions.
            val tagView = tagAdapter.createView(this, position) ?: continue
            addView(tagView)
            tagViews[position] = tagView
            if (position in tagAdapter.preCheckedList) {
                selectedPositions.add(position)
                setChildSelected(tagView, true)
            }
            tagView.setOnClickListener {
                doSelect(position)
                onTagClickListener?.invoke(tagView, position, this)
            }
        }
    }

    private fun doSelect(position: Int) {
        // With maxSelect 0, tags never become selected, but clicks still reach onTagClickListener.
        if (maxSelect == 0) {
            return
        }
        if (position in selectedPositions) {
            selectedPositions.remove(position)
        } else if (maxSelect == 1 && selectedPositions.size == 1) {
            selectedPositions.clear()
            selectedPositions.add(position)
        } else if (maxSelect > 0 && selectedPositions.size >= maxSelect) {
            return
        } else {
            selectedPositions.add(position)
        }
        // Every tag view is refreshed, not only the clicked one, so a single choice that was
        // swapped out is cleared too.
        for ((tagPosition, tagView) in tagViews) {
            setChildSelected(tagView, tagPosition in selectedPositions)
        }
        onSelectListener?.invoke(HashSet(selectedPositions))
    }

    private fun setChildSelected(view: View, selected: Boolean) {
        view.isSelected = selected
        if (view is Checkable) {
            view.isChecked = selected
        }
    }
}
