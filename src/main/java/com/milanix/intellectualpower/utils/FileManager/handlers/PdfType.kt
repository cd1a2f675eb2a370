/*
 * Handles files resolved as PDF: opening goes to openPdf on FileChooser's opener, the thumbnail is
 * the fixed file_pdf drawable, and file info uses the FileHandler default.
 */
package com.milanix.intellectualpower.utils.FileManager.handlers

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser
import com.milanix.intellectualpower.utils.FileManager.content.FileBean

open class PdfType : FileHandler {
    override fun openFile(
        filePath: String,
        view: View,
        context: Context
    ) {
        FileChooser.getInstance().opener()?.openPdf(filePath, view, context)
    }

    override fun loadingFile(
        filePath: String,
        pic: ImageView
    ) {
        pic.setImageResource(R.drawable.file_pdf)
    }

    /**
     * Only forwards to the interface default, which passes the bean to FileChooser's info handler.
     */
    override fun infoFile(bean: FileBean, context: Context) {
        super.infoFile(bean, context)
    }
}
