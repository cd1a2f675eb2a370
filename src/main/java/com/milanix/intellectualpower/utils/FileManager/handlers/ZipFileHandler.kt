/*
 * Sets the file_zip drawable as the icon for any path without reading the file, and passes opening
 * on to FileChooser's opener through openZip.
 */
package com.milanix.intellectualpower.utils.FileManager.handlers

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser

open class ZipFileHandler : FileHandler {
    override fun loadingFile(filePath: String, pic: ImageView) {
        pic.setImageResource(R.drawable.file_zip)
    }

    override fun openFile(filePath: String, view: View, context: Context) {
        // Safe call: when opener() returns null, openZip is skipped and the tap does nothing, with
        // no fallback or error.
        FileChooser.getInstance().opener()?.openZip(filePath, view, context)
    }
}
