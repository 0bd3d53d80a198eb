/*
 * Turns each comment label into a TextView tag for a FlowLayout, showing the label text and
 * choosing colors and background from the label's selected flag.
 */
package com.company.ralrotec.ui.waitcomment.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.company.ralrotec.R
import com.company.ralrotec.ui.waitcomment.entity.response.CommentLabelEntity
import com.ralrotec.base.widget.flow.FlowLayout
import com.ralrotec.base.widget.flow.TagAdapter

class CommentLabelAdapter(datas: List<CommentLabelEntity>) : TagAdapter<CommentLabelEntity>(datas) {

    override fun getView(parent: FlowLayout?, position: Int, data: CommentLabelEntity?): View? {
        // Passing attachToRoot false makes inflate return the TextView itself rather than the
        // parent, so it can be styled and returned here.
        val textView = LayoutInflater.from(parent?.context).inflate(R.layout.item_comment_label, parent, false) as TextView

        textView.text = data?.label


        // Selected labels use the theme color with the selected background; all others use gray
        // text with the normal background.
        if (data!!.isSelected) {
            textView.setTextColor(ContextCompat.getColor(parent?.context!!, R.color.app_theme))
            textView.setBackgroundResource(R.drawable.shape_comment_label_selected_bg)
        } else {
            textView.setTextColor(ContextCompat.getColor(parent?.context!!, R.color.color_5E5E5E))
            textView.setBackgroundResource(R.drawable.shape_comment_label_normal_bg)
        }

        return textView
    }
}
