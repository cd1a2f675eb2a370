/*
 * Gets the icon from FileChooser's thumbnail loader using the path, not a fixed drawable, and
 * passes opening on to its opener through openVideo.
 */
package com.milanix.intellectualpower.utils.FileManager.handlers

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser

open class VideoFileHandler : FileHandler {
    override fun loadingFile(filePath: String, pic: ImageView) {
        // No drawable is set before this call, so when thumbnailLoader() returns null the
        // ImageView keeps whatever image it already showed.
        FileChooser.getInstance().thumbnailLoader()?.load(pic, filePath)
    }

    override fun openFile(filePath: String, view: View, context: Context) {
        FileChooser.getInstance().opener()?.openVideo(filePath, view, context)
    }
}
