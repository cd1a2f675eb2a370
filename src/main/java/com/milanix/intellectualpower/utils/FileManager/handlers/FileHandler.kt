/*
 * Defines the three per-type actions that ImageLoader dispatches to once it has resolved a path.
 * Each type implements opening and thumbnail loading itself, while file info has a shared default.
 */
package com.milanix.intellectualpower.utils.FileManager.handlers

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser
import com.milanix.intellectualpower.utils.FileManager.content.FileBean

/**
 * 文件类型的行为接口，不同的文件类型各自实现打开、加载和文件信息的处理。
 */
interface FileHandler {
    /**
     * 打开文件
     */
    fun openFile(
        filePath: String,
        view: View,
        context: Context
    )

    /**
     * 加载文件
     */
    fun loadingFile(
        filePath: String,
        pic: ImageView
    )

    /**
     * 加载文件信息
     */
    fun infoFile(
        bean: FileBean,
        context: Context
    ) {
        // With no info handler registered on FileChooser, nothing is shown for the bean.
        FileChooser.getInstance().infoHandler()?.handle(bean, context)
    }
}
