/*
 * Handles files resolved as documents: opening goes to openDoc on FileChooser's opener, the
 * thumbnail is always the file_word drawable, and file info uses the FileHandler default.
 */
package com.milanix.intellectualpower.utils.FileManager.handlers

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser
import com.milanix.intellectualpower.utils.FileManager.content.FileBean

open class DocType : FileHandler {
    override fun openFile(
        filePath: String,
        view: View,
        context: Context
    ) {
        FileChooser.getInstance().opener()?.openDoc(filePath, view, context)
    }

    override fun loadingFile(
        filePath: String,
        pic: ImageView
    ) {
        // No preview is built from filePath; every document gets the same static icon whatever its
        // content.
        pic.setImageResource(R.drawable.file_word)
    }

    override fun infoFile(bean: FileBean, context: Context) {
        super.infoFile(bean, context)
    }
}
