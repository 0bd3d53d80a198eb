/*
 * Builds one tag view per string for a FlowLayout by inflating item_interest_tag against the
 * parent without attaching it and showing the string as text.
 */
package com.company.ralrotec.ui.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.company.ralrotec.R
import com.ralrotec.base.widget.flow.FlowLayout
import com.ralrotec.base.widget.flow.TagAdapter

class HobbyAdapter(datas: Array<String>) : TagAdapter<String>(datas) {
    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_interest_tag, parent, false) as TextView
        view.text = t
        return view
    }
}
