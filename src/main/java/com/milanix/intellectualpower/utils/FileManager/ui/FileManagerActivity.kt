/*
 * Browses external storage from its root, one folder at a time. The adapter's click callback lists
 * the clicked path as a folder, a tap on a file row passes that file to FileChooser's listener and
 * closes the screen, and Back climbs one level until the root. show is the only place that changes
 * current, the path label and items. The row click handler reads items by adapter position, so
 * items must stay the list last given to the adapter.
 */
package com.milanix.intellectualpower.utils.FileManager.ui

import android.app.Activity
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.format.Formatter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser
import com.milanix.intellectualpower.utils.FileManager.content.FileBean
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 文件浏览页：点文件夹进入，点文件即选中并返回（FileChooser 的监听收到该文件），返回键回上一级。
 */
class FileManagerActivity : Activity() {

    /**
     * onBackPressed never moves above this directory.
     */
    private val root: File = Environment.getExternalStorageDirectory()
    private var current: File = root
    private var items = ArrayList<FileBean>()
    private lateinit var pathView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FolderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pathView = TextView(this)
        pathView.setPadding(24, 24, 24, 24)
        recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = FolderAdapter(this)
        // This callback always treats the clicked row as a directory and lists it.
        adapter.setItemClickListener { bean, _ -> show(File(bean.path)) }
        recyclerView.adapter = adapter
        // 文件行没有点击监听，在这里给文件类型的行加上
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Only rows with view type 0 get this handler. It is set each time a row attaches,
                // so recycled views are rebound.
                if (recyclerView.getChildViewHolder(view).itemViewType == 0) {
                    view.setOnClickListener {
                        val position = recyclerView.getChildAdapterPosition(it)
                        // NO_POSITION (-1), reported during removal or layout, is skipped, so no
                        // stale index reaches items.
                        if (position >= 0) select(items[position])
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(pathView)
        layout.addView(recyclerView, LinearLayout.LayoutParams(-1, -1))
        setContentView(layout)
        show(root)
    }

    private fun show(dir: File) {
        current = dir
        pathView.text = dir.absolutePath
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        // listFiles returns null for unreadable folders, which then show as empty. Names starting
        // with a dot are hidden.
        val files = (dir.listFiles() ?: arrayOf()).filter { !it.name.startsWith(".") }
            .sortedWith(compareBy<File>({ it.isFile }, { it.name.lowercase() }))
        // A fresh list is built each time. Both the adapter and the row click handler use it.
        items = ArrayList(files.map {
            FileBean(it.absolutePath, it.isFile, it.name, format.format(Date(it.lastModified())),
                Formatter.formatFileSize(this, it.length()))
        })
        adapter.setData(items)
    }

    private fun select(bean: FileBean) {
        // If no listener is set, the screen still closes, without a result.
        FileChooser.getInstance().listener?.invoke(arrayListOf(bean))
        finish()
    }

    override fun onBackPressed() {
        val parent = current.parentFile
        // At the root, or when there is no parent, Back closes the activity normally.
        if (current != root && parent != null) {
            show(parent)
        } else {
            super.onBackPressed()
        }
    }
}
