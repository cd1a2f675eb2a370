package com.milanix.intellectualpower.utils.FileManager.ui

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.mcxtzhang.swipemenulib.SwipeMenuView
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.utils.FileManager.content.FileBean
import com.milanix.intellectualpower.utils.FileManager.common.FileViewHolder
import com.milanix.intellectualpower.utils.FileManager.handlers.ImageLoader

/**
 * Shows a list of FileBean entries, choosing a layout and binding per entry by whether the entry's
 * isFile flag marks it as a file.
 */
class FolderAdapter(private val context: Context) : RecyclerView.Adapter<FileViewHolder>() {

    /**
     * Receives the tapped folder's bean and its adapter position; null until setItemClickListener
     * is called, in which case taps do nothing.
     */
    private var itemClickListener: ((FileBean, position: Int) -> Unit)? = null
    private var data: ArrayList<FileBean> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        // 0: file, 1: folder
        val view =
            when (viewType) {
                0 ->
                    LayoutInflater.from(context).inflate(R.layout.item_files, parent, false)
                1 ->
                    LayoutInflater.from(context).inflate(R.layout.item_file, parent, false)

                else -> LayoutInflater.from(context).inflate(R.layout.item_files, parent, false)
            }
        return FileViewHolder(view)
    }

    fun setItemClickListener(itemClicklistener: (FileBean, position: Int) -> Unit) {
        this.itemClickListener = itemClicklistener
    }


    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not shown until setData is called again. An empty argument makes addAll return false, so
     * only the full-refresh notification fires.
     */
    fun setData(data: ArrayList<FileBean>) {
        this.data.clear()
        notifyDataSetChanged()
        if (this.data.addAll(data)) {
            notifyItemRangeChanged(
                0, data.size
            )
        }
    }


    /**
     * @return 通过位置得到数据类型
     */
    override fun getItemViewType(position: Int): Int {
        // The result feeds onCreateViewHolder: an entry with isFile false gives 1, otherwise 0.
        return if (!getItem(position).isFile) {
            1
        } else 0
    }


    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {

        val fileBean = getItem(position)

        // Only the folder branch attaches a click listener, so tapping a file row does nothing
        // here.
        if (fileBean.isFile) {
            holder.setText(R.id.item_file_name, fileBean.name)
            holder.setText(R.id.item_file_date, fileBean.date)
            holder.setText(R.id.item_file_size, fileBean.size)
            (holder.getView(R.id.item_file_swipeMenuView) as SwipeMenuView)
                .setSwipeEnable(false)

            val imageView = holder.getView(R.id.item_file_pic) as ImageView

            // Passes the bean's path to the shared ImageLoader, which fills the row's preview
            // image.
            ImageLoader.instance.loadingFile(fileBean.path, imageView)

            holder.setVisibility(R.id.item_file_box_pic, View.GONE)
            holder.setVisibility(R.id.item_file_box, View.GONE)
        } else {
            holder.setText(R.id.item_file_Jname, fileBean.name)
            // The callback gets the position this row had when it was bound.
            holder.setOnClickListener(View.OnClickListener {
                itemClickListener?.invoke(fileBean, position)
            })
        }
    }


    override fun getItemCount(): Int {
        return data.size
    }


    /**
     * 通过位置得到条目
     */
    private fun getItem(position: Int): FileBean {
        // Throws IndexOutOfBoundsException for a position outside 0 until data.size.
        return data[position]
    }

}
