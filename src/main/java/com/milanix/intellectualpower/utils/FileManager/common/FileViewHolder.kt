/*
 * ViewHolder for file rows that looks up child views by id on every call instead of caching them.
 */
package com.milanix.intellectualpower.utils.FileManager.common

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

/**
 * 文件列表的ViewHolder，按id取子控件
 */
class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Throws NullPointerException through !! when the row has no view with that id.
     */
    fun getView(id: Int): View = itemView.findViewById<View>(id)!!

    /**
     * Also throws ClassCastException if the view found is not a TextView.
     */
    fun setText(id: Int, text: CharSequence) {
        (getView(id) as TextView).text = text
    }

    fun setVisibility(id: Int, visibility: Int) {
        getView(id).visibility = visibility
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }
}
