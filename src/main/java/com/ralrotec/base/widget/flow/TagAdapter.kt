/*
 * Supplies tag views and preselected positions to TagFlowLayout. The layout installs
 * onDataChangedListener and rebuilds all tags from count and createView whenever notifyDataChanged
 * runs. setData only swaps the list, so notifyDataChanged must follow for the change to show.
 */
package com.ralrotec.base.widget.flow

import android.view.View

/**
 * TagFlowLayout 的适配器
 */
abstract class TagAdapter<T>(private var tagDatas: List<T>) {

    constructor(datas: Array<T>) : this(datas.toList())

    /** 预先选中的位置 */
    internal val preCheckedList = HashSet<Int>()

    internal var onDataChangedListener: (() -> Unit)? = null

    internal val count: Int
        get() = tagDatas.size

    abstract fun getView(parent: FlowLayout?, position: Int, t: T?): View?

    fun getItem(position: Int): T = tagDatas[position]

    fun setData(datas: List<T>) {
        tagDatas = datas
    }

    /**
     * Replaces the preselected set and rebuilds the tags at once.
     */
    fun setSelectedList(selectedList: Set<Int>) {
        preCheckedList.clear()
        preCheckedList.addAll(selectedList)
        notifyDataChanged()
    }

    fun notifyDataChanged() {
        onDataChangedListener?.invoke()
    }

    internal fun createView(parent: FlowLayout, position: Int): View? = getView(parent, position, getItem(position))
}
