/*
 * Sets the file_ppt drawable as the icon for any path without reading the file, and passes opening
 * on to FileChooser's opener through openPpt.
 */
package com.milanix.intellectualpower.utils.FileManager.handlers

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser

open class PptFileHandler : FileHandler {
    override fun loadingFile(filePath: String, pic: ImageView) {
        pic.setImageResource(R.drawable.file_ppt)
    }

    override fun openFile(filePath: String, view: View, context: Context) {
        // Safe call: when opener() returns null, openPpt is skipped and the tap does nothing, with
        // no fallback or error.
        FileChooser.getInstance().opener()?.openPpt(filePath, view, context)
    }
}
