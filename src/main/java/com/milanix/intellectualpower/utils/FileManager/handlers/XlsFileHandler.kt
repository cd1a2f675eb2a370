/*
 * Sets the file_excel drawable as the icon for any path without reading the file, and passes
 * opening on to FileChooser's opener through openXls.
 */
package com.milanix.intellectualpower.utils.FileManager.handlers

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser

open class XlsFileHandler : FileHandler {
    override fun loadingFile(filePath: String, pic: ImageView) {
        pic.setImageResource(R.drawable.file_excel)
    }

    override fun openFile(filePath: String, view: View, context: Context) {
        // Safe call: when opener() returns null, openXls is skipped and the tap does nothing, with
        // no fallback or error.
        FileChooser.getInstance().opener()?.openXls(filePath, view, context)
    }
}
